/* Stand-in for the Toasty library (styled toasts, not served here): a plain Toast. */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int messageRes, int duration) {
        return Toast.makeText(context, messageRes, duration);
    }
}

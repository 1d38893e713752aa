/* Stand-in for Toasty (com.github.GrenderG:Toasty), not served here: a plain toast without its styling. */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}

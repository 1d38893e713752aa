/*
 * Gates Firebase setup on Google Play services. Services count as available only for a SUCCESS
 * result, and initialization is skipped for anything else.
 */
package app.vision;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;

import org.jetbrains.annotations.NotNull;

public final class PlayServicesHelper {
    public static final PlayServicesHelper INSTANCE = new PlayServicesHelper();

    /**
     * Check Google Play services availability.
     */
    public final boolean isPlayServicesAvailable(@NotNull Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Initialize Firebase if Google Play services are available.
     */
    public final void initializeIfAvailable(@NotNull Context context) {
        // Any other status, such as services missing or needing an update, returns without
        // touching Firebase.
        if (!isPlayServicesAvailable(context)) {
            return;
        }
        FirebaseApp.initializeApp(context);
    }
}

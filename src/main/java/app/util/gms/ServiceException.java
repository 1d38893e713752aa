/*
 * A FirebaseException subtype that carries only a message, with no cause or extra fields.
 */
package app.util.gms;

import androidx.annotation.RecentlyNonNull;

import com.google.firebase.FirebaseException;

public class ServiceException extends FirebaseException {
    public ServiceException(@RecentlyNonNull String message) {
        super(message);
    }
}

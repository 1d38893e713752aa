package app.lantevik.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Builds notifications and channels for both pre-26 and 26+ devices.
 */
public class NotificationHelper {
    public static final String DAEMON_CHANNEL_ID = "gameassit_daemon";

    /**
     * Always false; nothing here reads a setting.
     */
    public static boolean isDaemonEnabled() {
        return false;
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        // The channel constructor is used only when both the device and the app target are 26+.
        // Otherwise channelId is dropped and the legacy constructor applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, channelId);
        }
        return new Notification.Builder(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is left as is, so a changed name is never applied to it.
            if (manager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Keeping background service alive");
                channel.setSound(null, null);
                channel.setShowBadge(false);
                // Failures are only logged, so callers cannot tell whether the channel exists.
                try {
                    manager.createNotificationChannel(channel);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}

/*
 * Keeps the main thread alive through crashes carrying three known messages by running the main
 * looper inside a guarded loop. start sets the running flag once and posts a task that re-enters
 * Looper.loop. When loop throws a message containing one of the listed texts, it is logged and the
 * loop is entered again. Any other throwable, or one with no message, is rethrown and crashes as
 * usual.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LooperCrashCatcher {
    public static final String LOG_TAG = "LooperCrashCatcher";
    /**
     * Volatile so that the posted task on the main thread sees stop() calls made on other threads.
     * The flag is read only between loop runs, so stopping takes effect at the next matching
     * throwable.
     */
    public static volatile boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    public synchronized static void start() {
        // Repeated calls return here, so only one guard task is ever posted while running.
        if(running){
            return ;
        }
        running = true;
        installLooperGuard();

    }

    public static void installLooperGuard(){
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                            @Override
                            public void run() {
                        /* Runs on the main thread: re-enters the main looper after known
                         * harmless crashes; any other throwable is rethrown.
                         */
                                for (; ; ) {
                                    if(!isRunning()){
                                        break;
                                    }
                                    try {
                                        Looper.loop();
                                    } catch (Throwable e) {
                                        if (e.getMessage() != null) {

                                            Log.e(LOG_TAG, "loop crash:", e);
                                            if (e.getMessage().contains("deliver broadcast")
                                                    || e.getMessage().contains("java.lang.NullPointerException: Attempt to invoke virtual method 'void android.media.MediaPlayer.start()'")
                                                    || e.getMessage().contains("reportSizeConfigurations: ActivityRecord not found for:")) {
                                                continue;

                                            }
                                        }
                                        throw e;
                                    }
                                }
                            }
                        }

                );
    }


    public synchronized static void stop() {
        running = false;
    }
}

package app.command;

import android.util.Log;
import android.util.SparseArray;

/**
 * Static registry from int command ids to handlers. Register, unregister and lookup are
 * synchronized on the class.
 */
public class CommandManager {
    public static final String TAG = "CmdManager";

    public static SparseArray<CommandHandler> handlers = new SparseArray<CommandHandler>();

    public static boolean debugEnabled = false;

    public synchronized static CommandHandler getHandler(int command) {
        return handlers.get(command);
    }

    public static <T> T invokeCommand(T defaultValue, int command, Object... params) {
        CommandHandler handler = getHandler(command);
        if (handler != null) {
            try {
                // The cast is unchecked, so a wrong result type fails where the caller uses the
                // value, not here.
                return (T) handler.execute(params);
            }
            catch (Throwable e) {
                // Any handler failure is logged and replaced by defaultValue.
                Log.e(TAG, "", e);
            }
        }
        else {
            // An unknown id is silent unless debug logging is on.
            if (debugEnabled) {
                Log.e(TAG, "invokeCommand Can not found CMD: 0x" + Integer.toHexString(command));
            }
        }

        return defaultValue;
    }

    public synchronized static void registerHandler(int command, CommandHandler handler) {
        handlers.put(command, handler);
    }

    public synchronized static void unregisterHandler(int command) {
        handlers.remove(command);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public synchronized static boolean hasHandler(int command) {
        try {
            return getHandler(command) != null;
        }
        catch (Throwable e) {
            return false;
        }
    }
}

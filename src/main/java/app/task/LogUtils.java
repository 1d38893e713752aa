/*
 * A logging facade whose log methods all have empty bodies, so calls through it print nothing;
 * only format does any work.
 */
package app.task;

public class LogUtils {
	public static final boolean DEBUG = false;
	public static final String TAG = "lulugamebooster";

	public static String format(String message, Object... args) {
		String result = message;
		try {
			// String.format runs only when arguments are given, so "100%" with no args comes back
			// unchanged; a format error also returns the raw message.
			if (args != null && args.length != 0) {
				result = String.format(message, args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void logThrowable(String tag, String msg, Throwable throwable) {
	}

	public static void verbose(String tag, String msg, Object... args) {
	}

	public static void info(String tag, String msg, Object... args) {
	}

	public static void debug(String tag, String msg, Object... args) {
	}

	public static void warn(String tag, String msg, Object... args) {
	}

	public static void error(String tag, String msg, Object... args) {
	}

}

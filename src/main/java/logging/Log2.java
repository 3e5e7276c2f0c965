package logging;

import android.util.Log;

/**
 * App log over android.util.Log. The debug flag is read by callers that show extra detail.
 */
public class Log2 {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        Log2.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Object value) {
        log(tag, msg + value);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

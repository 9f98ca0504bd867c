/*
 * Thin wrappers over android.util.Log for debug and error lines, using the DPLog tag when no tag
 * is given.
 */
package ads.wrapper;

import android.util.Log;

/**
 * The feed's debug log.
 */
public final class Logger {
    /**
     * The tag used by the single-argument d method.
     */
    private static final String TAG = "DPLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}

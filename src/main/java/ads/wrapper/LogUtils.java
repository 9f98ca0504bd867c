/*
 * Writes a debug log line; String.valueOf turns a null message into "null".
 */
package ads.wrapper;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

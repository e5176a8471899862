/*
 * Debug-level logs under tag Http, silenced by setting the public debug flag to false.
 */
package logger;

import android.util.Log;

public final class HttpLogger {

    public static boolean debug = true;

    private static final String TAG = "Http";

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}

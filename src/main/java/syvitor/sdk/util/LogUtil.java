package syvitor.sdk.util;

import android.util.Log;

/**
 * SDK-wide log switch. Messages reach Logcat only while isDebug is on.
 */
public class LogUtil {
    private static final String TAG = "SDK";
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }
}

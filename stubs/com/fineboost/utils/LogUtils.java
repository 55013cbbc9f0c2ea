package com.fineboost.utils;

import android.util.Log;

/**
 * Stand-in for YFDataAgent's log switch.
 */
public class LogUtils {
    public static void setDebug(boolean debug) {
        Log.i("YFDataAgent", "LogUtils.setDebug " + debug);
    }
}

package com.fineboost.sdk.dataacqu;

import android.util.Log;

/**
 * Stand-in for the YFDataAgent analytics service: logs what it is sent under the tag
 * "YFDataAgent".
 */
public class YFDataAgent {
    private static final String TAG = "YFDataAgent";
    private static YFDataAgent instance;

    public static YFDataAgent sharedInstance(String appKey) {
        if (instance == null) {
            instance = new YFDataAgent();
        }
        Log.i(TAG, "sharedInstance " + appKey);
        return instance;
    }

    public static void trackEvents(String eventId, String attributes) {
        Log.i(TAG, "trackEvents " + eventId + " " + attributes);
    }

    public static void trackUserSetOnce(String json) {
        Log.i(TAG, "trackUserSetOnce " + json);
    }

    public static void trackUserSet(String json) {
        Log.i(TAG, "trackUserSet " + json);
    }

    public static void trackUserAdd(String json) {
        Log.i(TAG, "trackUserAdd " + json);
    }
}

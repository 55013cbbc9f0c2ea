package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: logs each event's name and every bundle entry under the tag
 * "Firebase".
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder entries = new StringBuilder();
        for (String key : params.keySet()) {
            entries.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Firebase", "logEvent " + name + entries);
    }
}

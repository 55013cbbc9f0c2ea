package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for the Play Store's in-app review entry point.
 */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

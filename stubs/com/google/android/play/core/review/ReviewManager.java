package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play Store's in-app review: a request always gets a card, and launching it
 * logs that the card was shown under the tag "PlayReview".
 */
public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("PlayReview", "review card shown over " + activity.getClass().getSimpleName());
        return new Task<>(true, null);
    }
}

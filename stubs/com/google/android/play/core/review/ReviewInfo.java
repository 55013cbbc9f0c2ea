package com.google.android.play.core.review;

/**
 * Stand-in for the Play Store's permission to show one review card.
 */
public class ReviewInfo {
}

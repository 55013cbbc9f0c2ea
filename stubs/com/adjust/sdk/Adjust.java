package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution and ad-revenue service: logs what it is sent under the tag
 * "Adjust".
 */
public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "trackAdRevenue source=" + adRevenue.source + " revenue=" + adRevenue.revenue
                + " currency=" + adRevenue.currency + " network=" + adRevenue.network
                + " unit=" + adRevenue.unit + " placement=" + adRevenue.placement);
    }
}

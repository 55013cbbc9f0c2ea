/*
 * Logs events to Firebase Analytics through an instance obtained in AnalyticsInit. Only the
 * single-id OnEvent and AdRevenue actually log; the two- and three-argument overloads just write a
 * debug line.
 */
package syvitor.sdk.analytics;

import android.app.Activity;
import android.os.Bundle;

import syvitor.sdk.util.LogUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsFirebase extends AnalyticsBase {
    /**
     * Null until AnalyticsInit runs, so calling OnEvent or AdRevenue before initialization throws
     * a NullPointerException.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void AnalyticsInit(Activity activity) {
        super.AnalyticsInit(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    void OnEvent(String eventId) {
        LogUtil.d(TAG, "Firebase --- OnEvent1   eventId: " + eventId);
        // An empty Bundle logs the event with no custom parameters.
        mFirebaseAnalytics.logEvent(eventId, new Bundle());
    }

    @Override
    void OnEvent(String eventId, String attributesId) {
        LogUtil.d(TAG, "Firebase --- OnEvent2   eventId: " + eventId);

    }

    @Override
    void OnEvent(String eventId, String attributesId, String value) {
        LogUtil.d(TAG, "Firebase --- OnEvent3   eventId: " + eventId);
    }

    /**
     * Packs the ad impression details into parameters with fixed key names, stores value as a
     * double, and logs them under the event name the caller passes.
     */
    public void AdRevenue(String eventName, String ad_platform, String ad_source, String ad_format, String ad_unit_name, double value, String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", ad_platform);
        bundle.putString("ad_source", ad_source);
        bundle.putString("ad_format", ad_format);
        bundle.putString("ad_unit_name", ad_unit_name);
        bundle.putDouble("value", value);       // Ad估值
        bundle.putString("currency", currency); // 货币
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }


}

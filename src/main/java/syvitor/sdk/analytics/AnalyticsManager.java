/*
 * Fans analytics calls out to five backend wrappers, picking the target by comparing a type string
 * from the caller with the names of the E_AnalyticsType constants. The constructor creates one
 * wrapper per backend, InitAnalytics then initializes them in a fixed order, and each event method
 * afterwards routes to the matching wrapper. Events must come after InitAnalytics, because
 * wrappers such as Firebase obtain their SDK instance only during initialization. A call reaches
 * at most one backend, so sending to several backends means calling once per type.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

import syvitor.sdk.util.LogUtil;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    /**
     * Shared reference for callers; nothing in this class assigns it.
     */
    public static AnalyticsManager Instance;


    /**
     * Passed to each wrapper's AnalyticsInit.
     */
    protected Activity mActivity;

    private AnalyticsGA myAnalyticsGA = null;
    private AnalyticsFirebase myAnalyticsFireBase = null;
    private AnalyticsYFDataAgent myAnalyticsYFDataAgent = null;
    private AnalyticsAppsFlyer myAnalyticsAppsFlyer = null;
    private AnalyticsAdjust myAnalyticsAdjust = null;

    public AnalyticsManager(Activity activity) {
        this.mActivity = activity;
        myAnalyticsGA = new AnalyticsGA();
        if (myAnalyticsFireBase == null) {
            myAnalyticsFireBase = new AnalyticsFirebase();
        }
        if (myAnalyticsYFDataAgent == null) {
            myAnalyticsYFDataAgent = new AnalyticsYFDataAgent();
        }
        if (myAnalyticsAppsFlyer == null) {
            myAnalyticsAppsFlyer = new AnalyticsAppsFlyer();
        }
        if (myAnalyticsAdjust == null) {
            myAnalyticsAdjust = new AnalyticsAdjust();
        }
    }

    /**
     * Initializes GameAnalytics, Firebase, YFDataAgent, AppsFlyer and Adjust in that order; call
     * it before any event method.
     */
    public void InitAnalytics() {
        myAnalyticsGA.AnalyticsInit(mActivity);
        myAnalyticsFireBase.AnalyticsInit(mActivity);
        myAnalyticsYFDataAgent.AnalyticsInit(mActivity);
        myAnalyticsAppsFlyer.AnalyticsInit(mActivity);
        myAnalyticsAdjust.AnalyticsInit(mActivity);
    }

    /**
     * analyticsType is compared case-sensitively with the enum names. "FireBase" reaches the
     * Firebase wrapper, while "Firebase" matches nothing and the event is dropped after logging. A
     * null type throws NullPointerException.
     */
    public void OnEvent(String eventId, String analyticsType) {
        LogUtil.d(TAG, "OnEvent --- eventId: " + eventId+", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.GameAnalytics.toString())) {
            myAnalyticsGA.OnEvent(eventId);
        }
        if (analyticsType.equals(E_AnalyticsType.FireBase.toString())) {
            myAnalyticsFireBase.OnEvent(eventId);
        }
        if (analyticsType.equals(E_AnalyticsType.YFDataAgent.toString())) {
            myAnalyticsYFDataAgent.OnEvent(eventId);
        }
        if (analyticsType.equals(E_AnalyticsType.AppsFlyer.toString())) {
            myAnalyticsAppsFlyer.OnEvent(eventId);
        }
        if (analyticsType.equals(E_AnalyticsType.Adjust.toString())) {
            myAnalyticsAdjust.OnEvent(eventId);
        }
    }

    /**
     * Uses the same routing with an extra attribute. GameAnalytics parses attributesId as a
     * number, YFDataAgent forwards it with the event, Firebase only logs it, and AppsFlyer and
     * Adjust ignore it.
     */
    public void OnEvent(String eventId, String attributesId, String analyticsType) {
        LogUtil.d(TAG, "OnEvent --- eventId: " + eventId + ", attributesId: " + attributesId + ", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.GameAnalytics.toString())) {
            myAnalyticsGA.OnEvent(eventId, attributesId);
        }
        if (analyticsType.equals(E_AnalyticsType.FireBase.toString())) {
            myAnalyticsFireBase.OnEvent(eventId, attributesId);
        }
        if (analyticsType.equals(E_AnalyticsType.YFDataAgent.toString())) {
            myAnalyticsYFDataAgent.OnEvent(eventId, attributesId);
        }
        if (analyticsType.equals(E_AnalyticsType.AppsFlyer.toString())) {
            myAnalyticsAppsFlyer.OnEvent(eventId, attributesId);
        }
        if (analyticsType.equals(E_AnalyticsType.Adjust.toString())) {
            myAnalyticsAdjust.OnEvent(eventId, attributesId);
        }
    }

    /**
     * User-property calls go only to YFDataAgent, and any other type string is logged and ignored.
     * OnTrackUserSetEvent and OnTrackUserAdd below follow the same rule.
     */
    public void OnTrackUserSetOnceEvent(String jsonStr, String analyticsType) {
        LogUtil.d(TAG, "OnTrackUserSetOnceEvent --- jsonStr: " + jsonStr + ", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.YFDataAgent.toString())) {
            myAnalyticsYFDataAgent.OnTrackUserSetOnceEvent(jsonStr);
        }
    }

    public void OnTrackUserSetEvent(String jsonStr, String analyticsType) {
        LogUtil.d(TAG, "OnTrackUserSetEvent --- jsonStr: " + jsonStr + ", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.YFDataAgent.toString())) {
            myAnalyticsYFDataAgent.OnTrackUserSetEvent(jsonStr);
        }
    }

    public void OnTrackUserAdd(String jsonStr, String analyticsType) {
        LogUtil.d(TAG, "OnTrackUserAdd --- jsonStr: " + jsonStr + ", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.YFDataAgent.toString())) {
            myAnalyticsYFDataAgent.OnTrackUserAdd(jsonStr);
        }
    }

    /**
     * Purchases go only to the AppsFlyer wrapper, whose override passes through to the empty base
     * method; any other type is only logged.
     */
    public void OnRecordPurchaseEvent(String eventId, String sku, String type, double revenue, String analyticsType) {
        LogUtil.d(TAG, "OnRecordPurchaseEvent --- eventId: " + eventId + ", sku: " + sku + ", type: " + type + ", revenue: " + revenue + ", analyticsType: " + analyticsType);
        if (analyticsType.equals(E_AnalyticsType.AppsFlyer.toString())) {
            myAnalyticsAppsFlyer.OnRecordPurchaseEvent(eventId, sku, type, revenue);
        }
    }

    /**
     * Handles only the FireBase type, and unlike the methods above it logs nothing, so a type that
     * doesn't match leaves no trace.
     */
    public void AdRevenue(String eventName, String ad_platform, String ad_source, String ad_format, String ad_unit_name, double value, String currency,String analyticsType) {
        if (analyticsType.equals(E_AnalyticsType.FireBase.toString())) {
            myAnalyticsFireBase.AdRevenue(eventName,ad_platform,ad_source,ad_format,ad_unit_name,value,currency);
        }
    }

}

/*
 * Sends two-argument events and user-property JSON strings to YFDataAgent through its static
 * tracking methods. The single-id and three-argument OnEvent overloads do nothing.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

import syvitor.sdk.util.LogUtil;

import com.fineboost.sdk.dataacqu.YFDataAgent;

public class AnalyticsYFDataAgent extends AnalyticsBase {

    private static final String TAG = "AnalyticsYFDataAgent";

    /**
     * Set in AnalyticsInit to the shared instance for the configured app key; the tracking calls
     * below use static methods and not this field.
     */
    public YFDataAgent yfDataAgent;

    @Override
    public void AnalyticsInit(Activity activity) {
        super.AnalyticsInit(activity);
        yfDataAgent = YFDataAgent.sharedInstance("YOUR_YFDATAAGENT_APP_KEY");
    }

    /**
     * Still overrides the abstract base method, even without the annotation.
     */
    void OnEvent(String eventId) {

    }

    @Override
    void OnEvent(String eventId, String attributesId) {
        YFDataAgent.trackEvents(eventId, attributesId);
        LogUtil.d(TAG , "OnEvent---------->eventId--->" + eventId +"----------->attributesId---->" + attributesId);
    }


    @Override
    void OnEvent(String eventId, String attributesId, String value) {

    }

    /**
     * Each user-property method first calls the empty base hook. It then passes the JSON text
     * unchanged to the matching static YFDataAgent call and logs it afterwards.
     */
    @Override
    public void OnTrackUserSetOnceEvent(String jsonStr) {
        super.OnTrackUserSetOnceEvent(jsonStr);
        YFDataAgent.trackUserSetOnce(jsonStr);
        LogUtil.d(TAG , "OnTrackUserSetOnceEvent---------->" + jsonStr);
    }

    @Override
    public void OnTrackUserSetEvent(String jsonStr) {
        super.OnTrackUserSetEvent(jsonStr);
        YFDataAgent.trackUserSet(jsonStr);
        LogUtil.d(TAG , "OnTrackUserSetEvent---------->" + jsonStr);
    }

    @Override
    public void OnTrackUserAdd(String jsonStr) {
        super.OnTrackUserAdd(jsonStr);
        YFDataAgent.trackUserAdd(jsonStr);
        LogUtil.d(TAG , "OnTrackUserAdd---------->" + jsonStr);
    }
}

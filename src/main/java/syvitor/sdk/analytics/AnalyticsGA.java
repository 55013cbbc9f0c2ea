/*
 * Forwards design events to GameAnalytics. The build version and info logging are configured at
 * initialization, and the three-argument overload does nothing.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

import syvitor.sdk.common.CommonManager;
import syvitor.sdk.util.LogUtil;

import com.gameanalytics.sdk.GameAnalytics;

public class AnalyticsGA extends AnalyticsBase {


    @Override
    public void AnalyticsInit(Activity activity) {
        super.AnalyticsInit(activity);
        LogUtil.d(TAG, "GA --- AnalyticsInit");
        // The build and log settings are applied before initializeWithGameKey starts the SDK.
        GameAnalytics.configureBuild(CommonManager.Instance.GetVersionName());
        GameAnalytics.setEnabledInfoLog(LogUtil.isDebug);
        GameAnalytics.initializeWithGameKey(this.mActivity, "YOUR_GAME_KEY", "YOUR_GAME_SECRET_KEY");

    }

    @Override
    void OnEvent(String eventId) {
        LogUtil.d(TAG, "GA --- OnEvent   eventId: " + eventId);
        GameAnalytics.addDesignEventWithEventId(eventId);
    }

    @Override
    void OnEvent(String eventId, String attributesId) {
        LogUtil.d(TAG, "GA --- OnEvent   eventId: " + eventId+", attributesId: " + attributesId);
        // attributesId must be numeric text. For example, "12.5" is sent as the value 12.5,
        // non-numeric text throws NumberFormatException, and null throws NullPointerException.
        GameAnalytics.addDesignEventWithEventId(eventId,Double.parseDouble(attributesId));
    }

    @Override
    void OnEvent(String eventId, String attributesId, String value) {

    }
}

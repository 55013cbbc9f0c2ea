/*
 * Sends single event ids to Adjust as AdjustEvent objects, skipping an id when a stored lookup
 * gives back the same id. The other OnEvent overloads do nothing, and initialization only records
 * the activity through the base class.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

import syvitor.sdk.common.CommonManager;
import syvitor.sdk.util.LogUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AnalyticsAdjust extends AnalyticsBase {

    @Override
    public void AnalyticsInit(Activity activity) {
        super.AnalyticsInit(activity);
    }

    @Override
    void OnEvent(String eventId) {
        LogUtil.d(TAG , "Adjust --- OnEvent   eventId: " + eventId);
        // Reads from the "AnalyticsData" store through CommonManager; when the value read back
        // equals the id, the event is dropped before it reaches Adjust.
        String spEventId = CommonManager.Instance.ReadData(eventId,"AnalyticsData");
        LogUtil.d(TAG , "OnEvent --- spEventId = " + spEventId);
        if(spEventId.equals(eventId))
        {
            return;
        }
        // These events are recorded once only
        if(eventId.equals("86yttv") || eventId.equals("mddaob") || eventId.equals("h7ukxr") || eventId.equals("86jqaf")) {
            // The id is saved before trackEvent, using the same "AnalyticsData" argument that the
            // check above reads.
            CommonManager.Instance.SaveData(eventId,"AnalyticsData");
        }

        AdjustEvent adjustEvent= new AdjustEvent(eventId);
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    void OnEvent(String eventId, String attributesId) {
    }

    @Override
    void OnEvent(String eventId, String attributesId, String value) {

    }
}

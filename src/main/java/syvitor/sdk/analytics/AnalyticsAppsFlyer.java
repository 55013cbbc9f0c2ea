/*
 * Serves as the AppsFlyer target for AnalyticsManager but sends nothing itself. All three OnEvent
 * overloads are empty, and the purchase override hands off to the base method, whose body is
 * empty.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

public class AnalyticsAppsFlyer extends AnalyticsBase {

    /**
     * This private constant hides the inherited public TAG field within this class.
     */
    private static final String TAG = "AnalyticsAppsFlyer";


    @Override
    public void AnalyticsInit(Activity activity) {
        super.AnalyticsInit(activity);
    }

    @Override
    void OnEvent(String eventId) {
    }

    @Override
    void OnEvent(String eventId, String attributesId) {

    }

    @Override
    void OnEvent(String eventId, String attributesId, String value) {

    }

    @Override
    public void OnRecordPurchaseEvent(String eventId, String sku, String type, double revenue) {
        super.OnRecordPurchaseEvent(eventId, sku, type, revenue);
    }
}

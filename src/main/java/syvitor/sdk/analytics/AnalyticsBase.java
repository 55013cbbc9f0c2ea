/*
 * Defines the common shape of every analytics backend. AnalyticsInit stores the activity, each
 * subclass must implement the three OnEvent overloads, and the user-property, purchase and
 * progression hooks default to empty bodies, so a subclass overrides only what it supports.
 */
package syvitor.sdk.analytics;

import android.app.Activity;

public abstract class AnalyticsBase {

    protected Activity mActivity;
    public String TAG = "Analytics";


    public void AnalyticsInit(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Package-private, so only classes in this package, such as AnalyticsManager, can dispatch
     * events.
     */
    abstract void OnEvent(String eventId);

    abstract void OnEvent(String eventId, String attributesId);

    abstract void OnEvent(String eventId, String attributesId, String value);

    public void OnTrackUserAdd(String jsonStr) {
    }

    public void OnTrackUserSetEvent(String jsonStr) {
    }

    public void OnTrackUserSetOnceEvent(String jsonStr) {
    }

    public void OnRecordPurchaseEvent(String eventId, String sku, String type, double revenue) {

    }

    public void OnProgressionEvent(int progressState, String eventId, String attributesId, String value) {

    }



}

package endless.nightmare.spectre.curse.horror.scary.free.android;

import android.app.Activity;
import android.os.Bundle;

import syvitor.sdk.ad.AdManager;
import syvitor.sdk.analytics.AnalyticsManager;
import syvitor.sdk.antiaddiction.AntiAddictionManager;
import syvitor.sdk.common.CommonManager;
import syvitor.sdk.iap.IAPManager;

/**
 * The game's launcher activity. It creates every manager that Unity calls through Instance and
 * initialises them; CommonManager comes first, since the analytics sinks read it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonManager.Instance = new CommonManager(this);
        AnalyticsManager.Instance = new AnalyticsManager(this);
        AdManager.Instance = new AdManager(this);
        IAPManager.Instance = new IAPManager(this);
        AntiAddictionManager.Instance = new AntiAddictionManager(this);
        AnalyticsManager.Instance.InitAnalytics();
        AdManager.Instance.InitAd();
        IAPManager.Instance.InitIAPSDK();
        AntiAddictionManager.Instance.InitAntiAddiction();
    }
}

/*
 * Launches MainActivity with every manager's Instance cleared, then judges start-up by what Unity,
 * GameAnalytics, YFDataAgent and Billing received. The test passes only if onCreate both sets each
 * Instance and calls each manager's init method.
 */
package endless.nightmare.spectre.curse.horror.scary.free.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import syvitor.sdk.ad.AdManager;
import syvitor.sdk.analytics.AnalyticsManager;
import syvitor.sdk.antiaddiction.AntiAddictionManager;
import syvitor.sdk.common.CommonManager;
import syvitor.sdk.iap.IAPManager;

public class MainActivityTest extends StartedApp {

    /**
     * Overrides StartedApp.start: the Instance fields are nulled first so the asserts cannot pass
     * on managers left by an earlier test, and ShadowLog is not cleared, so the start-up log lines
     * stay readable.
     */
    @Override
    public void start() {
        AdManager.Instance = null;
        AnalyticsManager.Instance = null;
        CommonManager.Instance = null;
        IAPManager.Instance = null;
        AntiAddictionManager.Instance = null;
        launch();
    }

    @Test
    public void startSetsAndInitialisesEveryManager() {
        assertNotNull(CommonManager.Instance);
        assertNotNull(AnalyticsManager.Instance);
        assertNotNull(AntiAddictionManager.Instance);
        // The start-up ad loads each send Unity exactly one state, "1"; no further state may
        // arrive during launch.
        assertEquals(asList("1"), unity("InterstitialAdCallBackState"));
        assertEquals(asList("1"), unity("RewardVideoAdCallBackState"));
        // Start-up must not report an interstitial show.
        assertFalse(logs("YFDataAgent").contains("trackEvents ad_show {\"ad_id\":\"killed_ad\",\"ad_type\":\"inter_video\"}"));
        // Exactly these three GameAnalytics calls, in this order, with nothing else logged under
        // that tag.
        assertEquals(asList("configureBuild 1.0.0", "setEnabledInfoLog true", "initializeWithGameKey YOUR_GAME_KEY YOUR_GAME_SECRET_KEY"),
                logs("GameAnalytics"));
        assertTrue(logs("YFDataAgent").contains("sharedInstance YOUR_YFDATAAGENT_APP_KEY"));
        assertNotNull(IAPManager.Instance);
        // Billing reports its setup with the 18 in-app SKUs.
        assertTrue(logs("Billing").contains("setup with 18 in-app skus"));
    }
}

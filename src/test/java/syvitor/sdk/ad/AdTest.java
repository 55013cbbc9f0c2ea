/*
 * Checks the ad flow behind AdManager: the state sequences Unity receives for interstitial and
 * rewarded shows, the revenue and event reports to Adjust, Firebase and YFDataAgent, the retry
 * timer after a failed load, and the daily count of rewarded views. Each test starts from a
 * launched app with a cleared log, so the states listed are only the ones the test caused.
 */
package syvitor.sdk.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;

import endless.nightmare.spectre.curse.horror.scary.free.android.StartedApp;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class AdTest extends StartedApp {

    @Test
    public void interstitialShowsClosesAndReloads() {
        // Ready because the load made during start-up succeeded.
        assertTrue(AdManager.Instance.InterstitialAdIsReady());
        AdManager.Instance.ShowInterstitialAd("menu");
        idle();
        // Exactly four states in this order; the final "1" comes from the reload after the ad
        // closes.
        assertEquals(asList("2", "4", "9", "1"), unity("InterstitialAdCallBackState"));
        // Revenue is reported with placement null, even though "menu" was passed to the show call.
        assertTrue(logs("Adjust").contains("trackAdRevenue source=applovin_max_sdk revenue=0.008 currency=USD network=AppLovin"
                + " unit=YOUR_INTERSTITIAL_AD_UNIT_ID placement=null"));
        assertTrue(logs("Adjust").contains("trackEvent kh3mj3"));
        // The impression must be the first Firebase line, since only get(0) is inspected.
        String impression = logs("Firebase").get(0);
        assertTrue(impression.startsWith("logEvent custom_ad_impression"));
        for (String field : asList("ad_platform=appLovin", "ad_source=AppLovin", "ad_format=INTER",
                "ad_unit_name=YOUR_INTERSTITIAL_AD_UNIT_ID", "value=0.008", "currency=USD")) {
            assertTrue(impression.contains(field));
        }
        // The show_end event carries ad_id killed_ad rather than the placement "menu" that was
        // passed to the show call.
        assertTrue(logs("YFDataAgent").contains("trackEvents ad_show_end {\"ad_id\":\"killed_ad\",\"ad_type\":\"inter_video\"}"));
    }

    @Test
    public void interstitialWithoutAdOnlyCallsShow() {
        // With noFill on, loads fail and Unity gets "0" instead of "1".
        AppLovinSdk.noFill = true;
        AdManager.Instance.LoadInterstitialAd();
        idle();
        assertFalse(AdManager.Instance.InterstitialAdIsReady());
        AdManager.Instance.ShowInterstitialAd("menu");
        idle();
        assertEquals(asList("0", "2"), unity("InterstitialAdCallBackState"));
        // Without an ad, only the Adjust event is sent: no revenue report and no close states.
        assertEquals(asList("trackEvent kh3mj3"), logs("Adjust"));
    }

    @Test
    public void rewardedShowsRewardsClosesAndReloads() {
        assertTrue(AdManager.Instance.RewardVideoAdIsReady());
        AdManager.Instance.ShowRewardVideoAd("level_end");
        idle();
        // Seven states in this order, ending with the reload's "1".
        assertEquals(asList("2", "4", "3", "7", "8", "9", "1"), unity("RewardVideoAdCallBackState"));
        // The same fields go with both the show and the show_end event, including a revenue of
        // 0.015 USD.
        String fields = "{\"ad_id\":\"level_end\",\"ad_type\":\"rewarded_video\",\"ad_network\":\"AppLovin\","
                + "\"ad_revenue\":0.015,\"ad_revenue_currency\":\"USD\"}";
        assertEquals(asList("trackEvents ad_show " + fields, "trackEvents ad_show_end " + fields), logs("YFDataAgent"));
        assertTrue(logs("Firebase").contains("logEvent RewardVideoFinish"));
        assertTrue(logs("Adjust").contains("trackEvent vncs8m"));
        // A rewarded show records today's date under "date" in the "SP" preferences.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                activity.getSharedPreferences("SP", 0).getString("date", null));
    }

    @Test
    public void loadsAnswerUnity() {
        AdManager.Instance.LoadInterstitialAd();
        AdManager.Instance.LoadRewardedVideoAd();
        idle();
        assertEquals(asList("1"), unity("InterstitialAdCallBackState"));
        assertEquals(asList("1"), unity("RewardVideoAdCallBackState"));
    }

    @Test
    public void retryTimerReloadsOnlyTheFailedType() throws InterruptedException {
        AppLovinSdk.noFill = true;
        AdManager.Instance.LoadRewardedVideoAd();
        idle();
        assertEquals(asList("0"), unity("RewardVideoAdCallBackState"));
        AppLovinSdk.noFill = false;
        // Polls up to 60 times at 50 ms, about three seconds, and stops early once a second state
        // arrives; the idle call runs whatever the timer posted to the main looper.
        for (int wait = 0; wait < 60 && unity("RewardVideoAdCallBackState").size() < 2; wait++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(asList("0", "1"), unity("RewardVideoAdCallBackState"));
        // The timer reloads only the rewarded ad, so Unity gets no interstitial state.
        assertEquals(Collections.emptyList(), unity("InterstitialAdCallBackState"));
    }

    @Test
    public void failureOfLoadNotInProgressLeavesStateAlone() {
        // The failure is reported with no load in progress.
        AdControllerBase controller = AdManager.Instance.adController;
        controller.OnRewardedVideoAdLoadFailed();
        controller.TimerAdUpdate();
        idle();
        assertEquals(asList("0"), unity("RewardVideoAdCallBackState"));
        // No AppLovin line is logged, so the timer tick started no load.
        assertEquals(Collections.emptyList(), logs("AppLovin"));
    }

    @Test
    public void dailyRewardedCountFiresEachEventOnceAtItsCount() {
        // IsRun exists only on the concrete AdController, hence the cast.
        AdController controller = (AdController) AdManager.Instance.adController;
        // The first call of the day returns true; every later call that day returns false.
        assertTrue(controller.IsRun(activity));
        // Each of the three Adjust tokens must be seen once from its own count on and never again:
        // at count 7 the first appears once and the other two not at all.
        for (int count = 1; count <= 12; count++) {
            assertFalse(controller.IsRun(activity));
            assertEquals(count >= 5 ? 1 : 0, logs("Adjust").stream().filter("trackEvent 430ri0"::equals).count());
            assertEquals(count >= 8 ? 1 : 0, logs("Adjust").stream().filter("trackEvent f74qlb"::equals).count());
            assertEquals(count >= 10 ? 1 : 0, logs("Adjust").stream().filter("trackEvent ua05x6"::equals).count());
        }
    }
}

/*
 * Checks how AnalyticsManager routes each call by the service type named in it, comparing the
 * combined log lines of four analytics services. A call sent to the wrong service, or with a
 * wrongly spelled type, must leave no line anywhere.
 */
package syvitor.sdk.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import endless.nightmare.spectre.curse.horror.scary.free.android.StartedApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AnalyticsTest extends StartedApp {

    /** Everything the analytics services received, service by service. */
    private static List<String> sent() {
        // Grouped service by service, in the order of the tag list and not in call order, so the
        // expected lists follow that order.
        List<String> sent = new ArrayList<>();
        for (String tag : asList("Adjust", "Firebase", "GameAnalytics", "YFDataAgent")) {
            logs(tag).forEach(message -> sent.add(tag + ": " + message));
        }
        return sent;
    }

    @Test
    public void eventGoesOnlyToTheExactlyNamedService() {
        AnalyticsManager analytics = AnalyticsManager.Instance;
        // Matching is case-sensitive: "FireBase" reaches Firebase but "firebase" does not, and
        // YFDataAgent, AppsFlyer and Unknown give nothing for a plain event.
        for (String type : asList("GameAnalytics", "FireBase", "YFDataAgent", "AppsFlyer", "Adjust", "firebase", "Unknown")) {
            analytics.OnEvent("level_" + type, type);
        }
        assertEquals(asList("Adjust: trackEvent level_Adjust", "Firebase: logEvent level_FireBase",
                "GameAnalytics: addDesignEvent level_GameAnalytics"), sent());
    }

    @Test
    public void onceOnlyAdjustEventsAreSentOnceEver() {
        AnalyticsManager.Instance.OnEvent("86yttv", "Adjust");
        AnalyticsManager.Instance.OnEvent("86yttv", "Adjust");
        // A new AnalyticsManager still does not resend 86yttv, so the once-only record outlives a
        // single instance.
        new AnalyticsManager(activity).OnEvent("86yttv", "Adjust");
        AnalyticsManager.Instance.OnEvent("kh3mj3", "Adjust");
        // kh3mj3 has no once-only limit and is sent each time.
        AnalyticsManager.Instance.OnEvent("kh3mj3", "Adjust");
        assertEquals(asList("trackEvent 86yttv", "trackEvent kh3mj3", "trackEvent kh3mj3"), logs("Adjust"));
    }

    @Test
    public void eventWithAttributesGoesToGameAnalyticsAsValueAndToYFDataAgent() {
        for (String type : asList("GameAnalytics", "FireBase", "YFDataAgent", "AppsFlyer", "Adjust")) {
            // Only GameAnalytics and YFDataAgent take an event with a value; the other three types
            // produce nothing.
            AnalyticsManager.Instance.OnEvent("score", "12.5", type);
        }
        assertEquals(asList("GameAnalytics: addDesignEvent score value=12.5", "YFDataAgent: trackEvents score 12.5"), sent());
        // GameAnalytics parses the value as a number, so "high" throws instead of being sent.
        assertThrows(NumberFormatException.class, () -> AnalyticsManager.Instance.OnEvent("score", "high", "GameAnalytics"));
    }

    @Test
    public void userPropertiesGoOnlyToYFDataAgent() {
        for (String type : asList("YFDataAgent", "Adjust")) {
            // Each user-property call reaches YFDataAgent only; the same calls with Adjust produce
            // nothing.
            AnalyticsManager.Instance.OnTrackUserSetOnceEvent("{\"first\":1}", type);
            AnalyticsManager.Instance.OnTrackUserSetEvent("{\"vip\":1}", type);
            AnalyticsManager.Instance.OnTrackUserAdd("{\"coins\":5}", type);
        }
        assertEquals(asList("YFDataAgent: trackUserSetOnce {\"first\":1}", "YFDataAgent: trackUserSet {\"vip\":1}",
                "YFDataAgent: trackUserAdd {\"coins\":5}"), sent());
    }

    @Test
    public void adRevenueGoesOnlyToFirebaseAndPurchasesNowhere() {
        // Ad revenue sent with the type Adjust goes nowhere, and a purchase record sent with
        // AppsFlyer goes nowhere either.
        AnalyticsManager.Instance.AdRevenue("ad_impression", "appLovin", "AdMob", "INTER", "unit1", 0.5, "USD", "Adjust");
        AnalyticsManager.Instance.OnRecordPurchaseEvent("buy", "pack", "inapp", 0.99, "AppsFlyer");
        assertEquals(asList(), sent());
        AnalyticsManager.Instance.AdRevenue("ad_impression", "appLovin", "AdMob", "INTER", "unit1", 0.5, "USD", "FireBase");
        String event = logs("Firebase").get(0);
        for (String field : asList("logEvent ad_impression", "ad_platform=appLovin", "ad_source=AdMob", "ad_format=INTER",
                "ad_unit_name=unit1", "value=0.5", "currency=USD")) {
            // Each failing field is named in the assertion message.
            assertEquals(field, true, event.contains(field));
        }
    }
}

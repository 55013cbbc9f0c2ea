/*
 * Checks CommonManager's device, package, store, clipboard, storage, network, library and exit
 * calls, and the AntiAddictionManager defaults, against what Robolectric's Android shows. Store
 * and link calls are judged by the intents they start, and sign is used to give the app a
 * certificate partway through a test.
 */
package syvitor.sdk.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import endless.nightmare.spectre.curse.horror.scary.free.android.StartedApp;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

import syvitor.sdk.antiaddiction.AntiAddictionManager;
import syvitor.sdk.util.LogUtil;

public class CommonManagerTest extends StartedApp {
    /** The MD5 of src/test/resources/certificate.base64, the certificate that sign gives the app. */
    private static final String CERTIFICATE_MD5 = "771b2f99d3f028c52338703309f551e0";
    private static final String PACKAGE = "endless.nightmare.spectre.curse.horror.scary.free.android";

    @Test
    public void packageAndDeviceInfo() throws Exception {
        CommonManager common = CommonManager.Instance;
        // Version and package come from the test build's manifest.
        assertEquals("1.0.0", common.GetVersionName());
        assertEquals(PACKAGE, common.GetPackageName());
        // IsSDKLog reports LogUtil.isDebug.
        assertEquals(LogUtil.isDebug, common.IsSDKLog());
        JSONObject info = new JSONObject(common.GetPlatformInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals(Build.MANUFACTURER, info.getString("manufacturer"));
        assertEquals(Locale.getDefault().getCountry(), info.getString("region"));
        assertEquals(Locale.getDefault().getLanguage(), info.getString("language"));
        assertEquals(Locale.getDefault().getDisplayCountry(), info.getString("regionDisplay"));
    }

    @Test
    public void signComesFromTheFirstCertificateAndUidFromAndroidIdElseThatCertificate() throws Exception {
        // ANDROID_ID is set first so that GetUID has one to read.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // No certificate is installed yet, so GetSign returns null.
        assertNull(CommonManager.Instance.GetSign());
        assertEquals("a1b2c3", CommonManager.Instance.GetUID());
        sign(activity);
        // After sign, GetSign gives the MD5 of the first certificate.
        assertEquals(CERTIFICATE_MD5, CommonManager.Instance.GetSign());
        assertEquals("a1b2c3", CommonManager.Instance.GetUID());
        // With ANDROID_ID null, GetUID falls back to the certificate's MD5.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals(CERTIFICATE_MD5, CommonManager.Instance.GetUID());
    }

    @Test
    public void storeLinksAndUrlsStartViews() {
        // An empty store package starts nothing.
        CommonManager.Instance.GotoAPPMarket("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        CommonManager.Instance.GotoAPPMarket("com.android.vending");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link is built from the app's own package and sent to the given store package.
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        CommonManager.Instance.OpenApplication("https://example.com/game");
        assertEquals("https://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());
        CommonManager.Instance.ShowPrivacyPolicy();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy policy is opened with an empty data string.
        assertEquals("", policy.getDataString());

        // From here, starting an activity that nothing resolves throws; both calls must still
        // return normally and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        CommonManager.Instance.OpenApplication("https://example.com/game");
        CommonManager.Instance.ShowPrivacyPolicy();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviewAndConsentFormAreShown() {
        CommonManager.Instance.Review();
        CommonManager.Instance.presentForm();
        idle();
        assertEquals(asList("review card shown over MainActivity"), logs("PlayReview"));
        assertEquals(asList("consent form shown over MainActivity"), logs("Consent"));
        // The consent flow logs presentForm1 once and presentForm2 twice, in that order.
        assertEquals(asList("presentForm1", "presentForm2", "presentForm2"), logs("ump----------"));
    }

    @Test
    public void clipboardAndStorage() {
        CommonManager common = CommonManager.Instance;
        common.CopyData("hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        common.SaveData("a1", "prefs");
        assertEquals("a1", common.ReadData("a1", "prefs"));
        // A key that was never saved reads as "", not null.
        assertEquals("", common.ReadData("b2", "prefs"));
        // MapToJson writes a one-entry map as a JSON object.
        assertEquals("{\"level\":3}", common.MapToJson(Collections.singletonMap("level", 3)));
    }

    @Test
    public void networkLibraryAndExit() throws Exception {
        assertTrue(CommonManager.Instance.IsNetwork());
        // With no active network, IsNetwork returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CommonManager.Instance.IsNetwork());

        File libs = Files.createTempDirectory("libs").toFile();
        File game = new File(libs, "libgame.so");
        assertTrue(game.createNewFile());
        // GetLib finds lib<name>.so in the directory given as the third argument and returns its
        // path; with no such file it returns null.
        assertEquals(game.getPath(), CommonManager.Instance.GetLib("game", "", libs.getPath()));
        assertNull(CommonManager.Instance.GetLib("other", "", libs.getPath()));

        CommonManager.Instance.ExitGame();
        // ExitGame finishes the game's activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antiAddictionCallsReachTheController() {
        // Each control call must return without error, and the state queries then give these
        // defaults: registered, user type 0 and last user type 0.
        AntiAddictionManager antiAddiction = AntiAddictionManager.Instance;
        antiAddiction.ShowRealNameDialog();
        antiAddiction.LoginOut();
        antiAddiction.ExitApp();
        assertTrue(antiAddiction.IsRegistered());
        assertEquals(0, antiAddiction.GetUserType());
        assertEquals(0, antiAddiction.GetLastTimeUserType());
    }
}

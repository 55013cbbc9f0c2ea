/*
 * Base class for the Robolectric tests. Before each test it launches MainActivity, runs the main
 * looper until idle and clears the log, so each test sees only what it causes itself; after each
 * test it stops the ad timer and resets two static flags. The helpers read Logcat lines by tag and
 * pick out what Unity received.
 */
package endless.nightmare.spectre.curse.horror.scary.free.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.applovin.sdk.AppLovinSdk;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import syvitor.sdk.ad.AdManager;

/** Starts the app as Android does before each test; reads what the stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    /**
     * Set again by every launch, so subclasses always see the activity of the current test.
     */
    protected MainActivity activity;

    @Before
    public void start() {
        launch();
        // Drops the start-up log lines; tests that need them, such as MainActivityTest, override
        // start.
        ShadowLog.clear();
    }

    protected void launch() {
        // setup() takes the activity through create, start and resume, as Android does when it
        // launches the app.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that start-up posted, such as the first ad loads, before any test body
        // starts.
        idle();
    }

    @After
    public void stop() {
        // Stops the ad retry timer so that its ticks don't reach the next test's logs.
        AdManager.Instance.adController.StopAdTimer();
        // Resets the flags that single tests set, so fills and payments behave as usual again in
        // the next test.
        AppLovinSdk.noFill = false;
        GoogleBillingUtil.pays = false;
    }

    protected static void idle() {
        // Runs every task that is queued and due on the main looper, which is where SDK callbacks
        // are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the installed app the signing certificate that certificate.base64 holds, as Android installs it. */
    protected static void sign(Context context) throws IOException {
        try (InputStream in = StartedApp.class.getResourceAsStream("/certificate.base64")) {
            // Replaces the installed package's signatures with the single certificate read from
            // the resource, which is what GetSign and GetUID read.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                    new Signature[] {new Signature(Base64.decode(in.readAllBytes(), Base64.DEFAULT))};
        }
    }

    protected static List<String> logs(String tag) {
        // Keeps only the message text, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What Unity's UACommunication received through the given method. */
    protected static List<String> unity(String method) {
        // The trailing space in the prefix is part of it, so a call that received "1" yields
        // exactly "1".
        String prefix = "UACommunication." + method + " ";
        return logs("UnityPlayer").stream().filter(m -> m.startsWith(prefix))
                .map(m -> m.substring(prefix.length())).collect(Collectors.toList());
    }
}

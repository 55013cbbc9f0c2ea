/*
 * Drives the managers from a script file: each line is split on runs of spaces, the first word
 * picks the manager, the second picks a method by name and argument count, and the rest are
 * converted to that method's parameter types. Before each call it records the clipboard clip and
 * whether the activity is finishing, so that afterwards only changes are printed. The main looper
 * is idled after every call, so callbacks posted by a call print before the next line runs.
 * Without a calls property it only starts the app.
 */
package endless.nightmare.spectre.curse.horror.scary.free.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import syvitor.sdk.ad.AdManager;
import syvitor.sdk.analytics.AnalyticsManager;
import syvitor.sdk.antiaddiction.AntiAddictionManager;
import syvitor.sdk.common.CommonManager;
import syvitor.sdk.iap.IAPManager;

/**
 * Unity's part, and no more: starts MainActivity as Android would, with the signing certificate
 * that every installed app has, then makes each call of the file named by -Dcalls
 * ("Manager Method arg ...") on that manager's Instance, as Unity's AndroidJavaObject calls do,
 * printing every Logcat line and each return value. A word "" is an empty string, and a Map
 * parameter takes a JSON object, as Unity hands over a HashMap. After each call it prints what
 * Android did that Logcat doesn't show: the activities started, the clipboard's new text, and the
 * game's activity finishing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Only these five names are known; any other first word gives null, and the getField call on
     * it throws.
     */
    private static final Map<String, Class<?>> MANAGERS = Map.of("AdManager", AdManager.class,
            "AnalyticsManager", AnalyticsManager.class, "CommonManager", CommonManager.class,
            "IAPManager", IAPManager.class, "AntiAddictionManager", AntiAddictionManager.class);

    @Test
    public void run() throws Exception {
        // Sends every log line to standard output as it is written, so the printout shows each SDK
        // line in order.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Signing happens after launch, so anything read at start-up sees no certificate, but
        // later GetSign and GetUID calls see it.
        StartedApp.sign(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            // Splitting after trim turns "AdManager  ShowInterstitialAd menu" into three words; a
            // blank line gives a single empty word, which the next check skips.
            String[] words = line.trim().split(" +");
            // Blank lines and lines starting with # are skipped and not echoed.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            Class<?> manager = MANAGERS.get(words[0]);
            Object instance = manager.getField("Instance").get(null);
            // The argument count is the word count minus two; a JSON argument must contain no
            // spaces, because the split would break it into several words.
            Method method = find(manager, words[1], words.length - 2);
            Object[] args = new Object[words.length - 2];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 2], method.getParameterTypes()[i]);
            }
            // Snapshots taken before the call, so the report shows only what this call changed.
            ClipData clip = clipboard.getPrimaryClip();
            boolean finishing = activity.isFinishing();
            // A failure inside the method comes back wrapped in InvocationTargetException and ends
            // the whole run.
            Object result = method.invoke(instance, args);
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
            // Delivers callbacks the call posted, such as ad states, before the changes below are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains the queue of started intents, so each one is printed once, after the call
            // that started it.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("= started " + intent.getAction() + " data " + intent.getDataString() + " package " + intent.getPackage());
            }
            // Objects.equals also handles the null clip that the clipboard has before anything is
            // copied.
            if (!Objects.equals(clip, clipboard.getPrimaryClip())) {
                System.out.println("= clipboard " + clipboard.getPrimaryClip().getItemAt(0).getText());
            }
            // Printed only when the activity starts finishing, not on every later call.
            if (activity.isFinishing() && !finishing) {
                System.out.println("= MainActivity finishing");
            }
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name and parameter count
     * both match; methods whose names differ only in case are not confused.
     */
    private static Method find(Class<?> manager, String name, int count) throws NoSuchMethodException {
        for (Method method : manager.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        // The message names the manager, the method and the count that was looked for.
        throw new NoSuchMethodException(manager.getSimpleName() + "." + name + " with " + count + " arguments");
    }

    /**
     * Converts one script word to the parameter type. int, long and double words that don't parse
     * throw NumberFormatException; Boolean.parseBoolean yields false for anything but "true" in
     * any case.
     */
    private static Object convert(String word, Class<?> type) throws Exception {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == Map.class) {
            // Only top-level keys are copied; nested objects and arrays stay JSONObject and
            // JSONArray values inside the HashMap.
            JSONObject json = new JSONObject(word);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        }
        // Any other parameter type gets the word as text, except that the two-character word ""
        // becomes the empty string.
        return word.equals("\"\"") ? "" : word;
    }
}

/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", through one shared
 * instance created on first use.
 */
package syvitor.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard.
 */
public class ClipBoardUtil {
    private static ClipBoardUtil instance;

    public static ClipBoardUtil getInstance() {
        if (instance == null) {
            instance = new ClipBoardUtil();
        }
        return instance;
    }

    public void Copy(String text, Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever primary clip was there; CommonManagerTest reads the copied text back
        // through getItemAt(0).
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        LogUtil.d("ClipBoardUtil", "Copy --- text = " + text);
    }
}

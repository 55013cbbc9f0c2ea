package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine, which loads this SDK. A message logged here under the tag
 * "UnityPlayer" as "gameObject.method message" is what Unity receives.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}

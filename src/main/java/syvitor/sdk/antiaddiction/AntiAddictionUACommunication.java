/*
 * Forwards an anti-addiction verification state to Unity. It logs the string, then sends it as the
 * argument of AntiAddictionVerifiedCallBackState on the UACommunication GameObject.
 */
package syvitor.sdk.antiaddiction;

import syvitor.sdk.util.LogUtil;

import com.unity3d.player.UnityPlayer;

public class AntiAddictionUACommunication {
    private static final String TAG = "AntiAddictionUACommunication";
    public static void AntiAddictionVerifiedCallBackState(String state){
        LogUtil.d(TAG, "AntiAddictionVerifiedCallBackState --- state: " + state);
        UnityPlayer.UnitySendMessage("UACommunication", "AntiAddictionVerifiedCallBackState", state);
    }

}

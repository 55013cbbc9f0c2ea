/*
 * Delivers ad callback states to Unity. Each state ordinal is logged and sent as a decimal string,
 * for example Close as "9", to one method per ad format on the Unity object UACommunication.
 */
package syvitor.sdk.ad;

import syvitor.sdk.util.LogUtil;

import com.unity3d.player.UnityPlayer;

public class AdUACommunication {
    private static String TAG = "AdUACommunication";

    public static void AdRewardVideoChange(int state) {
        LogUtil.d(TAG, "AdRewardVideoChange --- " + "state = " + state);
        UnityPlayer.UnitySendMessage("UACommunication", "RewardVideoAdCallBackState", state + "");
    }

    public static void AdInterstitialChange(int state) {
        LogUtil.d(TAG, "AdInterstitialChange --- " + "state = " + state);
        UnityPlayer.UnitySendMessage("UACommunication", "InterstitialAdCallBackState", state + "");
    }
}

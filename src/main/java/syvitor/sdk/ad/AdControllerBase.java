/*
 * Holds the load state of the interstitial and rewarded video ads, runs a timer that retries
 * failed loads, and turns every ad callback into a state code sent to Unity. A load call marks its
 * ad as loading. The load callbacks move that state to success or failure only while it is
 * loading, and each timer tick reloads any ad left in the failed state. Closing an ad triggers a
 * new load. The state fields and the timer are static, so all instances share them.
 */
package syvitor.sdk.ad;

import android.app.Activity;

import syvitor.sdk.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdControllerBase implements AdControllerListener,AdCallBackListener {
    private static String TAG = "AdControllerBase";
    private static Timer timer;
    public Activity mActivity;
    /**
     * Load states 0 to 3: none, loading, success, failed.
     */
    private static int State_Load_None = 0;
    private static int State_Load_Ing = State_Load_None + 1;
    private static int State_Load_Success = State_Load_Ing + 1;
    private static int State_Load_Failed = State_Load_Success + 1;
    /**
     * Timer period in milliseconds: 20 * 1000 = 20000, so one retry pass every 20 s.
     */
    private static int Schedule_Timer = 20 * 1000;
    private static int State_LoadInterstitial = State_Load_None;
    private static int State_LoadRewardedVideo = State_Load_None;


    @Override
    public void InitAd(Activity activity) {
        mActivity = activity;
        // Both states go back to none, so neither ad is retried until a new load has failed.
        State_LoadRewardedVideo = State_LoadInterstitial = State_Load_None;
    }

    public void StartAdTimer() {
        LogUtil.d(TAG, "StartAdTimer --- ");
        // Only one timer can exist; calls while it is running do nothing. The first tick comes
        // after 1 s, then one every 20 s, on the Timer's background thread, and each tick's retries
        // run on the UI thread, where the load callbacks change the same state.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(() -> TimerAdUpdate());
                }
            };
            timer.schedule(task, 1000, Schedule_Timer);
        }
    }

    @Override
    public void TimerAdUpdate() {
        // A state of loading or success is left alone, so the timer never starts a second load
        // while one is in progress.
        if (State_LoadInterstitial == State_Load_Failed) {
            LoadInterstitialAd();
        }
        if (State_LoadRewardedVideo == State_Load_Failed) {
            LoadRewardedVideoAd();
        }

    }

    @Override
    public void StopAdTimer() {
        // Does nothing when no timer is running; clearing the field lets StartAdTimer create a new
        // timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean InterstitialAdReady() {
        // Both ready checks return false here; AdController overrides them.
        return false;
    }

    public void LoadInterstitialAd() {
        State_LoadInterstitial = State_Load_Ing;
    }

    @Override
    public void ShowInterstitialAd(String tpReward) {
        // Only sends CallShow to Unity; showing the ad is left to the override.
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.CallShow.ordinal());
    }

    @Override
    public boolean RewardedVideoAdReady() {
        return false;
    }

    public void LoadRewardedVideoAd() {
        State_LoadRewardedVideo = State_Load_Ing;
    }

    @Override
    public void ShowRewardedVideoAd(String tpReward) {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.CallShow.ordinal());
    }

    public void OnRewardedVideoAdLoadFailed() {
        // Only a load begun through LoadRewardedVideoAd is marked failed. A failure reported in
        // any other state is still forwarded to Unity but changes no state.
        if (State_LoadRewardedVideo == State_Load_Ing) {
            State_LoadRewardedVideo = State_Load_Failed;
        }
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.LoadFailed.ordinal());
    }

    public void OnRewardedVideoAdLoadSucceed() {

        if (State_LoadRewardedVideo == State_Load_Ing) {
            State_LoadRewardedVideo = State_Load_Success;
        }
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.LoadSuccess.ordinal());
    }
    public void OnUserRewarded() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Rewarded.ordinal());
    }
    public void OnRewardedVideoAdClosed() {
        // Dispatches to the subclass override, so in AdController this attaches listeners and
        // loads a new ad before Unity hears of the close.
        LoadRewardedVideoAd();
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Close.ordinal());
    }

    public void OnRewardedVideoAdStart() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Start.ordinal());
    }

    public void OnRewardedVideoAdDisplayFailed() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.DisplayFailed.ordinal());
    }

    public void OnRewardedVideoAdClick() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Click.ordinal());
    }

    public void OnRewardedVideoAdDisplay() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Display.ordinal());
    }

    public void OnRewardedVideoAdCompleted() {
        AdUACommunication.AdRewardVideoChange(E_AdCallBackState.Completed.ordinal());
    }

    public void OnInterstitialAdLoadSucceed() {
        if (State_LoadInterstitial == State_Load_Ing) {
            State_LoadInterstitial = State_Load_Success;
        }
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.LoadSuccess.ordinal());
    }

    public void OnInterstitialAdLoadFailed() {
        if (State_LoadInterstitial == State_Load_Ing) {
            State_LoadInterstitial = State_Load_Failed;
        }
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.LoadFailed.ordinal());
    }


    public void OnInterstitialAdDisplay() {
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.Display.ordinal());
    }

    public void OnInterstitialAdClosed() {
        LoadInterstitialAd();
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.Close.ordinal());
    }

    public void OnInterstitialAdClicked() {
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.Click.ordinal());
    }

    public void OnInterstitialAdDisplayFailed() {
        AdUACommunication.AdInterstitialChange(E_AdCallBackState.DisplayFailed.ordinal());
    }
}

/*
 * Builds an AdController and forwards load, show and readiness calls to it through the
 * AdControllerBase type, logging the readiness results. InitAd must come before any load or show,
 * because the controller creates its ad objects with the activity stored there.
 */
package syvitor.sdk.ad;

import android.app.Activity;

import syvitor.sdk.util.LogUtil;

public class AdManager {
    public static AdManager Instance;
    private Activity mActivity;
    private String TAG = "AdManager";
    public AdControllerBase adController = null;

    public AdManager(Activity activity) {
        mActivity = activity;
        // The controller gets no activity here; it receives one only in InitAd.
        adController = new AdController();

    }

    public void InitAd() {
        LogUtil.d(TAG, "ShowADInterstitial  --- InitAd");
        adController.InitAd(mActivity);

    }

    public void LoadInterstitialAd() {
        adController.LoadInterstitialAd();
    }

    public void ShowInterstitialAd(String str) {
        LogUtil.d(TAG, "ShowADInterstitial  --- ShowInterstitialAd");
        adController.ShowInterstitialAd(str);
    }

    public boolean InterstitialAdIsReady() {
        boolean isReady = adController.InterstitialAdReady();
        LogUtil.d(TAG, "InterstitialAdReady  ---  isReady = " + isReady);

        return isReady;
    }

    public void LoadRewardedVideoAd() {
        adController.LoadRewardedVideoAd();
    }

    public void ShowRewardVideoAd(String str) {
        LogUtil.d(TAG, "ShowADRewardVideo  --- ShowRewardedVideoAd");
        adController.ShowRewardedVideoAd(str);
    }

    public boolean RewardVideoAdIsReady() {
        boolean isReady = adController.RewardedVideoAdReady();
        LogUtil.d(TAG, "RewardVideoEnable  ---  isReady = " + isReady);
        return isReady;
    }
}

/*
 * Callbacks an ad controller receives at each stage of rewarded video and interstitial ads;
 * AdControllerBase implements them by updating its load state and sending a matching state code to
 * Unity.
 */
package syvitor.sdk.ad;

interface AdCallBackListener {
    void OnRewardedVideoAdLoadSucceed();

    void OnRewardedVideoAdLoadFailed();

    void OnRewardedVideoAdDisplay();

    void OnRewardedVideoAdStart();

    void OnRewardedVideoAdClosed();

    void OnUserRewarded();

    void OnRewardedVideoAdDisplayFailed();

    void OnRewardedVideoAdClick();

    void OnRewardedVideoAdCompleted();

    void OnInterstitialAdLoadSucceed();

    void OnInterstitialAdLoadFailed();

    void OnInterstitialAdDisplay();

    void OnInterstitialAdDisplayFailed();

    void OnInterstitialAdClosed();

    void OnInterstitialAdClicked();

}

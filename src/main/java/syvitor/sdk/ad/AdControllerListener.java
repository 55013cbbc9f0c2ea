/*
 * Contract for an ad controller: start-up, a timer for retrying loads, and load, readiness and
 * show calls for interstitial and rewarded video ads.
 */
package syvitor.sdk.ad;

import android.app.Activity;

interface AdControllerListener {
    void InitAd(Activity activity);
    void StartAdTimer();//开启定时广告刷新
    void TimerAdUpdate();//定时刷新广告
    void StopAdTimer();//关闭定时广告刷新
    boolean InterstitialAdReady();//判断插屏是否准备完毕
    void LoadInterstitialAd();//加载插屏
    void ShowInterstitialAd(String tpReward);//播放插屏
    boolean RewardedVideoAdReady();//判断激励视频是否准备完毕
    void LoadRewardedVideoAd();//加载激励视频
    void ShowRewardedVideoAd(String tpReward);//播放激励视频
}

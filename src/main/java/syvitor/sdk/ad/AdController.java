/*
 * Drives AppLovin MAX interstitial and rewarded video ads on top of AdControllerBase, which holds
 * the load state and the retry timer and sends messages to Unity. InitAd starts the SDK, and both
 * ads begin loading only in its initialization callback. Each MAX listener event is logged and
 * passed to the matching base callback, and some events are also reported to analytics. Closing an
 * ad reloads it through the base class. A rewarded load failure starts the shared retry timer, and
 * a rewarded load success stops it. Paid revenue from both formats goes to Adjust and to Firebase.
 */
package syvitor.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import syvitor.sdk.analytics.AnalyticsManager;
import syvitor.sdk.analytics.E_AnalyticsType;
import syvitor.sdk.util.LogUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the revenue listener of both ad objects, so onAdRevenuePaid runs for interstitial
 * and rewarded impressions alike.
 */
public class AdController extends AdControllerBase implements MaxAdRevenueListener {
    private String TAG = "AdController";
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String REWARDED_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * Set from the tpReward argument of ShowRewardedVideoAd and kept afterwards; while it is null,
     * the rewarded start and completion analytics events are skipped.
     */
    private String ad_id;

    public  void InitAd(Activity activity){
        // Must run first: it stores the activity used by every SDK call below and resets both load
        // states to none.
        super.InitAd(activity);
        AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
        AppLovinSdk.getInstance( mActivity ).getSettings().setVerboseLogging( LogUtil.isDebug );
        // Loading waits until the SDK reports it is initialized, so before then no ad object
        // exists and both ready checks return false.
        AppLovinSdk.initializeSdk( mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads

                LoadInterstitialAd();
                LoadRewardedVideoAd();
            }
        } );
    }


    //////////////////////////////////////////// 插屏
    public void  LoadInterstitialAd(){
        // Marks the interstitial as loading, so a later load failure becomes the failed state that
        // the retry timer looks for.
        super.LoadInterstitialAd();
        LogUtil.d(TAG,"LoadInterstitialAd ---" );
        // A new ad object replaces the old one on every call, including the reload that follows
        // each close, and the listeners below are attached to each new object.
        interstitialAd = new MaxInterstitialAd( INTERSTITIAL_UNIT_ID, mActivity );
        interstitialAd.setRevenueListener(this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtil.d(TAG,"interstitialAd --- onAdLoaded");
                OnInterstitialAdLoadSucceed();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtil.d(TAG,"interstitialAd --- onAdDisplayed");
                OnInterstitialAdDisplay();
                try {
                    JSONObject json = new JSONObject();
                    // Interstitial events carry this fixed ad_id, not the tpReward passed to
                    // ShowInterstitialAd.
                    json.put("ad_id", "killed_ad");
                    json.put("ad_type", "inter_video");
                    AnalyticsManager.Instance.OnEvent("ad_show",json.toString(), E_AnalyticsType.YFDataAgent.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtil.d(TAG,"interstitialAd --- onAdHidden");
                // The base class starts a new load before it tells Unity the ad closed.
                OnInterstitialAdClosed();
                try {
                    JSONObject json = new JSONObject();
                    json.put("ad_id", "killed_ad");
                    json.put("ad_type", "inter_video");
                    AnalyticsManager.Instance.OnEvent("ad_show_end",json.toString(), E_AnalyticsType.YFDataAgent.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtil.d(TAG,"interstitialAd --- onAdClicked");
                OnInterstitialAdClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtil.d(TAG,"interstitialAd --- onAdLoadFailed");
                // An interstitial failure does not start the retry timer, so a failed interstitial
                // is reloaded only while the timer is already running.
                OnInterstitialAdLoadFailed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error){
                LogUtil.d(TAG,"interstitialAd --- onAdDisplayFailed");
                OnInterstitialAdDisplayFailed();
            }
        });
        interstitialAd.loadAd();

    }

    @Override
    public boolean InterstitialAdReady(){
        // False until the SDK callback has created the ad object, and also while the ad is still
        // loading.
        boolean isReady = interstitialAd != null && interstitialAd.isReady();
        LogUtil.d(TAG,"interstitialAdIsReady --- " + "isReady = " + isReady);
        return isReady;
    }

    @Override
    public void ShowInterstitialAd(String tpReward) {
        // Unity is told CallShow before the readiness check, so it gets that state even when no ad
        // is shown.
        super.ShowInterstitialAd(tpReward);
        LogUtil.d(TAG,"interstitialAd --- tpReward = ");
        if (InterstitialAdReady()){
            if (interstitialAd!=null){
                interstitialAd.showAd();
            }
        }

        // Tracked on every call, whether or not an ad was shown.
        AnalyticsManager.Instance.OnEvent("kh3mj3", E_AnalyticsType.Adjust.toString());
    }



    /////////////////////////////////////////////////////////// 激励
    public void  LoadRewardedVideoAd(){
        super.LoadRewardedVideoAd();
        LogUtil.d(TAG,"LoadRewardedVideoAd ---" );
        // Obtained from getInstance rather than constructed, unlike the interstitial.
        rewardedAd = MaxRewardedAd.getInstance(REWARDED_UNIT_ID, mActivity );
        rewardedAd.setRevenueListener(this);
        rewardedAd.setListener( new MaxRewardedAdListener() {



            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onRewardedVideoStarted");
                OnRewardedVideoAdStart();
                // Counts this start toward the daily milestone events in IsRun.
                IsRun(mActivity);
                // The event is sent only after ShowRewardedVideoAd has set ad_id.
                if(ad_id!=null){
                    try {
                        LogUtil.d(TAG,"收入----"+"视频播放开始");
                        JSONObject json = new JSONObject();
                        json.put("ad_id", ad_id);
                        json.put("ad_type", "rewarded_video");
                        json.put("ad_network",ad.getNetworkName());
                        // The revenue comes from the MAX ad object and is labelled USD by the next
                        // line.
                        json.put("ad_revenue",ad.getRevenue());
                        json.put("ad_revenue_currency","USD");
                        AnalyticsManager.Instance.OnEvent("ad_show",json.toString(), E_AnalyticsType.YFDataAgent.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onRewardedVideoCompleted");
                OnRewardedVideoAdCompleted();
                if(ad_id!=null){
                    try {
                        LogUtil.d(TAG,"收入----"+"视频播放结束");
                        JSONObject json = new JSONObject();
                        json.put("ad_id", ad_id);
                        json.put("ad_type", "rewarded_video");
                        json.put("ad_network",ad.getNetworkName());
                        json.put("ad_revenue",ad.getRevenue());
                        json.put("ad_revenue_currency","USD");
                        AnalyticsManager.Instance.OnEvent("ad_show_end",json.toString(), E_AnalyticsType.YFDataAgent.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                LogUtil.d(TAG,"RewardedAd --- onUserRewarded");
                OnUserRewarded();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onAdLoaded");
                OnRewardedVideoAdLoadSucceed();
                // A successful rewarded load cancels the retry timer; because both formats share
                // that timer, this also ends timed retries of a failed interstitial.
                StopAdTimer();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onAdDisplayed");
                OnRewardedVideoAdDisplay();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onAdHidden");
                OnRewardedVideoAdClosed();
                // Sent on every close, whether or not the user earned the reward.
                AnalyticsManager.Instance.OnEvent("RewardVideoFinish","FireBase");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtil.d(TAG,"RewardedAd --- onAdClicked");
                OnRewardedVideoAdClick();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtil.d(TAG,"RewardedAd --- onAdLoadFailed");
                OnRewardedVideoAdLoadFailed();
                // The base has just marked the load failed. The timer's first tick, after 1 s,
                // calls LoadRewardedVideoAd again, and later ticks repeat it every 20 s until a
                // load succeeds and onAdLoaded stops the timer.
                StartAdTimer();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                // The MAX error's message and code are only logged; Unity receives just the
                // DisplayFailed state.
                LogUtil.d(TAG,"RewardedAd --- onAdDisplayFailed----errorMsg="+error.getMessage()+"----code="+error.getCode());

                OnRewardedVideoAdDisplayFailed();
            }
        } );

        rewardedAd.loadAd();


    }

    @Override
    public boolean RewardedVideoAdReady(){
        boolean isReady = rewardedAd != null && rewardedAd.isReady();
        LogUtil.d(TAG,"RewardVideoAdIsReady --- " + "isReady = " + isReady);
        return isReady ;
    }

    @Override
    public void ShowRewardedVideoAd(String tpReward) {
        super.ShowRewardedVideoAd(tpReward);
        // Stored even when no ad is ready, so it replaces the id used by the next start and
        // completion events.
        ad_id = tpReward;
        LogUtil.d(TAG,"ShowRewardedVideoAd --- tpReward = ");
        if (RewardedVideoAdReady()){
            if (rewardedAd!=null){
                rewardedAd.showAd();
            }
        }
        // Tracked on every call, whether or not an ad was shown.
        AnalyticsManager.Instance.OnEvent("vncs8m", E_AnalyticsType.Adjust.toString());
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode(); // "US" for the United States, etc - Note: Do not confuse this with currency code which is "USD"!
        String networkName = ad.getNetworkName(); // Display name of the network that showed the ad (e.g. "AdColony")
        String adUnitId = ad.getAdUnitId(); // The MAX Ad Unit ID
        MaxAdFormat format = ad.getFormat(); // The ad format of the ad (e.g. BANNER, MREC, INTERSTITIAL, REWARDED)
        String placement = ad.getPlacement(); // The placement this ad's postbacks are tied to
        String networkPlacement = ad.getNetworkPlacement(); // The placement set when specified to the mediated network


        LogUtil.d("onAdRevenuePaid---adjust回传参数",  "revenue=" + revenue + "----networkName=" + networkName+ "-----adUnitId=" + adUnitId+"---placement="+placement);

        // Adjust records the source as the AppLovin MAX SDK, with the amount in USD and the
        // network, unit and placement. The same impression then goes to Firebase with the format
        // label and ad unit.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
// Increase total revenue
        adjustAdRevenue. setRevenue(ad.getRevenue(), "USD");

// Optional arguments
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
// Track total ad revenue
        Adjust.trackAdRevenue(adjustAdRevenue);



//谷歌firebase打点
        AnalyticsManager.Instance.AdRevenue("custom_ad_impression","appLovin",ad.getNetworkName(),ad.getFormat().getLabel(),
                ad.getAdUnitId(),ad.getRevenue(),"USD", E_AnalyticsType.FireBase.toString());

    }

    /**
     * Returns true and restarts the counters on the first call of each local calendar day
     * (yyyy-MM-dd). That date is stored under the key date in the private preferences file SP.
     * Every later call on the same day advances the three counters, may fire a milestone event,
     * and returns false.
     */
    public boolean IsRun(Context context) {
// 首先获取当前时间

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences read = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
// 寻求键“日期”的价值。如果找到，则返回其值，否则使用“0000-00-00”作为默认值。
        String time = read.getString("date", "0000-00-00");
// 如果当前时间没有发生变化，则返回false
        if (date.format(new Date()).equals(time)) {
            Log.d("time----------new1", "" + time);

            // Example: the day's first start takes the else branch and sets the counter to 1. The
            // second start gives i = 1, so i reaches 5 on the sixth start, j reaches 8 on the
            // ninth and t reaches 10 on the eleventh.
            i = RewardedVideoFive++;
            LogUtil.d(TAG,"i====="+i);
            // Fires only on an exact match. The counters start again each day, so each event fires
            // at most once a day.
            if(i==5){
                AnalyticsManager.Instance.OnEvent("430ri0", E_AnalyticsType.Adjust.toString());
            }
            j = RewardedVideoEight++;
            LogUtil.d(TAG,"j====="+j);
            if(j==8){
                AnalyticsManager.Instance.OnEvent("f74qlb", E_AnalyticsType.Adjust.toString());
            }
            t = RewardedVideoTen++;
            LogUtil.d(TAG,"t====="+t);
            if(t==10){
                AnalyticsManager.Instance.OnEvent("ua05x6", E_AnalyticsType.Adjust.toString());
            }

            return false;

        } else {
// 否则更新“date”的值为新的日期时间，然后返回true
            Log.d("time----------new", "" + time);
            // The running counters start again, so the day's milestones can fire.
            i=0;
            j=0;
            t=0;
            RewardedVideoFive = RewardedVideoEight = RewardedVideoTen = 1;
            // commit writes synchronously, so the new date is stored before the method returns.
            read.edit().putString("date", date.format(new Date())).commit();
            return true;
        }

    }
    /**
     * i, j and t hold each counter's value before its increment. The counters exist only in this
     * object, while the date is kept in preferences.
     */
    private int i;
    private int j;
    private int t;
    private int RewardedVideoFive = 1;
    private int RewardedVideoEight = 1;
    private int RewardedVideoTen = 1;
}

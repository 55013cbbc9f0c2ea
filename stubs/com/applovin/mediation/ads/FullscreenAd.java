package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * The AppLovin MAX stand-in network behind both ad types: a load fills the unit with an ad unless
 * the network is switched to no-fill, and an impression pays the format's price in USD. Answers
 * come on Android's main looper, as the real network's do.
 */
abstract class FullscreenAd {
    private static final String NETWORK = "AppLovin";

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double pricePerImpression;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format, double pricePerImpression) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.pricePerImpression = pricePerImpression;
    }

    abstract MaxAdListener listener();

    /** The rewarded steps between display and revenue; interstitials have none. */
    void play(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAdListener listener = listener();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.noFill) {
                Log.i("AppLovin", "no fill for " + adUnitId);
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            loadedAd = new MaxAd(adUnitId, format, NETWORK, pricePerImpression);
            Log.i("AppLovin", "loaded " + format.getLabel() + " " + adUnitId);
            listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        MaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        MaxAdListener listener = listener();
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AppLovin", "showing " + format.getLabel() + " " + adUnitId);
            listener.onAdDisplayed(ad);
            play(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            listener.onAdHidden(ad);
        });
    }
}

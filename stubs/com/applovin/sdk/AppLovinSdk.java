package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for the AppLovin MAX SDK (an ad service). One SDK answers every getInstance; it
 * initialises with the device locale's country and hands ads out through the stand-in network in
 * com.applovin.mediation.ads.
 */
public class AppLovinSdk {
    /** Switch for tests: while set, the stand-in network has no ad to fill a load with. */
    public static boolean noFill;

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkConfiguration configuration;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            sdk.configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
            Log.i("AppLovin", "onSdkInitialized country=" + sdk.configuration.getCountryCode());
            listener.onSdkInitialized(sdk.configuration);
        });
    }

    public void setMediationProvider(String provider) {
        Log.i("AppLovin", "setMediationProvider " + provider);
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }
}

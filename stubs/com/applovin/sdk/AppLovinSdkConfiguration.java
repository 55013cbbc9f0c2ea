package com.applovin.sdk;

/**
 * Stand-in for the configuration the AppLovin SDK reports once initialised.
 */
public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

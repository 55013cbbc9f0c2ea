package com.applovin.mediation;

/**
 * Stand-in for one ad that the AppLovin MAX stand-in network filled.
 */
public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;
    private final double revenue;

    public MaxAd(String adUnitId, MaxAdFormat format, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    /** The revenue in USD of this ad's impression. */
    public double getRevenue() {
        return revenue;
    }

    /** Ads are shown here without a placement name, so there is none to report. */
    public String getPlacement() {
        return null;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }
}

package com.applovin.mediation;

/**
 * Stand-in for MAX's listener of paid impressions.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

package com.applovin.mediation;

/**
 * Stand-in for the reward that a rewarded ad grants.
 */
public class MaxReward {
}

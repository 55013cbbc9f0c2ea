package com.yifants.sdk.purchase;

/**
 * Stand-in for the purchase wrapper's verified purchase; the project reads none of its members.
 */
public class GooglePurchase {
}

/*
 * Names the backends that AnalyticsManager matches caller strings against, so renaming a constant
 * changes the string callers must pass.
 */
package syvitor.sdk.analytics;

public enum E_AnalyticsType {
    GameAnalytics,
    FireBase,
    YFDataAgent,
    AppsFlyer ,
    Adjust ,
}

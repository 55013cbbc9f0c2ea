/*
 * Ordinals, 0 to 9 in this order, are the state codes Unity receives.
 */
package syvitor.sdk.ad;

public enum E_AdCallBackState {
    LoadFailed,
    LoadSuccess,
    CallShow,
    Start,
    Display,
    DisplayFailed,
    Click,
    Completed,
    Rewarded,
    Close,
}

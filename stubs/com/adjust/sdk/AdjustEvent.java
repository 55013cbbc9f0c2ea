package com.adjust.sdk;

/**
 * Stand-in for Adjust's event: the event token that Adjust.trackEvent sends.
 */
public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}

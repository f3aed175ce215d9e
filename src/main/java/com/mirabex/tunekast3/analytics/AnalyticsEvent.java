package com.mirabex.tunekast3.analytics;

import android.text.TextUtils;

/**
 * An analytics event that a tap sends along by its name.
 */
public class AnalyticsEvent {

    private final String analyticsEventName;

    public AnalyticsEvent(final String analyticsEventName) {
        this.analyticsEventName = analyticsEventName;
    }

    /**
     * Only an event with a name is sent.
     */
    public boolean supported() {
        return !TextUtils.isEmpty(analyticsEventName);
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }
}

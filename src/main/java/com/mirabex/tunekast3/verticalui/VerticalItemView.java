package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mirabex.tunekast3.analytics.AnalyticsEvent;

/**
 * Base of the vertical UI's cells: holds the controller, the bound block data and its analytics
 * event. Subclasses look up their child views in initialize().
 */
public class VerticalItemView extends RelativeLayout {

    protected VerticalUiController controller = null;
    protected AnalyticsEvent analyticsEvent = null;
    protected BlockData data = null;

    public VerticalItemView(final Context context) {
        super(context);
    }

    public VerticalItemView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalItemView(final Context context, final AttributeSet attributeSet,
            final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void initialize() {
    }

    public void setController(final VerticalUiController controller) {
        this.controller = controller;
    }

    public void setAnalyticsEvent(final AnalyticsEvent analyticsEvent) {
        this.analyticsEvent = analyticsEvent;
    }

    public void setData(final BlockData data) {
        this.data = data;
    }

    public BlockData getData() {
        return data;
    }

    /**
     * Drops the bound data and analytics event, so a reused cell sends nothing of the previous item.
     */
    public void clearBlockData() {
        data = null;
        analyticsEvent = null;
    }
}

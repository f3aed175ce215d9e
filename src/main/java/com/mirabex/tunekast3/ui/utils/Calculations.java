/*
 * Turns dimension resource ids into pixel sizes.
 */
package com.mirabex.tunekast3.ui.utils;

import android.content.res.Resources;

/**
 * Dimensions in pixels.
 */
public class Calculations {

    private final Resources resources;

    public Calculations(final Resources resources) {
        this.resources = resources;
    }

    /**
     * Returns unrounded float pixels.
     */
    public float dimen(final int id) {
        return resources.getDimension(id);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and makes any non-zero size at least 1 px.
     */
    public int dimenInPixels(final int id) {
        return resources.getDimensionPixelSize(id);
    }
}

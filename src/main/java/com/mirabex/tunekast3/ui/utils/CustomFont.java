package com.mirabex.tunekast3.ui.utils;

import android.graphics.Typeface;

/**
 * A typeface and the scale its text sizes take.
 */
public class CustomFont {

    private final Typeface typeface;
    private final float scale;

    public CustomFont(final Typeface typeface, final float scale) {
        this.typeface = typeface;
        this.scale = scale;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getScale() {
        return scale;
    }
}

/*
 * Turns four corner flags into the corner radii of a solid GradientDrawable.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds drawables in the app's colours.
 */
public final class ColorChanger {

    /**
     * The constructor is private so that this holder of static helpers is never instantiated.
     */
    private ColorChanger() {
    }

    /**
     * A solid drawable in color, each flagged corner rounded by radius.
     */
    public static GradientDrawable buildRoundedDrawable(final Context context, final float radius,
            final int color, final boolean topLeft, final boolean topRight,
            final boolean bottomRight, final boolean bottomLeft) {
        final float tl = topLeft ? radius : 0;
        final float tr = topRight ? radius : 0;
        final float br = bottomRight ? radius : 0;
        final float bl = bottomLeft ? radius : 0;
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Radii are given as x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Radius 8 with only the two top flags set gives {8, 8, 8, 8, 0, 0, 0, 0}.
        drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}

/*
 * Clips every draw to a rounded rectangle the size of the view. The rectangle is rebuilt each
 * frame, so it follows size and radius changes. A radius of 0 leaves square corners.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image drawn clipped to rounded corners.
 */
public class RoundedImageView extends ImageView {

    private float radius = 0;
    /**
     * One Path is reused across draws instead of being allocated in each onDraw.
     */
    private final Path clip = new Path();

    public RoundedImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        // invalidate() schedules a redraw with the new radius.
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

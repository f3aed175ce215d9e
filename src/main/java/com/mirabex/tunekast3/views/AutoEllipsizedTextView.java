package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that ends in an ellipsis, in as many lines as its height holds.
 */
public class AutoEllipsizedTextView extends TextView {

    public AutoEllipsizedTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setMaxLines(Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / getLineHeight()));
    }
}

package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.utils.CustomFont;

/**
 * The UI's fonts and colours, from resources.
 */
public class UiManager {

    private final Context context;

    public UiManager(final Context context) {
        this.context = context;
    }

    /**
     * Font index: its family from the array ui_font_families, its scale from ui_font_scales.
     */
    public CustomFont getCustomFont(final int index) {
        final Resources resources = context.getResources();
        return new CustomFont(
                Typeface.create(resources.getStringArray(R.array.ui_font_families)[index],
                        Typeface.NORMAL),
                Float.parseFloat(resources.getStringArray(R.array.ui_font_scales)[index]));
    }

    /**
     * The colour resource named ui_color_id.
     */
    public int asColor(final int id) {
        final Resources resources = context.getResources();
        return resources.getColor(resources.getIdentifier("ui_color_" + id, "color",
                context.getPackageName()), null);
    }
}

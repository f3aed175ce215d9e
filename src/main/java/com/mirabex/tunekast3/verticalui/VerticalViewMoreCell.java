/*
 * A "more" row: a styled label above a colored bottom line, which turns a click into a local
 * "menuItemClicked" broadcast once the cell is marked ready. Callers fill the string fields and
 * the extended data through setters and then call setReady(true); until then, or after
 * clearBlockData, clicks are ignored. On a click, the inherited block data's type is mapped
 * through BlockFactory.getItemTypeFromLocalId. The weather and traffic types build the intent from
 * MenuActions constants and the station profile's URLs. Every other type, including a cell with no
 * block data, uses the cell's own fields. initialize() also styles the label with the UI manager's
 * custom font and the line with one of its colors.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.utils.CustomFont;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {

    // estas var de abajo son para copiar al intent del click
    private String url = "";
    private String srcUrl = "";
    private String destType = "";
    private String line1 = "";
    private String line2 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String nextScreenTitle = "";

    /**
     * Gates the click handler; starts false and is set back to false by clearBlockData.
     */
    private boolean isReady = false;

    /**
     * An optional payload, sent as "EXTENDED_DATA" only in the generic branch and only when it is
     * non-null.
     */
    private Serializable extendedData;

    public VerticalViewMoreCell(final Context context,
            final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public VerticalViewMoreCell(final Context context,
            final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalViewMoreCell(final Context context) {
        super(context);
    }

    /**
     * Initialize the vertical view item after construction: sets up the click
     * behavior and styles the label and the bottom line.
     */
    @Override
    public void initialize() {

        super.initialize();

        setClickable(true);
        this.setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        // While not ready, the click sends nothing at all, including no analytics
                        // event.
                        if (isReady) {
                            // tipo de item 12: weather
                            if (data != null &&
                                    BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {

                                // The weather branch ignores url, destType and line1. The target
                                // URL is read from the station profile at click time, not from the
                                // cell.
                                final Intent intent = new Intent();

                                // para este caso queremos que sea el mismo behaviour usual
                                // asi que simulamos
                                intent.setAction(
                                        "com.mirabex.WGRFFM.menuItemClicked");

                                intent.putExtra("com.mirabex.WGRFFM.USE_NAME", true);
                                intent.putExtra("com.mirabex.WGRFFM.menuItemExtras",
                                        MenuActions.WEATHER_MENU_NAME);
                                intent.putExtra("com.mirabex.WGRFFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
                                // nextScreenTitle supplies the title only in the weather and
                                // traffic branches; the generic branch uses line1 instead.
                                intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());
                                intent.putExtra("nxt_scrn_title", nextScreenTitle);

                                if (analyticsEvent != null && analyticsEvent.supported()) {
                                    intent.putExtra("com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT",
                                            analyticsEvent.getAnalyticsEventName());
                                }

                                LocalBroadcastManager.getInstance(getContext())
                                        .sendBroadcast(intent);
                            } else
                            // tipo de item 13: traffic
                        if (data != null &&
                                BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {

                                // Mirrors the weather branch, but uses the traffic menu name, the
                                // traffic event and the traffic URL.
                                final Intent intent = new Intent();

                                // para este caso queremos que sea el mismo behaviour usual
                                // asi que simulamos
                                intent.setAction(
                                        "com.mirabex.WGRFFM.menuItemClicked");

                                intent.putExtra("com.mirabex.WGRFFM.USE_NAME", true);
                                intent.putExtra("com.mirabex.WGRFFM.menuItemExtras",
                                        MenuActions.TRAFFIC_NAME);
                                intent.putExtra("com.mirabex.WGRFFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
                                intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());
                                intent.putExtra("nxt_scrn_title", nextScreenTitle);

                                if (analyticsEvent != null && analyticsEvent.supported()) {
                                    intent.putExtra("com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT",
                                            analyticsEvent.getAnalyticsEventName());
                                }

                                LocalBroadcastManager.getInstance(getContext())
                                        .sendBroadcast(intent);
                            } else {
                                // In the generic branch, destType serves as both the menu name and
                                // the app reference name, and url is sent as both "nxt_scrn_url"
                                // and "view_type".
                                final Intent intent = new Intent();

                                intent.setAction(
                                        "com.mirabex.WGRFFM.menuItemClicked");

                                intent.putExtra("com.mirabex.WGRFFM.USE_NAME", true);
                                intent.putExtra("com.mirabex.WGRFFM.menuItemExtras",
                                        destType);
                                intent.putExtra("com.mirabex.WGRFFM.EXTRA_APP_REF_NAME", destType);
                                intent.putExtra("nxt_scrn_url", url);
                                intent.putExtra("src_url", srcUrl);
                                intent.putExtra("nxt_scrn_title", line1);
                                intent.putExtra("view_type", url);

                                if (analyticsEvent != null && analyticsEvent.supported()) {
                                    intent.putExtra("com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT",
                                            analyticsEvent.getAnalyticsEventName());
                                }

                                // The extra is attached only when set, so receivers see no
                                // "EXTENDED_DATA" key otherwise.
                                if (extendedData != null) {
                                    intent.putExtra("EXTENDED_DATA", extendedData);
                                }

                                LocalBroadcastManager.getInstance(getContext())
                                        .sendBroadcast(intent);
                            }
                        }
                    }

                });

        final TextView tvLabel = findViewById(R.id.vertical_view_more_label);

        // getDimension returns pixels, so the size is set in PX and is not scaled a second time;
        // for example, a 30 px dimension with a font scale of 1.2 gives 36 px.
        final CustomFont font = controller.getUiManager().getCustomFont(0);
        tvLabel.setTypeface(font.getTypeface());

        float textSize = getResources().getDimension(R.dimen.vui_item_more_text_size);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * font.getScale());

        final View line = findViewById(R.id.vertical_view_more_line);

		// color de la linea de abajo
	    final int lineColor = controller.getUiManager().asColor(100);
	    // The bottom line's background is a solid color taken from the UI manager's palette.
	    final ColorDrawable drawable = new ColorDrawable(lineColor);
        line.setBackgroundDrawable(drawable);

    }

    public void setExtendedData(Serializable serializable) {
        this.extendedData = serializable;
    }

    public Serializable getExtendedData() {
        return this.extendedData;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Call this after the string fields are set, because the click handler reads them only when
     * the flag is true.
     */
    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public void setNextScreenTitle(String nextScreenTitle) {
        this.nextScreenTitle = nextScreenTitle;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Restores the unready state and empties every field the generic branch sends, including the
     * extended data.
     */
    public void clearBlockData() {
        super.clearBlockData();

        isReady = false;
        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";
        extendedData = null;
    }
}

/*
 * A carousel cell that shows an image above a white rounded caption box holding a title and a
 * "count / total" counter. initialize() binds the child views, so it must run before any setter
 * that touches views. The string setters only store values, which the click listener later copies
 * into a local broadcast using the same action as the current-playing cell. When pausing is
 * requested and a carousel controller is attached, a click first pauses whichever of radio or
 * episode is playing and records this on the block's CarouselBlockData. loadImageFromCache fills
 * the image from the carousel master atlas cache, and clearBlockData resets the cell for reuse.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;

public class VerticalViewCarouselCell
        extends VerticalItemView {

    private TextView titleView = null;
    private TextView counterView = null;
    /**
     * A RoundedImageView so its corners can be given the same radius as the caption box
     * background.
     */
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;

    // estas var de abajo son para copiar al intent del click
    private String url = "";
    /**
     * Only acted on when carouselController is also set, because the controller is the only route
     * to the audio service; clearBlockData resets it to false.
     */
    private boolean pauseAudio = false;
    private String destType = "";
    private String nextScreenTitle = "";
    private String line1 = "";
    /**
     * imgUrl and imgMd5 are both sent in the click intent and passed to checkAndLoadImage, so set
     * them before calling loadImageFromCache.
     */
    private String imgUrl = "";
    private String imgMd5 = "";
    // nombre para saber, de donde obtener el logical name para el master carousel
    private String imageLogicalName = "";

    // puede ser null
    // para que poder llamar al master carousel
    private CarouselBlockController carouselController = null;

    public VerticalViewCarouselCell(
            final Context context) {

        super(context);
    }

    public VerticalViewCarouselCell(
            final Context context,
            final AttributeSet attrs,
            final int defStyle) {

        super(context, attrs, defStyle);
    }

    public VerticalViewCarouselCell(
            final Context context,
            final AttributeSet attributeSet) {

        super(context, attributeSet);
    }

    /**
     * Initialize the vertical view item after construction: looks up the
     * child views by id and sets up the click behavior.
     */
    @Override
    public void initialize() {

        super.initialize();

        // One radius drives both the caption box background and the image corners, so the two
        // shapes line up.
        final float corner_radius =
            controller.getCalculations().
                dimen(R.dimen.n_vertical_cell_image_radius);

        // A white rounded drawable, built once per initialize and used as the caption box
        // background.
        Drawable drawable =
                ColorChanger.buildRoundedDrawable(getContext(),
                        corner_radius,
                        Color.WHITE,    // draw color
                        true, true, true, true);

        titleView =
                findViewById(R.id.vertical_view_carousel_title);
        // The title's left padding is a quarter of the radius in pixels, using integer division: a
        // 16 px radius gives 4 px, and a 10 px radius gives 2 px.
        titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius)/4,0,0,0);
        counterView =
                findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout =
                findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(drawable);

        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(corner_radius);

        // Empties the title so a freshly bound layout shows no text until setTitleText is called.
        clearText();

        // setup part of the click behavior
        setClickable(true);
        setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(final View view) {

                        // The intent has no explicit target; LocalBroadcastManager delivers it
                        // only to in-process receivers registered for this action.
                        final Intent intent = new Intent();

                        intent.setAction(
                                "com.mirabex.WGRFFM.sliderOrCurrentMasterItemClicked");

                        intent.putExtra(
                                "action_type",
                                destType);
                        intent.putExtra(
                                "action_url",
                                url);

                        // The analytics event name is attached only when an event is set and
                        // reports itself as supported.
                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                        }

                        // para el caso de los carousel, pausar el radio o episode,
                        // si es que son requeridos.

                        // si requiere pausar el audio del radio o del episode
                        // y solo si esta presente el controller, porque si es nulo
                        // no podemos preguntar por el estado del audio
                        if (pauseAudio && carouselController != null) {
                            // si el radio esta reproduciendo stream en vivo
                            if (carouselController.getFactory().
                                    getMainActivity().getAudioServiceController().isRadioPlaying()) {
                                // The radio is checked first, so if both the radio and an episode
                                // report playing, only the radio is paused and flagged.
                                carouselController.getFactory().
                                        getMainActivity().getAudioServiceController().pauseRadio();

                                // Records on the block's carousel data that this click paused the
                                // radio; the null checks skip this when the cell holds no block
                                // data.
                                if (getData() != null && getData().getData() != null) {
                                    ((CarouselBlockData)getData().getData()).setRadioWasPaused(true);
                                }

                            } else if (carouselController.getFactory().
                                    getMainActivity().getAudioServiceController().isEpisodePlaying()) {

                                carouselController.getFactory().
                                        getMainActivity().getAudioServiceController().pauseEpisode();

                                if (getData() != null && getData().getData() != null) {
                                    ((CarouselBlockData)getData().getData()).setEpisodeWasPaused(true);
                                }
                            }
                        }

                        // Extras are added after any pausing, so the broadcast is sent only once
                        // playback has been paused.
                        intent.putExtra("line1", line1);
                        intent.putExtra("line2", nextScreenTitle);
                        intent.putExtra("img_url", imgUrl);
                        intent.putExtra("img_md5", imgMd5);

                        LocalBroadcastManager.getInstance(getContext())
                            .sendBroadcast(intent);
                    }

                });
    }

    /**
     * Set the title label's text
     *
     * @param text The text to set for the label
     */
    public void setTitleText(
            final String text) {

        titleView.setText(text);
    }

    public void setCounterText(int count, int total) {
        // No range check is done; for example, setCounterText(3, 10) shows "3 / 10".
        counterView.setText(count + " / " + total);
    }

    public ImageView getImageView() {

        return imageView;
    }

    public TextView getTitleView() {

        return titleView;
    }

    public TextView getCounterView() {
        return counterView;
    }


    public LinearLayout getTextBoxLayout() {

        return textBoxLayout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setNextScreenTitle(String nextScreenTitle) {
        // A null or empty title is replaced by the default string resource, so after this call
        // "line2" in the click intent is never empty.
        if (TextUtils.isEmpty(nextScreenTitle)) {
            this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
        }
        else {
            this.nextScreenTitle = nextScreenTitle;
        }
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Cambia el tamaño de la imagen
     */
    public void setImageSize(int w, int h) {
        if (imageView != null) {
            // The image view's parent must use RelativeLayout params, otherwise this cast throws
            // ClassCastException. Setting the params again makes the view lay out with the new
            // width and height.
            final RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = w;
            params.height = h;
            // set the new params
            imageView.setLayoutParams(params);
        }
    }

    public void setPauseAudio(boolean pauseAudio) {
        this.pauseAudio = pauseAudio;
    }

    public void clearBlockData() {
        // Resets the texts and every value that the click intent copies. carouselController and
        // imageLogicalName are not reset.
        super.clearBlockData();

        titleView.setText("");
        counterView.setText("");

        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        pauseAudio = false;
    }

    public void clearText() {
        titleView.setText("");
    }

    public void setCarouselController(CarouselBlockController carouselController) {
        this.carouselController = carouselController;
    }

    public void setImageLogicalName(String imageLogicalName) {
        this.imageLogicalName = imageLogicalName;
    }

    public void loadImageFromCache() {
        // Nothing is loaded without a controller or a logical name.
        if (carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {

            VerticalUiController vuc = carouselController.getFactory().verticalUi();

            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            // Passes the cell's own URL, MD5 and image view, with the vertical UI controller's
            // carousel master atlas cache as the source.
            vuc.checkAndLoadImage(
                    imageLogicalName,
                    imgUrl,
                    imgMd5,
                    imageView,
                    vuc.getCarouselMasterAtlasCache(),
                    null,
                    null,
                    true);
        }
    }

    public void showCaptions(boolean show) {

        // GONE rather than INVISIBLE, so a hidden caption box takes no layout space.
        textBoxLayout.setVisibility(show
                ? View.VISIBLE
                : View.GONE);
    }
}

/*
 * Builds the app's one screen. It first creates the station profile and the audio controller. It
 * then creates one BlockFactory around one VerticalUiController, and that factory inflates and
 * initializes each cell. The carousel, current-playing and more cells are stacked in a vertical
 * LinearLayout, which becomes the content view. The two getters return null until onCreate has
 * assigned their fields.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.controllers.StationProfile;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.CarouselBlockController;
import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;

/**
 * The app's start: shows a carousel, a current-playing and a more cell, one under the other.
 */
public class MainActivity extends Activity {

    private StationProfile stationProfile = null;
    private AudioServiceController audioServiceController = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stationProfile = new StationProfile(getResources());
        audioServiceController = new AudioServiceController();
        // One factory, and the single controller inside it, is shared by all three cells.
        final BlockFactory factory = new BlockFactory(new VerticalUiController(this));

        final VerticalViewCarouselCell carouselCell =
                factory.createCell(R.layout.vertical_view_carousel_cell);
        // The carousel controller is set only after createCell returns, so the cell's initialize()
        // has already run without it.
        carouselCell.setCarouselController(new CarouselBlockController(factory));
        final VerticalViewCurrentPlayingCell currentPlayingCell =
                factory.createCell(R.layout.vertical_view_current_playing_cell);
        // The current-playing cell is bound to the live station's profile.
        currentPlayingCell.setDisplayableItem(stationProfile);

        final LinearLayout cells = new LinearLayout(this);
        cells.setOrientation(LinearLayout.VERTICAL);
        cells.addView(carouselCell);
        cells.addView(currentPlayingCell);
        // The order of the addView calls fixes the order on screen: carousel first,
        // current-playing second, more last. The tests read the cells by these indexes.
        cells.addView(factory.createCell(R.layout.vertical_view_more_cell));
        setContentView(cells);
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }
}

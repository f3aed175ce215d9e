/*
 * Launches MainActivity under Robolectric and checks that its content holds exactly three cells,
 * in carousel, current-playing, more order. It also checks that each cell is initialized: the
 * carousel title is empty, the current-playing image view has the expected id, and the more label
 * reads More. The static cells() helper is shared with the cell tests so both locate the cells the
 * same way.
 */
package com.mirabex.tunekast3.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;
import com.mirabex.tunekast3.verticalui.VerticalViewMoreCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and finds its three cells on the screen, initialized.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The cells, in the order the app shows them. */
    public static ViewGroup cells(final MainActivity activity) {
        // android.R.id.content is the frame that setContentView fills, and its first child is the
        // vertical LinearLayout the activity built.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsTheThreeCells() {
        // setup() drives the activity through onCreate, onStart and onResume, so the cells exist
        // before the checks.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup cells = cells(activity);

        // Exactly three children are expected, one per cell.
        assertEquals(3, cells.getChildCount());
        final VerticalViewCarouselCell carousel = (VerticalViewCarouselCell) cells.getChildAt(0);
        assertEquals("", carousel.getTitleView().getText().toString());
        final VerticalViewCurrentPlayingCell current =
                (VerticalViewCurrentPlayingCell) cells.getChildAt(1);
        assertEquals(R.id.currentMasterImageView, current.getImageView().getId());
        final VerticalViewMoreCell more = (VerticalViewMoreCell) cells.getChildAt(2);
        assertEquals("More",
                ((TextView) more.findViewById(R.id.vertical_view_more_label)).getText().toString());
    }
}

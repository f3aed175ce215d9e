/*
 * Starts the real app, takes its three cells by position, and checks what each cell does. This
 * covers carousel text, padding and sizing, and the broadcast a carousel or current-playing tap
 * sends. It also covers how carousel taps pause audio, image loading through the atlas cache with
 * MD5 checks, the more cell's font and colour, and its menu broadcasts. Before each test a local
 * broadcast receiver is registered that stores every intent. tap() empties that list, clicks, and
 * idles the main looper so queued broadcasts arrive before the checks.
 */
package com.mirabex.tunekast3.verticalui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.MainActivityTest;
import com.mirabex.tunekast3.analytics.AnalyticsEvent;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.ui.MenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The jobs of the three cells, taken from the started app's screen and tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalCellsTest {

    /**
     * This is the broadcast action expected from carousel and current-playing taps; the receiver
     * listens for it and for MENU.
     */
    private static final String CLICKED = "com.mirabex.WGRFFM.sliderOrCurrentMasterItemClicked";
    private static final String MENU = "com.mirabex.WGRFFM.menuItemClicked";
    /**
     * This is the extra key under which a tap carries its analytics event name.
     */
    private static final String EVENT = "com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT";
    /**
     * These are the menu extras for the item's menu name and its app reference name.
     */
    private static final String MENU_NAME = "com.mirabex.WGRFFM.menuItemExtras";
    private static final String APP_REF = "com.mirabex.WGRFFM.EXTRA_APP_REF_NAME";

    private MainActivity activity;
    private VerticalViewCarouselCell carousel;
    private VerticalViewCurrentPlayingCell current;
    private VerticalViewMoreCell more;
    /**
     * The receiver fills this list, and tap() clears it first, so it holds only the last tap's
     * intents.
     */
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cells 0, 1 and 2 are the carousel, the current-playing cell and the more cell, as the
        // activity adds them.
        final ViewGroup cells = MainActivityTest.cells(activity);
        carousel = (VerticalViewCarouselCell) cells.getChildAt(0);
        current = (VerticalViewCurrentPlayingCell) cells.getChildAt(1);
        more = (VerticalViewMoreCell) cells.getChildAt(2);
        // One filter covers both actions, so a test can see which of the two a tap sent.
        final IntentFilter filter = new IntentFilter(CLICKED);
        filter.addAction(MENU);
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // it reach the list.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                sent.add(intent);
            }
        }, filter);
    }

    /** Taps the view; returns what it sent, or null. */
    private Intent tap(final View view) {
        sent.clear();
        view.performClick();
        // LocalBroadcastManager delivers through a main-thread handler, so without idling the
        // looper the list would still be empty here.
        shadowOf(getMainLooper()).idle();
        // Only the first intent is returned. A tap that sends nothing gives null, which several
        // tests assert.
        return sent.isEmpty() ? null : sent.get(0);
    }

    private static void assertExtras(final Intent intent, final String action,
            final String... keysAndValues) {
        assertEquals(action, intent.getAction());
        // Keys and values alternate, so the array must have an even length; an odd one indexes
        // past its end and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // The key doubles as the failure message, naming the extra that differs.
            assertEquals(keysAndValues[i], keysAndValues[i + 1],
                    intent.getStringExtra(keysAndValues[i]));
        }
    }

    @Test
    public void carouselShowsAnItem() {
        carousel.setTitleText("Morning show");
        carousel.setCounterText(3, 10);
        assertEquals("Morning show", carousel.getTitleView().getText().toString());
        assertEquals("3 / 10", carousel.getCounterView().getText().toString());
        // a quarter of the 18 px radius
        assertEquals(4, carousel.getTitleView().getPaddingLeft());

        // Hidden captions are expected to be GONE, not INVISIBLE, so the text box takes no space.
        carousel.showCaptions(false);
        assertEquals(View.GONE, carousel.getTextBoxLayout().getVisibility());
        carousel.showCaptions(true);
        assertEquals(View.VISIBLE, carousel.getTextBoxLayout().getVisibility());

        // The width and height are expected to go straight into the image view's layout params.
        carousel.setImageSize(50, 60);
        assertEquals(50, carousel.getImageView().getLayoutParams().width);
        assertEquals(60, carousel.getImageView().getLayoutParams().height);
    }

    @Test
    public void carouselTapSendsItsValues() {
        carousel.setDestType("web");
        carousel.setUrl("https://radio.test/page");
        carousel.setLine1("Line");
        carousel.setNextScreenTitle("Next");
        carousel.setImgUrl("https://radio.test/img.png");
        carousel.setImgMd5("abc");
        carousel.setAnalyticsEvent(new AnalyticsEvent("carousel_tap"));
        assertExtras(tap(carousel), CLICKED, "action_type", "web",
                "action_url", "https://radio.test/page", "line1", "Line", "line2", "Next",
                "img_url", "https://radio.test/img.png", "img_md5", "abc", EVENT, "carousel_tap");

        // With an empty event name the event is unsupported, so EVENT is expected to be absent. An
        // empty next-screen title is expected to fall back to the default web-view title string.
        carousel.setAnalyticsEvent(new AnalyticsEvent(""));
        carousel.setNextScreenTitle("");
        final Intent intent = tap(carousel);
        assertFalse(intent.hasExtra(EVENT));
        assertEquals(activity.getString(R.string.default_title_for_web_view_cell),
                intent.getStringExtra("line2"));

        carousel.setAnalyticsEvent(new AnalyticsEvent("carousel_tap"));
        // After clearBlockData, every string extra is expected empty and the event absent, even
        // though an event was set just before.
        carousel.clearBlockData();
        final Intent cleared = tap(carousel);
        assertExtras(cleared, CLICKED, "action_type", "", "action_url", "", "line1", "",
                "line2", "", "img_url", "", "img_md5", "");
        assertFalse(cleared.hasExtra(EVENT));
    }

    @Test
    public void carouselTapPausesOnePlaybackAtATime() throws Exception {
        final AudioServiceController audio = activity.getAudioServiceController();
        for (final String url : new String[] {"https://radio.test/live", "https://radio.test/ep"}) {
            // Each URL is registered with the media player shadow as 60000 ms long with no
            // preparation delay, so prepare() and start() succeed without a network.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        audio.playRadio("https://radio.test/live");
        audio.playEpisode("https://radio.test/ep");
        final CarouselBlockData block = new CarouselBlockData();
        // Local id 100 is item type 1 in place 0. The block's data object is where the tap records
        // what it paused.
        carousel.setData(new BlockData(100, block));

        // Without setPauseAudio(true), a tap is expected to leave both players running.
        tap(carousel);
        assertTrue(audio.isRadioPlaying() && audio.isEpisodePlaying());

        carousel.setPauseAudio(true);
        // With both playing, the first pausing tap is expected to stop only the radio and set only
        // the radio flag.
        tap(carousel);
        assertFalse(audio.isRadioPlaying());
        assertTrue(audio.isEpisodePlaying());
        assertTrue(block.isRadioWasPaused());
        assertFalse(block.isEpisodeWasPaused());

        // The next tap, with the radio already paused, is expected to stop the episode.
        tap(carousel);
        assertFalse(audio.isEpisodePlaying());
        assertTrue(block.isEpisodeWasPaused());
    }

    /** Loads the carousel's image and waits until the image view shows another drawable. */
    private Drawable loadImage() throws InterruptedException {
        // The drawable shown before the load is the baseline, and the wait ends when the shown
        // drawable is a different object.
        final Drawable before = carousel.getImageView().getDrawable();
        carousel.loadImageFromCache();
        // The loop runs up to 500 rounds of 10 ms, about 5 s, and each round idles the main looper
        // so the loader's posted result runs. When the drawable does not change, as in the
        // expected-null cases, all 500 rounds run.
        for (int i = 0; i < 500 && carousel.getImageView().getDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return carousel.getImageView().getDrawable();
    }

    private static String writePng(final File file, final int size) throws Exception {
        // Writes a black square PNG of the given side length. Its MD5 is formatted as in the
        // controller: 32 lowercase hex digits with leading zeros.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    @Test
    public void carouselLoadsItsImageThroughTheCache() throws Exception {
        // The image is served from a file: URL, so the download step copies a local file.
        final File png = new File(activity.getFilesDir(), "slide.png");
        final File atlas = carousel.controller.getCarouselMasterAtlasCache();
        carousel.setImgUrl(png.toURI().toString());
        // An upper-case MD5 still matches, because the controller compares ignoring case.
        carousel.setImgMd5(writePng(png, 2).toUpperCase());

        // With no logical name set, the test expects no image to be shown and no atlas directory
        // to be created.
        assertNull(loadImage());
        assertFalse(atlas.exists());

        carousel.setImageLogicalName("slide");
        // The first load under the name slide finds no cached file, copies the 2 px PNG into the
        // atlas and shows it.
        assertEquals(2, ((BitmapDrawable) loadImage()).getBitmap().getWidth());
        assertTrue(new File(atlas, "slide").exists());

        // Rewriting the source at 3 px changes its MD5, so the cached 2 px file fails the check
        // and is downloaded again.
        carousel.setImgMd5(writePng(png, 3));
        assertEquals(3, ((BitmapDrawable) loadImage()).getBitmap().getWidth());

        // A new name has no cached file and the URL is empty, so the load fails and the drawable
        // is expected to be null.
        carousel.setImageLogicalName("other");
        carousel.setImgUrl("");
        assertNull(loadImage());
    }

    @Test
    public void currentPlayingTapSendsTheStation() {
        // Tapping the cell or its image view is expected to send the same station extras, taken
        // from the string resources.
        for (final View view : new View[] {current, current.getImageView()}) {
            assertExtras(tap(view), CLICKED,
                    "action_type", activity.getString(R.string.station_action_type),
                    "action_url", activity.getString(R.string.station_action_url),
                    "line1", activity.getString(R.string.station_name),
                    "line2", activity.getString(R.string.station_description),
                    "img_url", activity.getString(R.string.station_logo_url),
                    "img_md5", activity.getString(R.string.station_logo_md5));
        }
        // Once its data is cleared, a current-playing tap is expected to send nothing, while a
        // cleared carousel still sends empty extras.
        current.clearBlockData();
        assertNull(tap(current));
    }

    @Test
    public void moreCellLook() {
        final TextView label = (TextView) more.findViewById(R.id.vertical_view_more_label);
        // The label is expected to use UiManager's font index 0, which is the first entry of the
        // families array.
        assertEquals(more.controller.getUiManager().getCustomFont(0).getTypeface(),
                label.getTypeface());
        // 14 sp at font 0's scale, 1.2
        assertEquals(16.8f, label.getTextSize(), 0.01f);
        // The divider's background is expected to be colour resource ui_color_100, the name
        // asColor(100) looks up.
        assertEquals(activity.getColor(R.color.ui_color_100), ((ColorDrawable)
                more.findViewById(R.id.vertical_view_more_line).getBackground()).getColor());
    }

    @Test
    public void moreCellTapOnWeatherOrTrafficSendsTheStationsPage() {
        // Ready is set first, because the next test expects no broadcast while the cell is not
        // ready.
        more.setReady(true);
        more.setNextScreenTitle("Outside");
        more.setAnalyticsEvent(new AnalyticsEvent("more_tap"));
        // Local id 1203 is item type 12, expected to send the weather name and the station weather
        // URL. Id 1300 is type 13, expected to send traffic.
        more.setData(new BlockData(1203, null));
        assertExtras(tap(more), MENU, MENU_NAME, MenuActions.WEATHER_MENU_NAME,
                APP_REF, MenuActions.EVENT_WEATHER, "nxt_scrn_title", "Outside", EVENT, "more_tap",
                "nxt_scrn_url", activity.getString(R.string.station_weather_url));
        more.setData(new BlockData(1300, null));
        assertExtras(tap(more), MENU, MENU_NAME, MenuActions.TRAFFIC_NAME,
                APP_REF, MenuActions.EVENT_TRAFFIC, "nxt_scrn_title", "Outside", EVENT, "more_tap",
                "nxt_scrn_url", activity.getString(R.string.station_traffic_url));
    }

    @Test
    public void moreCellTapOnAnotherItemSendsItsValuesOnceReady() {
        // These values are set while the cell is not ready, so the first tap is expected to send
        // nothing.
        more.setDestType("podcasts");
        more.setUrl("list");
        more.setSrcUrl("https://radio.test/podcasts");
        more.setLine1("Podcasts");
        assertNull(tap(more));

        more.setReady(true);
        final Intent intent = tap(more);
        assertExtras(intent, MENU, MENU_NAME, "podcasts", APP_REF, "podcasts",
                "nxt_scrn_url", "list", "view_type", "list",
                "src_url", "https://radio.test/podcasts", "nxt_scrn_title", "Podcasts");
        // The USE_NAME flag is expected to be true for such an item.
        assertTrue(intent.getBooleanExtra("com.mirabex.WGRFFM.USE_NAME", false));
        // EXTENDED_DATA is expected only once setExtendedData has given a value; 7 then comes back
        // as a serializable extra.
        assertFalse(intent.hasExtra("EXTENDED_DATA"));
        more.setExtendedData(7);
        assertEquals(7, tap(more).getSerializableExtra("EXTENDED_DATA"));

        // Cleared data is expected to make the cell send nothing, even while it is ready.
        more.clearBlockData();
        assertNull(tap(more));
    }
}

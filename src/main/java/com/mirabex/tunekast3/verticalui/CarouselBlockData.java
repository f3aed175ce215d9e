/*
 * Held as a BlockData's data object. The tests expect a pausing carousel tap to set the radio flag
 * on its first pause and the episode flag on the next.
 */
package com.mirabex.tunekast3.verticalui;

/**
 * A carousel block's data: which playback a tap on it paused.
 */
public class CarouselBlockData {

    /**
     * Both flags start false, and nothing in this class sets them back once a setter has made them
     * true.
     */
    private boolean radioWasPaused = false;
    private boolean episodeWasPaused = false;

    public boolean isRadioWasPaused() {
        return radioWasPaused;
    }

    public void setRadioWasPaused(final boolean radioWasPaused) {
        this.radioWasPaused = radioWasPaused;
    }

    public boolean isEpisodeWasPaused() {
        return episodeWasPaused;
    }

    public void setEpisodeWasPaused(final boolean episodeWasPaused) {
        this.episodeWasPaused = episodeWasPaused;
    }
}

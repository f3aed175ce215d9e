package com.mirabex.tunekast3.controllers;

/**
 * Holds what the current-playing cell shows.
 */
public class CurrentMasterFactory {

    /**
     * An item the current-playing cell can show and send on a tap.
     */
    public interface CurrentPlayingDisplayableItem {

        String playDisplayableGetCellAtmType();

        String playDisplayableGetCellAtmUrl();

        String playDisplayableGetTitle();

        String playDisplayableGetDescription();

        String playDisplayableGetCellImageUrl();

        String playDisplayableGetCellImageMd5();
    }
}

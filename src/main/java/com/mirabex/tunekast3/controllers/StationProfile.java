/*
 * Exposes the live station's action type and URL, name, description, logo URL and MD5 as the item
 * the current-playing cell shows. It also gives the weather and traffic page URLs. Every getter
 * reads its own string resource at call time, so nothing is stored between calls.
 */
package com.mirabex.tunekast3.controllers;

import android.content.res.Resources;

import com.mirabex.tunekast3.R;

/**
 * The live station, read from string resources; the current-playing cell shows it.
 */
public class StationProfile implements CurrentMasterFactory.CurrentPlayingDisplayableItem {

    /**
     * Only the Resources object is kept, and each getter looks its value up anew.
     */
    private final Resources resources;

    public StationProfile(final Resources resources) {
        this.resources = resources;
    }

    @Override
    public String playDisplayableGetCellAtmType() {
        return resources.getString(R.string.station_action_type);
    }

    @Override
    public String playDisplayableGetCellAtmUrl() {
        return resources.getString(R.string.station_action_url);
    }

    @Override
    public String playDisplayableGetTitle() {
        return resources.getString(R.string.station_name);
    }

    @Override
    public String playDisplayableGetDescription() {
        return resources.getString(R.string.station_description);
    }

    @Override
    public String playDisplayableGetCellImageUrl() {
        return resources.getString(R.string.station_logo_url);
    }

    @Override
    public String playDisplayableGetCellImageMd5() {
        return resources.getString(R.string.station_logo_md5);
    }

    /**
     * The tests expect the more cell's weather item to send this as its next-screen URL.
     */
    public String getWeatherUrl() {
        return resources.getString(R.string.station_weather_url);
    }

    /**
     * The tests expect the more cell's traffic item to send this as its next-screen URL.
     */
    public String getTrafficUrl() {
        return resources.getString(R.string.station_traffic_url);
    }
}

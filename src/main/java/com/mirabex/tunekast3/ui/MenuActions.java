package com.mirabex.tunekast3.ui;

/**
 * Names of the menu's actions and their analytics events.
 */
public final class MenuActions {

    public static final String WEATHER_MENU_NAME = "weather";
    public static final String EVENT_WEATHER = "event_weather";
    public static final String TRAFFIC_NAME = "traffic";
    public static final String EVENT_TRAFFIC = "event_traffic";

    private MenuActions() {
    }
}

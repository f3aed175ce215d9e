/*
 * Keeps one MediaPlayer for the radio and one for episodes, so each can play or pause without
 * touching the other. Both play methods go through play(), which reloads the chosen player with
 * the new URL and starts it.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the live radio and episodes, each on a player of its own.
 */
public class AudioServiceController {

    private final MediaPlayer radioPlayer = new MediaPlayer();
    private final MediaPlayer episodePlayer = new MediaPlayer();

    public void playRadio(final String url) throws IOException {
        play(radioPlayer, url);
    }

    public void playEpisode(final String url) throws IOException {
        play(episodePlayer, url);
    }

    private static void play(final MediaPlayer player, final String url) throws IOException {
        // The player is reset first so that one which already played can take a new URL. prepare()
        // blocks until the player is ready and throws IOException on a bad source.
        player.reset();
        player.setDataSource(url);
        player.prepare();
        player.start();
    }

    public boolean isRadioPlaying() {
        return radioPlayer.isPlaying();
    }

    public void pauseRadio() {
        radioPlayer.pause();
    }

    public boolean isEpisodePlaying() {
        return episodePlayer.isPlaying();
    }

    public void pauseEpisode() {
        episodePlayer.pause();
    }
}

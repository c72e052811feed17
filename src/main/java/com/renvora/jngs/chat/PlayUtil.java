/*
 * start replaces any current player with a new MediaPlayer that prepares in the background and
 * begins playing once ready. stop releases the player and clears the field, and isPlaying reads
 * that same field.
 */
package com.renvora.jngs.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.renvora.plat.util.PrintUtils;

/**
 * Plays one voice message at a time from a URL. start stops what is playing first; the
 * completion listener set afterwards applies to the current playback.
 */
public class PlayUtil {

    private MediaPlayer mediaPlayer;

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            // A player in an invalid state throws here, and that is reported as not playing.
            return false;
        }
    }

    public void start(String url) {
        // The old player is released first, so two voice messages never sound at once.
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparing asynchronously keeps the caller's thread free while the URL loads;
            // playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                PrintUtils.printStackTrace(e);
            }
            // release runs even when stop threw, so the native player is always freed before the
            // field is cleared.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Call this after start; before start or after stop there is no player, and the listener
        // is dropped.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }
}

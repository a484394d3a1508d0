/*
 * Plays one audio source at a time through a single shared MediaPlayer, created on first use and
 * reset before each new source. isPause records that onPause paused playback, so onResume restarts
 * only what it paused. onRelease frees the player, and the next playAudio builds a new one.
 */
package com.alreto.school.teacherClient.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlay {

    private static MediaPlayer mp;
    private static boolean isPause;

    /**
     * 播放音频
     */
    public static void playAudio(final String data, MediaPlayer.OnCompletionListener listener) {
        if (mp == null) {
            mp = new MediaPlayer();
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false after the reset lets the player go on to call the completion
                    // listener, so callers still learn that playback ended.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mp.reset();
        }
        isPause = false;
        try {
            mp.setDataSource(data);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnCompletionListener(listener);
            // prepare blocks until the source is ready. If setDataSource or prepare throws
            // IOException, the catch below resets the player and still calls the listener.
            mp.prepare();
            mp.start();

        } catch (IOException e) {
            e.printStackTrace();
            mp.reset();
            if (listener != null) {
                listener.onCompletion(mp);
            }
        }

    }

    public static void stop() {
        if (mp != null) {
            mp.stop();
        }
        isPause = false;

    }

    public static void onPause() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
            isPause = true;
        }
    }

    public static void onResume() {
        // Restarts only playback that onPause paused; a stopped player or a fresh source is left
        // alone.
        if (mp != null && isPause && !mp.isPlaying()) {
            mp.start();
            isPause = false;

        }
    }

    public static void onRelease() {
        if (mp != null) {
            mp.release();
            mp = null;
        }

    }

    public static boolean isPlaying() {
        if (mp != null)
            return mp.isPlaying();
        return false;
    }
}

/*
 * Plays audio from a URL with one reusable MediaPlayer. play resets the player or creates one,
 * prepares it asynchronously, and starts playback in the prepared callback. isPrepared records
 * whether that callback has run: pause uses it to cancel a load still in preparation, and rePlay
 * uses it to resume only a prepared player. onDestroy releases the player, and a later play
 * creates a new one.
 */
package com.caltabex.robot.girl.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 网络音频播放
 */
public class MediaUtils {

    public interface OnStartListener {
        void onStartPlay();
    }

    private MediaPlayer mPlayer;
    private OnStartListener mStartListener;
    /**
     * Set to false by each play and by onDestroy, and to true only in onPrepared.
     */
    private boolean isPrepared = false;

    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    public void setOnStartListener(OnStartListener listener) {
        mStartListener = listener;
    }

    /**
     * 异步准备，准备好后开始播放并回调 OnStartListener
     */
    public void play(String url, MediaPlayer.OnCompletionListener listener) {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            } else {
                // reset returns the used player to its idle state so that a new data source can be
                // set.
                mPlayer.reset();
            }
            isPrepared = false;
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(listener);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    mp.start();
                    if (mStartListener != null) {
                        mStartListener.onStartPlay();
                    }
                }
            });
            mPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins in onPrepared above.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备中暂停即取消本次播放
     */
    public void pause() {
        if (mPlayer == null) return;
        if (!isPrepared) {
            // Reset drops the pending preparation, so this load never starts playing; the next
            // play sets a new source.
            mPlayer.reset();
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void rePlay() {
        // Resuming needs a prepared, paused player; after a reset in pause, isPrepared is still
        // false, so this does nothing.
        if (mPlayer != null && isPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        isPrepared = false;
    }
}

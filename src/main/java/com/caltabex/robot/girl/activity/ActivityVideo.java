/*
 * Plays a single video. onInitStart sets up the url extra and starts it at once. Back goes to the
 * player first and closes the screen only when the player does not consume it. Pausing releases
 * every player, so playback stops when the screen leaves the foreground.
 */
package com.caltabex.robot.girl.activity;

import com.caltabex.robot.girl.R;
import com.fast.library.ui.ContentView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video named by the "url" extra.
 */
@ContentView(R.layout.activity_video)
public class ActivityVideo extends CommonActivity {

    @Override
    public void onInitStart() {
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) findViewById(R.id.jc_activity_video);
        player.setUp(getIntent().getStringExtra("url"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}

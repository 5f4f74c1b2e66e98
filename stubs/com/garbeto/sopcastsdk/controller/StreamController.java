// Stand-in for the SopCast RTMP SDK's StreamController: keeps configuration, packer, sender, bitrate and started/paused/muted state; encodes nothing.
package com.garbeto.sopcastsdk.controller;

import com.garbeto.sopcastsdk.configuration.AudioConfiguration;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.controller.audio.NormalAudioController;
import com.garbeto.sopcastsdk.controller.video.ScreenVideoController;
import com.garbeto.sopcastsdk.stream.packer.rtmp.RtmpPacker;
import com.garbeto.sopcastsdk.stream.sender.rtmp.RtmpSender;

public class StreamController {
    private final ScreenVideoController videoController;
    private final NormalAudioController audioController;
    private AudioConfiguration audioConfiguration;
    private VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().build();
    private RtmpPacker packer;
    private RtmpSender sender;
    private boolean started, paused, muted;
    private int bps;

    public StreamController(ScreenVideoController videoController, NormalAudioController audioController) {
        this.videoController = videoController;
        this.audioController = audioController;
    }

    public void setAudioConfiguration(AudioConfiguration configuration) {
        audioConfiguration = configuration;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        videoConfiguration = configuration;
    }

    public void setPacker(RtmpPacker packer) {
        this.packer = packer;
    }

    public void setSender(RtmpSender sender) {
        this.sender = sender;
    }

    public void start() {
        if (started || packer == null || sender == null) return;
        started = true;
        paused = false;
        bps = videoConfiguration.maxBps;
    }

    public void stop() {
        if (!started) return;
        started = false;
        paused = false;
        sender.stop();
    }

    public void pause() {
        if (started) paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean setVideoBps(int bps) {
        if (!started || bps < videoConfiguration.minBps || bps > videoConfiguration.maxBps) return false;
        this.bps = bps;
        return true;
    }
}

/*
 * Holds the push parameters read by ALivePusherManager in public fields. Each setter stores one
 * value and returns this, so calls can be chained. createDefault gives a ready set for one RTMP
 * address.
 */
package com.caltabex.robot.girl.live;

/**
 * Description: 推流请求参数
 */

public class ALiveRequestBuilder {

    public int site;
    public int dx;
    public int dy;
    public boolean isPortrait;
    public String watermarkUrl;
    public int cameraFacing;
    public int videoResolution;
    public boolean isBeauty;
    public String rtmpUrl;
    /**
     * Bitrates are in kb/s; ALivePusherManager multiplies each one by 1000 before putting it in
     * the recorder configuration.
     */
    public int bestBitrate;       //最适合的码率 单位kb/s
    public int minBitrate;      //最小码率
    public int maxBitrate;      //最大码率
    public int initBitrate;    //初始码率
    public int frameRate;
    /**
     * Delay in ms before a connection error is reported as a failure. The int setter widens into
     * this long.
     */
    public long timeOut;

    /**
     * Defaults: bitrates of 500 to 800 kb/s starting at 600, 30 frames per second, portrait
     * (rotation 0), camera facing 0, resolution 2, beauty on, and a timeout of 15 * 1000 = 15000
     * ms.
     */
    public static ALiveRequestBuilder createDefault(String rtmpUrl) {
        ALiveRequestBuilder requestBuilder = new ALiveRequestBuilder()
                .bestBitrate(600)
                .cameraFacing(0)
                .videoResolution(2)
                .portrait(true)
                .rtmpUrl(rtmpUrl)
                .minBitrate(500)
                .maxBitrate(800)
                .frameRate(30)
                .initBitrate(600)
                .timeOut(15 * 1000)
                .beauty(true);
        return requestBuilder;
    }


    public ALiveRequestBuilder videoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
        return this;
    }

    public ALiveRequestBuilder timeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ALiveRequestBuilder rtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
        return this;
    }

    public ALiveRequestBuilder beauty(boolean beauty) {
        this.isBeauty = beauty;
        return this;
    }

    public ALiveRequestBuilder portrait(boolean portrait) {
        isPortrait = portrait;
        return this;
    }

    public ALiveRequestBuilder cameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
        return this;
    }

    public ALiveRequestBuilder watermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
        return this;
    }

    public ALiveRequestBuilder dx(int dx) {
        this.dx = dx;
        return this;
    }

    public ALiveRequestBuilder dy(int dy) {
        this.dy = dy;
        return this;
    }

    public ALiveRequestBuilder site(int site) {
        this.site = site;
        return this;
    }

    public ALiveRequestBuilder bestBitrate(int bestBitrate) {
        this.bestBitrate = bestBitrate;
        return this;
    }

    public ALiveRequestBuilder minBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
        return this;
    }

    public ALiveRequestBuilder maxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public ALiveRequestBuilder initBitrate(int initBitrate) {
        this.initBitrate = initBitrate;
        return this;
    }

    public ALiveRequestBuilder frameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

}

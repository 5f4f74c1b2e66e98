// Stand-in for the SopCast RTMP SDK's VideoConfiguration: video size and bitrate bounds (kbps).
package com.garbeto.sopcastsdk.configuration;

public final class VideoConfiguration {
    public final int width;
    public final int height;
    public final int minBps;
    public final int maxBps;

    private VideoConfiguration(Builder builder) {
        width = builder.width;
        height = builder.height;
        minBps = builder.minBps;
        maxBps = builder.maxBps;
    }

    public static class Builder {
        private int width = 640;
        private int height = 360;
        private int minBps = 400;
        private int maxBps = 1300;

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}

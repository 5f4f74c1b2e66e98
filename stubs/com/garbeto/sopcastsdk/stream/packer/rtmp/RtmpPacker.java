// Stand-in for the SopCast RTMP SDK's RtmpPacker: keeps its audio parameters.
package com.garbeto.sopcastsdk.stream.packer.rtmp;

public class RtmpPacker {
    private int sampleRate;
    private int sampleSize;
    private boolean stereo;

    public void initAudioParams(int sampleRate, int sampleSize, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleSize = sampleSize;
        this.stereo = stereo;
    }
}

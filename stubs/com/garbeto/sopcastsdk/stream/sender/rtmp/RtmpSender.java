// Stand-in for the SopCast RTMP SDK's RtmpSender: keeps address and stream parameters and reports to its listener; sends nothing over the network.
package com.garbeto.sopcastsdk.stream.sender.rtmp;

public class RtmpSender {
    public interface OnSenderListener {
        void onConnecting();

        void onConnected();

        void onDisConnected();

        void onPublishFail();

        void onNetGood();

        void onNetBad();
    }

    private OnSenderListener listener;
    private String address;
    private int width, height;
    private int sampleRate, sampleSize;
    private boolean stereo;
    private boolean connected;

    public void setVideoParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAudioParams(int sampleRate, int sampleSize, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleSize = sampleSize;
        this.stereo = stereo;
    }

    public void setSenderListener(OnSenderListener listener) {
        this.listener = listener;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void connect() {
        if (listener != null) listener.onConnecting();
        connected = address != null && address.startsWith("rtmp://");
        if (listener != null) {
            if (connected) listener.onConnected();
            else listener.onPublishFail();
        }
    }

    public void stop() {
        if (!connected) return;
        connected = false;
        if (listener != null) listener.onDisConnected();
    }
}

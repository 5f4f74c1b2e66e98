// Stand-in for the Aliyun live-push SDK's AlivcMediaRecorder: keeps the recorder's state and reports through its listeners and subscribers; no camera, encoder or network.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlivcMediaRecorder {
    private final AlivcRecordReporter reporter = new AlivcRecordReporter();
    private final Map<Integer, AlivcEventSubscriber> subscribers = new HashMap<>();
    private Context context;
    private Map<String, Object> config;
    private Surface surface;
    private boolean prepared;
    private String recordingUrl;
    private int flags;
    private int cameraFacing;
    private int bitrate;
    private int previewWidth, previewHeight;
    private OnRecordStatusListener statusListener;
    private OnNetworkStatusListener networkListener;
    private OnLiveRecordErrorListener errorListener;

    public void init(Context context) {
        this.context = context;
    }

    public AlivcRecordReporter getRecordReporter() {
        return reporter;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        statusListener = listener;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
        networkListener = listener;
    }

    public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
        errorListener = listener;
    }

    public void prepare(Map<String, Object> config, Surface surface) {
        this.config = config;
        this.surface = surface;
        cameraFacing = intOf("camera-facing", cameraFacing);
        bitrate = intOf("initial-video-bitrate", bitrate);
        prepared = true;
        if (statusListener != null) {
            statusListener.onDeviceAttach();
            statusListener.onSessionAttach();
        }
        post(4, null);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Does nothing in this stub, whereas the SDK's recorder focuses the camera on the given
     * preview point.
     */
    public void focusing(float x, float y) {
    }

    /** Pushes nowhere: the stream to url is marked connected without any network. */
    public void startRecord(String url) {
        if (!prepared) {
            throw new IllegalStateException("recorder not prepared");
        }
        if (url == null || !url.startsWith("rtmp://")) {
            if (errorListener != null) errorListener.onError(-22);
            return;
        }
        recordingUrl = url;
        if (networkListener != null) networkListener.onConnectionStatusChange(1);
        reporter.put(4, bitrate);
        post(1, null);
        post(3, null);
        if (networkListener != null) networkListener.onConnectionStatusChange(2);
    }

    public void stopRecord() {
        if (recordingUrl == null) return;
        recordingUrl = null;
        reporter.put(4, 0);
        if (networkListener != null) networkListener.onConnectionStatusChange(4);
    }

    public void reset() {
        stopRecord();
        if (prepared) {
            prepared = false;
            surface = null;
            if (statusListener != null) {
                statusListener.onSessionDetach();
                statusListener.onDeviceDetach();
            }
        }
    }

    public void release() {
        reset();
        subscribers.clear();
        statusListener = null;
        networkListener = null;
        errorListener = null;
        context = null;
    }

    /**
     * Only flips the stored facing between 0 and 1 and returns the new value, whereas the SDK's
     * recorder also switches the camera that feeds the preview and the stream.
     */
    public int switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        return cameraFacing;
    }

    /**
     * Only stores the bits and nothing reads them, whereas in the SDK these flags switch recorder
     * features such as the beauty filter on and off.
     */
    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    public void subscribeEvent(AlivcEventSubscriber subscriber) {
        subscribers.put(subscriber.getEventType(), subscriber);
    }

    public void unSubscribeEvent(int eventType) {
        subscribers.remove(eventType);
    }

    private void post(int eventType, Bundle data) {
        for (AlivcEventSubscriber s : new ArrayList<>(subscribers.values())) {
            if (s.getEventType() == eventType) s.getResponse().onEvent(new AlivcEvent(data));
        }
    }

    private int intOf(String key, int fallback) {
        Object value = config == null ? null : config.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}

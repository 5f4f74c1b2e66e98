/*
 * Handles socket messages of the audio type: reads the url field from the JSON payload and hands
 * it to the AudioListener given at construction, and does nothing when that listener is null.
 */
package com.caltabex.robot.girl.socket.type;

import com.caltabex.robot.girl.socket.SocketStr;
import com.fast.library.utils.GsonUtils;

/**
 * {"type":"audio","url":"http://..."}: 播放客服发来的音频
 */
public class AudioMessage extends SocketMessage {

    public interface AudioListener {
        void getAudio(String url);
    }

    private AudioListener mListener;

    public AudioMessage(AudioListener listener) {
        mListener = listener;
    }

    @Override
    public String getType() {
        return SocketStr.Type.AUDIO;
    }

    @Override
    public void handleMessage(String payload) {
        String url = GsonUtils.optString(payload, "url");
        if (mListener != null) {
            mListener.getAudio(url);
        }
    }
}

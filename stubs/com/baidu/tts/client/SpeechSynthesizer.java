// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: keeps keys and parameters; its licence check always refuses, so initTts fails and every speak reports onError.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the keys, app id and parameters in a map that nothing in this stub reads back, so unlike
 * the Baidu SDK, which passes the keys to its licence check and applies the parameters when it
 * synthesizes, setting them changes nothing here and each setter simply returns 0.
 */
public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String AUDIO_ENCODE_AMR = "amr";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_BITRATE_AMR_15K85 = "amr_15k85";
    public static final String PARAM_VOCODER_OPTIM_LEVEL = "vocoder_optim_level";

    private static final int ERROR_AUTH = -1;
    private static final int ERROR_NOT_INIT = -2;
    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private int utterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setApiKey(String apiKey, String secretKey) {
        params.put("api_key", apiKey);
        params.put("secret_key", secretKey);
        return 0;
    }

    public int setAppId(String appId) {
        params.put("app_id", appId);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /** The licence check: no licence server is reachable from this stand-in, so it always refuses. */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public int initTts(TtsMode mode) {
        return auth(mode).isSuccess() ? 0 : ERROR_AUTH;
    }

    /** No engine is ever initialised without a licence, so every speak ends in onError. */
    public int speak(String text) {
        if (listener != null) {
            listener.onError(String.valueOf(utterance++), new SpeechError(ERROR_NOT_INIT, "语音合成未初始化(授权失败)"));
        }
        return ERROR_NOT_INIT;
    }

    public int release() {
        listener = null;
        context = null;
        return 0;
    }
}

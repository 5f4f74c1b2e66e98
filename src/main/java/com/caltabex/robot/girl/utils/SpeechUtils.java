/*
 * Drives text-to-speech through the speech SDK's synthesizer singleton. The constructor points
 * offline model files at a directory on external storage. It then sets credentials from
 * RDiffUtils.getBaiduKey and the voice parameters, and only calls initTts if mixed-mode
 * authorization succeeds; a failed authorization shows a toast instead. speak stores the caller's
 * listener, and the SDK callbacks forward synthesis start and playback finish to it.
 */
package com.caltabex.robot.girl.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.LogUtils;

import java.util.ArrayList;

/**
 * 百度语音合成
 */
public class SpeechUtils  implements SpeechSynthesizerListener {

    private SpeechSynthesizer mSpeechSynthesizer;
    private String mSampleDirPath;
    /**
     * Only one listener is kept, so callbacks for any utterance go to whichever listener was
     * passed to the latest non-empty speak call.
     */
    private OnSpeechListener mSpeechListener;

    public interface OnSpeechListener{
        void speechStart(String text);
        void speechFinish(String text);
    }

    /**
     * Default parameter values passed to the synthesizer as strings; BOY, GIRL and CAT are
     * alternatives for setSpeaker.
     */
    public interface SpeakParam{
        String SPEAKER = "0";
        String VOLUME = "5";
        String SPEED = "5";
        String PITCH = "5";
        String BOY = "1";
        String GIRL = "0";
        String CAT = "4";
    }

    public SpeechUtils(Context context) {
        if (mSampleDirPath == null){
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            mSampleDirPath = sdcardPath + "/" + RSpeech.SAMPLE_DIR_NAME;
        }
        init(context);
    }

    private void init(Context context){
        // 获取实例
        ArrayList<String> keys = RDiffUtils.getBaiduKey();
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        // 设置鉴权信息
        mSpeechSynthesizer.setApiKey(keys.get(0), keys.get(1));
        mSpeechSynthesizer.setAppId(keys.get(2));
        // 设置语音合成参数
        setParam();
        AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
        if (authInfo.isSuccess()) {
            mSpeechSynthesizer.initTts(TtsMode.MIX);
        } else {
            toast("授权失败");
        }
    }

    private void setParam(){
        // 文本模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/bd_etts_text.dat");
        // 声学模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/bd_etts_speech_female.dat");
        // 混合模式
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        // 发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, SpeakParam.SPEAKER);
        // 音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, SpeakParam.VOLUME);
        // 音速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, SpeakParam.SPEED);
        // 音调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, SpeakParam.PITCH);
        // 编码格式
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_AMR);
        // 采样率（音频比特率）
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_AMR_15K85);
        // 声码器等级
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOCODER_OPTIM_LEVEL, "2");
    }

    /**
     * 设置合成发音人
     */
    public void setSpeaker(String speaker){
        // Changes the speaker on the shared synthesizer, so it applies to later speak calls.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
    }

    /**
     * 合成方法
     */
    public void speak(String text,OnSpeechListener listener) {
        // Null or empty text is skipped and the previous listener stays in place.
        if(!TextUtils.isEmpty(text)){
            mSpeechListener = listener;
            mSpeechSynthesizer.speak(text);
        }
    }

    public void release(){
        try {
            // Exceptions from release are printed and swallowed.
            mSpeechSynthesizer.release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        // Only synthesis start and playback finish reach the stored listener; the other callbacks
        // just log.
        if(mSpeechListener != null){
            mSpeechListener.speechStart(utteranceId);
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        LogUtils.e("robotdev", "onSynthesizeDataArrived-" + utteranceId);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        LogUtils.e("robotdev", "onSynthesizeFinish-"+utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        LogUtils.e("robotdev", "onSpeechStart-"+utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        LogUtils.e("robotdev", "onSpeechProgressChanged-"+utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        LogUtils.e("robotdev", "onSpeechFinish-"+utteranceId);
        if(mSpeechListener!= null){
            mSpeechListener.speechFinish(utteranceId);
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        LogUtils.e("robotdev", speechError.description + "-onError-"+utteranceId);
        // The stored listener is not called here, only the toast is shown.
        toast(speechError.description);
    }

    private void toast(String msg){
        ToastUtil.get().shortToast(msg);
    }
}

/*
 * Wraps an Android SpeechRecognizer bound to the speech SDK's recognition service and turns each
 * final result into robot actions. startVoice builds a start Intent from the default shared
 * preferences via bindParams and begins listening. onResults takes the first item of the result
 * JSON and hands it to onParseContent. That method either switches the active robot through
 * RobotManager or passes the text to onNormalContent, which maps fixed phrases to
 * RecognitionResult callbacks or media events. Parse failures restart listening, and recognizer
 * errors are logged and reported to the callback.
 */
package com.caltabex.robot.girl.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.baidu.speech.VoiceRecognitionService;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.MusicHelper;
import com.caltabex.robot.girl.helper.PlatformVideoHelper;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.interfaces.RecognitionResult;
import com.caltabex.robot.girl.item.ActionType;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 识别工具类
 */
public class RecognitionUtils implements RecognitionListener {

    /**
     * Stays null unless the constructor got both a non-null Activity and a non-null callback;
     * startVoice and cancelVoice need it set, while onDestroy checks for null.
     */
    private SpeechRecognizer speechRecognizer;
    private Activity mContext;
    private RecognitionResult mRecognitionResult;

    public RecognitionUtils(Activity context, RecognitionResult recognitionResult) {
        mContext = context;
        mRecognitionResult  = recognitionResult;
        if(mContext != null && mRecognitionResult != null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context, new ComponentName(context, VoiceRecognitionService.class));
            speechRecognizer.setRecognitionListener(this);
        }
    }

    /**
     * Copies optional preference values into the start Intent, keeping only the text before the
     * first comma of each stored string. For example, a stored "10060,xyz" becomes "10060".
     */
    public void bindParams(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (sp.getBoolean("tips_sound", true)) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
        }
        if (sp.contains("infile")) {
            String tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        // The outfile preference is only a switch; the output path itself is fixed.
        if (sp.getBoolean("outfile", false)) {
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (sp.contains("sample")) {
            String tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                // parseInt throws NumberFormatException if the trimmed text is not an integer, and
                // that exception leaves startVoice.
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (sp.contains("language")) {
            String tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("language", tmp);
            }
        }
        if (sp.contains("nlu")) {
            String tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("nlu", tmp);
            }
        }
        // Only the presence of the vad key matters; the value sent is always "search".
        if (sp.contains("vad")) {
            intent.putExtra("vad", "search");
        }
        // Holds the numeric prop text so that the language-model file below can be chosen from it;
        // it stays null when prop is absent or empty.
        String prop = null;
        if (sp.contains("prop")) {
            String tmp = sp.getString("prop", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("prop", Integer.parseInt(tmp));
                prop = tmp;
            }
        }

        // Offline model and license paths are set on every call, whatever the preferences hold.
        intent.putExtra("asr-base-file-path", "/sdcard/easr/s_1");
        intent.putExtra("license-file-path", "/sdcard/easr/license-tmp-20150530.txt");
        if (null != prop) {
            int propInt = Integer.parseInt(prop);
            // Only prop 10060 and 20000 add a language-model path; any other value sends prop
            // without one.
            if (propInt == 10060) {
                intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_Navi");
            } else if (propInt == 20000) {
                intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_InputMethod");
            }
        }
    }

    /**
     * Each start uses a fresh Intent, so preference changes take effect on the next listen.
     */
    public void startVoice(){
        Intent intent = new Intent();
        bindParams(intent);
        speechRecognizer.startListening(intent);
    }

    public void cancelVoice(){
        speechRecognizer.cancel();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        // Error codes without a case leave the builder empty, so only the prefix is logged.
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append("音频问题");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append("连接超时");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append("没有匹配的识别结果");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append("引擎忙");
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append("服务端错误");
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append("其它客户端错误");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append("没有语音输入");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append("权限不足");
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append("网络问题");
                break;
        }
        RobotUtils.errorInfo("声音识别错误：" + sb.toString());
        // The callback always receives an empty string, whatever the error code.
        mRecognitionResult.recognitionError("");
    }

    /**
     * Maps recognized text to an action. Several phrasings of a mode request collapse to one fixed
     * phrase, and exit phrases call exitApp. Pause, play, next and previous post media events only
     * while music or video is playing. Otherwise they fall through to identifyWords like any other
     * text, so "播放" with nothing playing is handled as ordinary words.
     */
    private void onNormalContent(String content){
        RobotUtils.logInfo("处理识别内容："+ content);
        switch (content){
            case "物体识别":
            case "启动物体识别模式":
            case "物体识别模式":
                mRecognitionResult.objectRecognition("启动物体识别模式");
                break;
            case "人脸识别":
            case "启动人脸识别模式":
            case "人脸识别模式":
                mRecognitionResult.faceRecognition("启动人脸识别模式");
                break;
            case "暂停":
                if (MusicHelper.isPlaying ||PlatformVideoHelper.isPlayVideo){
                    EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PASUE);
                }else {
                    if(StringUtils.isNotEmpty(content)){
                        mRecognitionResult.identifyWords(content);
                    }else {
                        startVoice();
                    }
                }
                break;
            case "播放":
                if (MusicHelper.isPlaying || PlatformVideoHelper.isPlayVideo){
                    EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PLAY);
                }else {
                    if(StringUtils.isNotEmpty(content)){
                        mRecognitionResult.identifyWords(content);
                    }else {
                        startVoice();
                    }
                }
                break;
            case "下一首":
                if (MusicHelper.isPlaying || PlatformVideoHelper.isPlayVideo){
                    EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_NEXT);
                }else {
                    if(StringUtils.isNotEmpty(content)){
                        mRecognitionResult.identifyWords(content);
                    }else {
                        startVoice();
                    }
                }
                break;
            case "上一首":
                if (MusicHelper.isPlaying|| PlatformVideoHelper.isPlayVideo){
                    EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PRE);
                }else {
                    if(StringUtils.isNotEmpty(content)){
                        mRecognitionResult.identifyWords(content);
                    }else {
                        startVoice();
                    }
                }
                break;
            case "退出":
            case "退出应用":
            case "退出软件":
            case "退出系统":
                mRecognitionResult.exitApp();
                break;
            default:
                if(StringUtils.isNotEmpty(content)){
                    mRecognitionResult.identifyWords(content);
                }else {
                    startVoice();
                }
                break;
        }
    }

    /**
     * With no robot selected, the text can only choose a robot: a match saves the configuration
     * and posts EVENT_TRANSF_ROBOT, and any other text posts the error event. With a robot
     * selected, a switch is attempted only when ActionType.isNormalType() holds.
     */
    public void onParseContent(String content){
        RobotUtils.logInfo("识别内容："+ content);
        if (RobotManager.getRobot() == null){
            if (RobotManager.isRobot(content)){
                RobotUtils.logInfo("切换机器人：" + content);
                RobotManager.saveRobotConfig();
                EventUtils.postDefult(EventType.EVENT_TRANSF_ROBOT);
            }else {
                RobotUtils.logInfo("切换机器人失败！");
                EventUtils.postDefult(EventType.EVENT_TRANSF_ROBOT_ERROR);
            }
        }else {
            // The name is captured before isRobot is called, so the comparison below sees whether
            // the current robot's name differs after that call.
            String oldRobotName = RobotManager.getRobot().name;
            if (ActionType.isNormalType() && RobotManager.isRobot(content)){
                // A matching but unchanged robot name is handled as an ordinary command rather
                // than a switch.
                if (!StringUtils.isEquals(oldRobotName, RobotManager.getRobot().name)) {
                    RobotUtils.logInfo("切换机器人角色：" + content);
                    RobotManager.saveRobotConfig();
                    EventUtils.postDefult(EventType.EVENT_TRANSF_ROBOT_AGAIN);
                }else {
                    onNormalContent(content);
                }
            }else {
                onNormalContent(content);
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        // The result is expected as {"content":{"item":[...]}}, and only the first item is used.
        String json_res = results.getString("origin_result");
        try {
            JSONObject jo = new JSONObject(json_res);
            jo = jo.getJSONObject("content");
            JSONArray ja = jo.getJSONArray("item");
            String content = ja.getString(0);
            onParseContent(content);
        }catch (Exception e){
            // A missing key, an empty item array or a null string all land here and start a new
            // listening session instead of reporting an error.
            startVoice();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    public void onDestroy(){
        if(speechRecognizer != null){
            speechRecognizer.destroy();
        }
    }
}

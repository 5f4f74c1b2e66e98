/*
 * Contract for the robot's main controller, which also receives speech events through
 * SpeechUtils.OnSpeechListener. Hooks named after Activity callbacks let a host screen forward its
 * lifecycle, key and result events. The other methods cover recording, speaking, mode actions,
 * conversation templates and playback of music, video and audio. Setup is split across init,
 * initData and initListener, and createSocketType lets each implementation choose its socket type.
 */
package com.caltabex.robot.girl.interfaces;

import android.content.Intent;
import android.view.KeyEvent;

import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.socket.type.SocketType;
import com.caltabex.robot.girl.utils.SpeechUtils;

import java.io.File;
import java.util.List;

public interface RobotInterface extends SpeechUtils.OnSpeechListener {
    void wutishibie(int w, int h, File file);

    void init();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initData();

    void initListener();

    SocketType createSocketType();

    void startVoice(long delayed);

    void startVoice();//开启录音

    void stopVoice();

    void translation(String msg);

    void handleAction(String action);

    void openAction();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void robotSpeak(String speakTxt);

    void handlePic(String text);

    void handleMovie(String name);

    void handleMusic(String name);

    void handleAdult(String name);

    void shakeHead();

    void toChangedSpeank();

    void toChangedInput();

    void toLogin();

    void nextConversation();

    void handleConversationTemplate(CustomBean bean);

    void removeConversationTemplate();

    void onResume();

    void onPause();

    void onDestroy();

    void clearMp3AndVideo();

    boolean onBackPressed();

    void toShowHelpe();

    void toShare();

    /**
     * Takes the whole list of music results, not a single track.
     */
    void playMp3(List<MusicBean.ResultBean> list);

    void playCustom(CustomBean bean);

    /**
     * Takes a name plus the address, unlike playPlatformVideo.
     */
    void playVideo(String fileName, String url);

    void playPlatformVideo(String url);

    void playAudio(String url);
}

/*
 * Runs speech recognition in the background and bridges it to the event bus. Incoming EventCenter
 * events drive a RecognitionUtils instance, and its RecognitionResult callbacks are turned back
 * into posted events. The first start command registers for events and creates the recognizer.
 * Later start commands change nothing until onDestroy unregisters, destroys the recognizer and
 * clears the running flag.
 */
package com.caltabex.robot.girl.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.MainHelper;
import com.caltabex.robot.girl.http.Api;
import com.caltabex.robot.girl.interfaces.RecognitionResult;
import com.caltabex.robot.girl.utils.RecognitionUtils;
import com.fast.library.tools.EventCenter;
import com.fast.library.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotService extends Service implements RecognitionResult {

    private RecognitionUtils mRecognition;

    /**
     * Static, so the guard in onStartCommand holds across repeated startService calls in this
     * process.
     */
    private static boolean isRunning = false;

    /**
     * Public and static; this class only reads it before starting voice and clears it on stop,
     * error or exit.
     */
    public static boolean isStartRecofition = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            isRunning = true;
            EventUtils.registerEventBus(this);
            mRecognition = new RecognitionUtils(MainHelper.mActivity, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEventBus(this);
        if (mRecognition != null)
            mRecognition.onDestroy();
        isRunning = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter event) {
        // mRecognition is set whenever events arrive, because registration and its creation happen
        // together in onStartCommand. event.data must be a String for input events and a Bundle
        // for result events.
        switch (event.type) {

            case EventType.EVENT_INPUT_MSG:
                mRecognition.onParseContent((String) event.data);
                break;

            case EventType.EVENT_START_VOICE:
                if (!isStartRecofition)
                    mRecognition.startVoice();
                break;
            case EventType.EVENT_STOP_VOICE:
                mRecognition.cancelVoice();
                isStartRecofition = false;
                break;
            case EventType.EVENT_RESULTS_TEXT:
                mRecognition.onResults((Bundle) event.data);
                break;
        }
    }

    @Override
    public void recognitionError(String msg) {
        Api.log(msg);
        isStartRecofition = false;
        EventUtils.postDefult(EventType.EVENT_VOICE_ERROR);
    }

    @Override
    public void exitApp() {
        isStartRecofition = false;
        mRecognition.cancelVoice();
        EventUtils.postDefult(EventType.EVENT_EXIT_APP);
    }

    @Override
    public void identifyWords(String keyword) {
        EventUtils.postData(EventType.EVENT_IDENTIFY_WORDS,keyword);
    }

    @Override
    public void objectRecognition(String keyword) {
        // Only the event type is posted; unlike identifyWords, the keyword isn't forwarded.
        EventUtils.postDefult(EventType.EVENT_OBJECT_RECOGNITION);
    }

    @Override
    public void faceRecognition(String keyword) {
        EventUtils.postDefult(EventType.EVENT_FACE_RECOGNITION);
    }
}

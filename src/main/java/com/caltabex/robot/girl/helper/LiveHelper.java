/*
 * Ties a camera live stream and a SopScreen stream to the activity lifecycle. When isOpenLive is
 * true, the constructor creates a SopScreen and sets up ALivePusher on MainView's surface view
 * with a default RTMP request. requestRecordSuccess then initialises SopScreen, and startLive
 * starts both unless the pusher is already pushing. The lifecycle and result methods forward to
 * SopScreen and ALivePusher. The network and error callbacks do nothing.
 */
package com.caltabex.robot.girl.helper;

import android.app.Activity;
import android.content.Intent;

import com.caltabex.robot.girl.activity.IsopListener;
import com.caltabex.robot.girl.activity.SopScreen;
import com.caltabex.robot.girl.http.MainView;
import com.caltabex.robot.girl.live.ALiveListener;
import com.caltabex.robot.girl.live.ALivePusher;
import com.caltabex.robot.girl.live.ALiveRequestBuilder;

public class LiveHelper implements ALiveListener, IsopListener {

    private SopScreen mSopScreen;
    /**
     * Every method is gated on this flag. With its initial false value, none of them touches
     * SopScreen or ALivePusher, and mSopScreen stays null. It must therefore not become true after
     * construction, because mSopScreen is created only in the constructor.
     */
    private boolean isOpenLive = false;

    public LiveHelper(Activity activity) {
        if (isOpenLive) {
            mSopScreen = new SopScreen(activity, this);
            ALivePusher.onCreate(activity, MainView.get().surfaceView,
                    ALiveRequestBuilder.createDefault("rtmp://YOUR_APP_ID.lsspublish.aodianyun.com/camera_app/stream"), this);
        }
    }

    @Override
    public void requestRecordSuccess() {
        if (isOpenLive) {

            mSopScreen.init();
        }
    }

    @Override
    public void requestRecordFail() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkGod() {

    }

    @Override
    public void onNetworkSpeed(long speed) {

    }

    @Override
    public void onNetworkBad() {

    }

    @Override
    public void onLivingError(int errorCode, String errorMsg) {

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isOpenLive) {

            // The activity result is forwarded unchanged, so the activity must call this from its
            // own onActivityResult.
            mSopScreen.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void stopLive() {
        if (isOpenLive) {

            // SopScreen is stopped first, then the camera stream, which mirrors the order used by
            // startLive.
            mSopScreen.stop();
            ALivePusher.getManager().stopLive();
        }
    }

    public void startLive() {
        if (isOpenLive) {
            // This check keeps a second startLive from restarting SopScreen and the pusher while a
            // stream is already running.
            if (!ALivePusher.getManager().isPushing()) {
                mSopScreen.start("rtmp://YOUR_APP_ID.lsspublish.aodianyun.com/screen_app/stream");
                ALivePusher.getManager().startLive();
            }
        }
    }

    public void onResume() {
        if (isOpenLive) {

            ALivePusher.onResume();
        }
    }

    public void onStop() {
        if (isOpenLive) {

            ALivePusher.onStop();
        }
    }

    public void onDestroy() {
        if (isOpenLive) {

            mSopScreen.onDestroy();
            ALivePusher.onDestroy();
        }
    }
}

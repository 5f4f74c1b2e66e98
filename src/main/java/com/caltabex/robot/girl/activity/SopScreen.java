/*
 * Streams screen capture plus audio to an RTMP address with the sopcast SDK. The expected order is
 * start(url), which requests capture permission and sets the address; then the host activity
 * forwards onActivityResult, which builds the StreamController; then init, which configures that
 * controller and connects the sender. RtmpSender callbacks then drive it: onConnected starts the
 * stream, onDisConnected stops it, and onNetGood/onNetBad adjust bitrate within the video
 * configuration's bounds. Each controller call is skipped while mStreamController is still null.
 */
package com.caltabex.robot.girl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.fast.library.utils.LogUtils;
import com.garbeto.sopcastsdk.configuration.AudioConfiguration;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.controller.StreamController;
import com.garbeto.sopcastsdk.controller.audio.NormalAudioController;
import com.garbeto.sopcastsdk.controller.video.ScreenVideoController;
import com.garbeto.sopcastsdk.stream.packer.rtmp.RtmpPacker;
import com.garbeto.sopcastsdk.stream.sender.rtmp.RtmpSender;
import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.utils.SopCastUtils;

public class SopScreen implements RtmpSender.OnSenderListener {
    private IsopListener mSopListener;
    private static final String TAG = "SopScreen";
    private RtmpSender mRtmpSender;
    private Activity mActivity;


    /**
     * The sender is fixed at 640x360 video and 44100 Hz, 16-bit audio, matching the values init
     * gives the packer and video configuration; this object receives its callbacks.
     */
    public SopScreen(Activity activity, IsopListener sopListener) {
        mSopListener = sopListener;
        mActivity = activity;
        mRtmpSender = new RtmpSender();
        mRtmpSender.setVideoParams(640, 360);
        mRtmpSender.setAudioParams(44100, 16, false);
        mRtmpSender.setSenderListener(this);
    }
    private MediaProjectionManager mMediaProjectionManage;

    /**
     * Lets onActivityResult pick out the capture-permission result; the host activity must pass
     * its results through for the controller to be created.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    /**
     * Below Lollipop this only logs, and no listener callback fires, so the caller hears neither
     * success nor failure.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void requestRecording() {
        if (SopCastUtils.isOverLOLLIPOP()) {
            mMediaProjectionManage = (MediaProjectionManager) mActivity.getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = mMediaProjectionManage.createScreenCaptureIntent();
            mActivity.startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
        } else {
            SopCastLog.d(TAG, "Device don't support screen recording.");
        }
    }

    /**
     * Results with other request codes are ignored. On RESULT_OK the controller is built from the
     * projection manager saved in requestRecording together with the granted result data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                NormalAudioController audioController = new NormalAudioController();

                ScreenVideoController videoController = new ScreenVideoController(mMediaProjectionManage, resultCode, data);

                //创建直播流控制器
                mStreamController = new StreamController(videoController, audioController);

                if (mSopListener != null)
                    mSopListener.requestRecordSuccess();
            } else {
                if (mSopListener != null)
                    mSopListener.requestRecordFail();
            }
        }
    }

    /**
     * Null until capture permission is granted; every controller wrapper below is a no-op until
     * then.
     */
    private StreamController mStreamController;

    public void setAudioConfiguration(AudioConfiguration audioConfiguration) {
        if (mStreamController != null) mStreamController.setAudioConfiguration(audioConfiguration);
    }

    public void startRecording() {
        if (mStreamController != null)
            mStreamController.start();
        // The log line runs even when there is no controller to start.
        LogUtils.e(TAG, "开始");
    }

    public void stopRecording() {
        if (mStreamController != null)
            mStreamController.stop();
        LogUtils.e(TAG, "停止");
    }

    public void pauseRecording() {
        if (mStreamController != null)
            mStreamController.pause();
    }

    public void resumeRecording() {
        if (mStreamController != null)
            mStreamController.resume();
    }

    public void muteRecording(boolean isMute) {
        if (mStreamController != null)
            mStreamController.mute(isMute);
    }

    /**
     * Returns false both when there is no controller and when the controller rejects the rate, so
     * callers keep their old bitrate.
     */
    public boolean setRecordBps(int bps) {
        return mStreamController != null && mStreamController.setVideoBps(bps);
    }

    /**
     * The permission dialog is shown asynchronously, so the address is set before its result and
     * before init connects.
     */
    public void start(String url) {

        requestRecording();

        mRtmpSender.setAddress(url);
    }

    public void stop() {
        stopRecording();
    }

    /**
     * Should follow a successful onActivityResult; called earlier, the controller settings are
     * skipped yet the sender still connects. mVideoConfiguration is assigned either way, since the
     * connect and network callbacks read it.
     */
    public void init() {
        RtmpPacker packer = new RtmpPacker();
        packer.initAudioParams(44100, 16, false);
        mVideoConfiguration = new VideoConfiguration.Builder()
                .setSize(640, 360).build();
        if (mStreamController != null)
            mStreamController.setVideoConfiguration(mVideoConfiguration);
        if (mStreamController != null)
            mStreamController.setPacker(packer);
        if (mStreamController != null)
            mStreamController.setSender(mRtmpSender);

        mRtmpSender.connect();
    }

    private VideoConfiguration mVideoConfiguration;

    @Override
    public void onConnecting() {
        LogUtils.e(TAG, "连接中........");
    }

    /**
     * Seeds the tracked rate with the maximum, so adjustments start from the top and the first
     * onNetGood cannot raise it.
     */
    @Override
    public void onConnected() {
        startRecording();
        LogUtils.e(TAG, "已经连接!");
        mCurrentBps = mVideoConfiguration.maxBps;
    }

    @Override
    public void onDisConnected() {
        stopRecording();
        LogUtils.e(TAG, "断开连接!");
    }

    @Override
    public void onPublishFail() {
        LogUtils.e(TAG, "发布失败!");

    }

    /**
     * Only changed when setRecordBps reports success, so it follows the rate the controller
     * accepted.
     */
    private int mCurrentBps;

    /**
     * Raises by 50 but never past maxBps; with maxBps 1000, a current 950 goes to 1000, while 960
     * would reach 1010 and is left unchanged.
     */
    @Override
    public void onNetGood() {
        // 不能超过最大
        if (mCurrentBps + 50 <= mVideoConfiguration.maxBps) {
            LogUtils.e(TAG, "BPS_CHANGE good up 50");
            int currentBps = mCurrentBps + 50;
            boolean isSuccess = setRecordBps(currentBps);
            if (isSuccess) {
                mCurrentBps = currentBps;
            }
        } else {
            LogUtils.e(TAG, "BPS_CHANGE good good good");
        }
        LogUtils.e(TAG, "Current Bps: " + mCurrentBps);
    }

    /**
     * Lowers by 100 but never below minBps; with minBps 400, a current 500 drops to 400, while 450
     * would reach 350 and is left unchanged.
     */
    @Override
    public void onNetBad() {
        if (mCurrentBps - 100 >= mVideoConfiguration.minBps) {
            LogUtils.e(TAG, "BPS_CHANGE bad down 100");
            int currentBps = mCurrentBps - 100;
            boolean isSuccess = setRecordBps(currentBps);
            if (isSuccess) {
                mCurrentBps = currentBps;
            }
        } else {
            LogUtils.e(TAG, "BPS_CHANGE bad down 100");
        }
        LogUtils.e(TAG, "Current Bps: " + mCurrentBps);
    }

    /**
     * Delegates to stop, which stops the stream controller if one exists.
     */
    public void onDestroy() {
        stop();

    }
}

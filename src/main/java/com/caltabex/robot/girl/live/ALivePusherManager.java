/*
 * Pushes a camera preview to an RTMP address through an Alivc media recorder, and turns the
 * recorder's callbacks into ALiveListener calls. The constructor sets everything up at once: it
 * creates the recorder, builds the configuration map from the request builder, attaches the
 * listeners, applies the beauty flag and starts the statistics reporter. Preparing the recorder
 * waits for the SurfaceView's surface. startLive then begins pushing to the builder's rtmpUrl.
 * Connection errors start a delayed failure callback, and an established connection cancels it.
 * The host must call onResume, onStop and onDestroy so that events are subscribed and unsubscribed
 * and the recorder is released.
 */
package com.caltabex.robot.girl.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;
import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.AlivcRecordReporter;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.duanqu.qupai.logger.DataStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:推流管理类
 */

public class ALivePusherManager {

    private SurfaceView mSurfaceView;
    private ALiveListener mALiveListener;
    /**
     * Its report listener posts a network-speed read onto mHandler. It is started at the end of
     * initVideoView and stopped in onDestroy.
     */
    private DataStatistics mDataStatistics =  new DataStatistics(1000);
    private ALiveRequestBuilder mRequestBuilder;
    private AlivcMediaRecorder mMediaRecorder;
    /**
     * Set by a successful startLive and by connection status 2, and cleared by statuses 1 and 4, a
     * failed start and stopLive. It decides whether stopLive tears down and whether onDestroy
     * releases the recorder directly.
     */
    private boolean isRecording = false;
    private boolean isBeauty ;
    private Map<String,Object> mConfigure;
    /**
     * Null until the holder reports a surface, and cleared in onDestroy. onResume uses it to
     * prepare the recorder again.
     */
    private Surface mPreviewSurface;
    private Activity mActivity;
    private AlivcRecordReporter mRecordReporter;

    /**
     * Setup runs inside the constructor, so later changes to the builder's bitrate, facing or
     * resolution fields do not reach the configuration map. rtmpUrl and timeOut, however, are read
     * when startLive and addNetTimeOut run.
     */
    public ALivePusherManager(Activity activity,SurfaceView view, ALiveRequestBuilder requestBuilder) {
        this.mSurfaceView = view;
        this.mRequestBuilder = requestBuilder;
        this.mActivity = activity;
        initVideoView();

    }

    /**
     * The recorder must exist before the reporter is read, the listeners are attached or the
     * beauty flag is applied. mConfigure must be built before surfaceCreated runs, because that
     * callback passes the map to prepare.
     */
    private void initVideoView() {
        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        mMediaRecorder.init(mActivity);
        mRecordReporter =mMediaRecorder.getRecordReporter();
        mDataStatistics.setReportListener(mReportListener);
        mSurfaceView.getHolder().addCallback(cameraSurfaceCallback);
        initConfig();
        initListener();
        toBeauty(mRequestBuilder.isBeauty);
        mSurfaceView.setKeepScreenOn(true);
        mDataStatistics.start();
    }

    /**
     * Builder bitrates are in kb/s and are multiplied by 1000 here. For example, the default max
     * of 800 becomes 800000. display-rotation is 0 for portrait and 90 otherwise.
     */
    private void initConfig() {
        mConfigure= new HashMap<>();
        mConfigure.put("camera-facing",mRequestBuilder.cameraFacing);
        mConfigure.put("max-zoom-level",3);
        mConfigure.put("output-resolution",mRequestBuilder.videoResolution);
        mConfigure.put("max-video-bitrate",mRequestBuilder.maxBitrate * 1000);
        mConfigure.put("best-bitrate",mRequestBuilder.bestBitrate * 1000);
        mConfigure.put("min-video-bitrate",mRequestBuilder.minBitrate * 1000);
        mConfigure.put("initial-video-bitrate",mRequestBuilder.initBitrate * 1000);
        mConfigure.put("display-rotation",mRequestBuilder .isPortrait? 0 : 90);
        mConfigure.put("exposure-compensation",-1);
        mConfigure.put("frame-rate",mRequestBuilder.frameRate);
    }


    private void initListener() {
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);
    }

    public void setPushListener(ALiveListener aliveListener) {
        mALiveListener = aliveListener;
    }

    /**
     * 检测网络状态-注册回调
     */
    private Handler mHandler = new Handler();

    /**
     * Posted by addNetTimeOut after the builder's timeOut. With the default of 15000 ms, the
     * listener hears onConnectFailed 15 seconds after a -110 or -101 error unless connection
     * status 2 removes it first.
     */
    private Runnable mRunnableNetTimeOut = new Runnable() {
        @Override
        public void run() {
            if(mALiveListener != null) mALiveListener.onConnectFailed();
        }
    };

    /**
     * Reads the reporter's value under key 4 and hands it to the listener as the network speed. It
     * does nothing if no listener is set.
     */
    private Runnable mLoggerReportRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecordReporter != null) {
                long netSpeed = mRecordReporter.getLong(4);
                if(mALiveListener != null) mALiveListener.onNetworkSpeed(netSpeed);
            }
        }
    };

    /**
     * Posts the read instead of running it directly, so mLoggerReportRunnable and the listener
     * call run on mHandler's thread.
     */
    private DataStatistics.ReportListener mReportListener = new DataStatistics.ReportListener() {
        @Override
        public void onInfoReport() {
            if (mHandler != null) {
                mHandler.post(mLoggerReportRunnable);
            }
        }
    };



    /**
     * surfaceCreated prepares the recorder with mConfigure and the view's measured size.
     * surfaceChanged only updates the preview size. surfaceDestroyed resets the recorder, so a new
     * surface or onResume must prepare it again.
     */
    private final SurfaceHolder.Callback cameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setKeepScreenOn(true);
            mPreviewSurface = holder.getSurface();
            mMediaRecorder.prepare(mConfigure, mPreviewSurface);
            mMediaRecorder.setPreviewSize(mSurfaceView.getMeasuredWidth(), mSurfaceView.getMeasuredHeight());

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mMediaRecorder.setPreviewSize(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            holder.setKeepScreenOn(false);
            mMediaRecorder.reset();
        }
    };



    /**
     * Codes -110 and -101 are not reported at once; each one schedules the timeout instead. All
     * other codes go straight to onLivingError with the text from ALivePusher.getErrorMsg.
     */
    private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
        @Override
        public void onError(int code) {
            String errorMsg = ALivePusher.getErrorMsg(code);
            log("Live stream connection error-->" + code + " errorMsg--->" + errorMsg);
            switch (code) {
                case -110:
                case -101:
                    // 网络连接异常
                    addNetTimeOut();
                    break;
                default:
                    if(mALiveListener != null) mALiveListener.onLivingError(code,errorMsg);
            }
        }
    };

    private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
        @Override
        public void onNetworkBusy() {
            log("on network busy ==== 当前网络状态极差，已无法正常流畅直播，确认要继续直播吗？");
            if(mALiveListener != null) mALiveListener.onNetworkBad();
        }

        @Override
        public void onNetworkFree() {
            log("===== on network free ==== 当前网络状态好");
            if(mALiveListener != null) mALiveListener.onNetworkGod();
        }

        // Only status 2 cancels the pending timeout. Statuses 1 and 4 only clear isRecording, and
        // other values are ignored.
        @Override
        public void onConnectionStatusChange(int status) {
            // 连接状态
            log("ffmpeg Live stream connection status-->" + status);
            switch (status) {
                case 1:
                    isRecording = false;
                    log("Start live stream connection!");
                    break;

                case 2://直播成功关闭倒计时
                    isRecording = true;//直播成功
                    log("Live stream connection is established!");
                    removeNetTimeOut();
                    break;
                case 4:
                    isRecording = false;
                    log("Live stream connection is closed!");
                    break;
                default:
                    break;
            }
        }

        // Stops recording and reports onConnectFailed directly, without waiting for the timeout
        // runnable.
        @Override
        public boolean onNetworkReconnectFailed() {
            log("Reconnect timeout, not adapt to living 长时间重连失败，已不适合直播，请退出");
            mMediaRecorder.stopRecord();
            if(mALiveListener != null) mALiveListener.onConnectFailed();
            return false;
        }
    };

    private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {
        @Override
        public void onDeviceAttach() {
            log("onDeviceAttach");
        }

        @Override
        public void onDeviceAttachFailed(int code) {
            log("onDeviceAttachFailed===>" + code);
        }

        @Override
        public void onSessionAttach() {
            log("onSessionAttach");
            // Focuses at the point (0.5, 0.5) each time a session attaches.
            mMediaRecorder.focusing(0.5f, 0.5f);
        }

        @Override
        public void onSessionDetach() {
            log("onSessionDetach");
        }

        @Override
        public void onDeviceDetach() {
            log("onDeviceDetach");
        }

        @Override
        public void onIllegalOutputResolution() {
            log("onIllegalOutputResolution");
        }
    };
    /**
     * Reads the previous and current bitrate from the event bundle. This response and the others
     * below are registered in subscribeEvent.
     */
    private AlivcEventResponse mBitrateUpRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle data = e.getBundle();
            int preB = data.getInt("pre-bitrate");
            int currB = data.getInt("curr-bitrate");
            log("event->up bitrate, previous bitrate is " + preB
                    + "current bitrate is " + currB);
        }
    };

    private AlivcEventResponse mBitrateDownRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle data = e.getBundle();
            int preB = data.getInt("pre-bitrate");
            int currB = data.getInt("curr-bitrate");
            log("event->down bitrate, previous bitrate is " + preB
                    + "current bitrate is " + currB);
        }
    };

    private AlivcEventResponse mAudioCaptureSuccRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event->audio recorder start success");
        }
    };

    private AlivcEventResponse mVideoEncoderSuccRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event->video encoder start success");
        }
    };

    private AlivcEventResponse mVideoEncoderFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event->video encoder start failed");
        }
    };

    private AlivcEventResponse mVideoEncodeFrameFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event->video encode frame failed");
        }
    };

    private AlivcEventResponse mInitDoneRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event->live recorder initialize completely");
        }
    };

    /**
     * The bundle may be null, in which case the frame count stays 0.
     */
    private AlivcEventResponse mDataDiscardRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle data = e.getBundle();
            int frames = 0;
            if (data != null) {
                frames = data.getInt("discard-frames");
            }
            log("event->data discard, the frames num is " + frames);
        }
    };

    private AlivcEventResponse mAudioCaptureOpenFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event-> audio capture device open failed");
        }
    };

    private AlivcEventResponse mAudioEncodeFrameFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            log("event-> audio encode frame failed");
        }
    };

    /**
     * Prepares again only when a surface has already been created, since before surfaceCreated
     * there is nothing to render to. Event subscription happens on every call; onStop undoes it.
     */
    public void onResume() {
        if (mPreviewSurface != null) {
            mMediaRecorder.prepare(mConfigure,mPreviewSurface);
            log("onResume==== isRecording =" + isRecording);
        }
        subscribeEvent();
    }

    public void onStop() {
        unSubscribeEvent();

    }


    /**
     * 订阅事件
     */
    private void subscribeEvent() {
        // Each subscriber pairs an event id with one response. The same ten ids must appear in
        // unSubscribeEvent.
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(9, mBitrateDownRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(8, mBitrateUpRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(1, mAudioCaptureSuccRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(7, mDataDiscardRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(4, mInitDoneRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(3, mVideoEncoderSuccRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(18, mVideoEncoderFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(24, mVideoEncodeFrameFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(25, mAudioEncodeFrameFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(16, mAudioCaptureOpenFailedRes));
    }

    /**
     * 取消订阅事件
     */
    private void unSubscribeEvent() {
        mMediaRecorder.unSubscribeEvent(9);
        mMediaRecorder.unSubscribeEvent(8);
        mMediaRecorder.unSubscribeEvent(1);
        mMediaRecorder.unSubscribeEvent(7);
        mMediaRecorder.unSubscribeEvent(4);
        mMediaRecorder.unSubscribeEvent(3);
        mMediaRecorder.unSubscribeEvent(18);
        mMediaRecorder.unSubscribeEvent(24);
        mMediaRecorder.unSubscribeEvent(25);
        mMediaRecorder.unSubscribeEvent(16);
    }

    /**
     * The recorder is released exactly once on either path. If it is not recording, it is released
     * here and stopLive does nothing. Otherwise stopLive stops, resets and releases it.
     */
    public void onDestroy() {
        mSurfaceView.setKeepScreenOn(false);
        // stopLive releases the recorder only while it records.
        if (!isRecording) {
            mMediaRecorder.release();
        }
        stopLive();
        unSubscribeEvent();
        removeNetTimeOut();
        mPreviewSurface = null;
        mDataStatistics.stop();
    }

    public void removeNetTimeOut() {
        mHandler.removeCallbacks(mRunnableNetTimeOut);
    }


    /**
     * postDelayed takes milliseconds, so the builder's timeOut is in ms.
     */
    public void addNetTimeOut() {
        mHandler.postDelayed(mRunnableNetTimeOut,mRequestBuilder.timeOut);
    }

    /**
     * Returns true only when startRecord does not throw. Any exception is printed and the method
     * returns false.
     */
    public boolean startLive() {
        try {
            mMediaRecorder.startRecord(mRequestBuilder.rtmpUrl);
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            log(e.getMessage());
            isRecording = false;
        }
        return isRecording;
    }

    /**
     * Does nothing unless isRecording is true. It stops, resets and releases the recorder in that
     * order, and clears the flag so that onDestroy will not release it a second time.
     */
    public void stopLive() {
        if (isRecording) {
            mMediaRecorder.stopRecord();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            isRecording = false;
        }
    }

    /**
     * Adds or removes recorder flag 1 and remembers the choice for isBeauty.
     */
    public void toBeauty(boolean beauty) {
        if (beauty) {
            mMediaRecorder.addFlag(1);
        } else {
            mMediaRecorder.removeFlag(1);
        }
        this.isBeauty = beauty;
    }

    /**
     * Adds flag 1 when switchCamera returns 1. It stores the returned facing in mConfigure so that
     * the next prepare, from surfaceCreated or onResume, opens the current camera.
     */
    public void switchCamera() {
        int cameraFacing = mMediaRecorder.switchCamera();
        if (cameraFacing == 1) {
            mMediaRecorder.addFlag(1);
        }
        mConfigure.put("camera-facing",cameraFacing);
    }

    public boolean isBeauty() {
        return isBeauty;
    }

    public boolean isPushing() {
        return isRecording;
    }



    private void log(CharSequence info) {
    }


}

/*
 * Shows a camera preview and pushes it as a live stream. onInitStart hands the bound SurfaceView
 * and a default request for a fixed RTMP address to ALivePusher, then queues a message that starts
 * the stream 4 s later. The lifecycle callbacks forward to ALivePusher, and onDestroy drops a
 * pending start message before tearing the pusher down. The stream and network callbacks only
 * write log lines.
 */
package com.caltabex.robot.girl.activity;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import butterknife.Bind;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.http.Api;
import com.caltabex.robot.girl.live.ALiveListener;
import com.caltabex.robot.girl.live.ALivePusher;
import com.caltabex.robot.girl.live.ALiveRequestBuilder;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.activity_video_frequency)
public class VideoFrequencyActivity extends CommonActivity implements ALiveListener {

    @Bind(R.id.camera_preview)
    SurfaceView mSurfaceView;

    @Override
    public void onInitStart() {
        // Passing this as the last argument registers the activity as the ALiveListener whose
        // callbacks follow below.
        ALivePusher.onCreate(this, mSurfaceView,
                ALiveRequestBuilder.createDefault("rtmp://publish.example/app/stream"),
                this);
        // 延迟开始推流
        mHandler.sendEmptyMessageDelayed(WHAT_START_LIVE, 4000);
    }

    private static final int WHAT_START_LIVE = 100;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_LIVE:
                    startLive();
                    break;
            }
        }
    };

    public void startLive() {
        ALivePusher.getManager().startLive();
    }

    @Override
    public void onResume() {
        super.onResume();
        ALivePusher.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        ALivePusher.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the message before onDestroy tears the pusher down keeps a start queued less
        // than 4 s ago from calling startLive on a destroyed pusher.
        mHandler.removeMessages(WHAT_START_LIVE);
        ALivePusher.onDestroy();
    }

    @Override
    public void onConnectFailed() {
        Api.log("打开失败");
    }

    @Override
    public void onNetworkGod() {
        Api.log("网络好");
    }

    @Override
    public void onNetworkSpeed(long speed) {
        Api.log("onNetworkSpeed：" + speed);
    }

    @Override
    public void onNetworkBad() {
        Api.log("onNetworkBad");
    }

    @Override
    public void onLivingError(int errorCode, String errorMsg) {
        Api.log("onLivingError:" + errorCode + "-errorMsg-" + errorMsg);
    }
}

/*
 * Runs the welcome screen. It resets RobotManager, reads the app config, starts the orbit
 * animations and repeats a spoken hint until an event moves on to the main screen. The hint loop
 * is message 1 on mHandler: each message speaks mainHint.content and requeues itself, onPause
 * cancels it and onResume restarts it after 1 s. Speech start and finish post stop and start voice
 * events, so listening pauses while the hint is spoken. RobotService is started in registerService
 * and stopped in onDestroy.
 */
package com.caltabex.robot.girl.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.Bind;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.AppConfig;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.MainHelper;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.helper.RoterHelper;
import com.caltabex.robot.girl.service.RobotService;
import com.caltabex.robot.girl.utils.RSpeak;
import com.caltabex.robot.girl.utils.RobotUtils;
import com.caltabex.robot.girl.utils.Rsp;
import com.caltabex.robot.girl.utils.SpeechUtils;
import com.fast.library.tools.EventCenter;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.AndroidInfoUtils;
import com.fast.library.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends CommonActivity implements SpeechUtils.OnSpeechListener {
    @Bind(R.id.iv1)
    ImageView mIv1;
    @Bind(R.id.iv2)
    ImageView mIv2;
    @Bind(R.id.iv3)
    ImageView mIv3;
    @Bind(R.id.iv4)
    ImageView mIv4;
    @Bind(R.id.iv5)
    ImageView mIv5;
    @Bind(R.id.iv6)
    ImageView mIv6;
    @Bind(R.id.iv7)
    ImageView mIv7;
    @Bind(R.id.iv8)
    ImageView mIv8;
    @Bind(R.id.iv_middle_circle)
    ImageView ivMiddleCircle;

    private Intent mRobotServiceIntent;
    /**
     * Must be set before the first message 1 is handled, which onInitStart does before queuing it.
     */
    private AppConfig mAppConfig;

    @Override
    public void onInitStart() {
        RobotUtils.logInfo("打开首页/versionCode:" + AndroidInfoUtils.versionCode() + "/versionName:" + AndroidInfoUtils.versionName());

        RobotManager.clear();
        mAppConfig = Rsp.readConfig();
        MainHelper.mActivity = this;

        // The second argument is the orbit's start angle in degrees; e.g. mIv6 starts at 180 - 40
        // = 140 and sweeps to 359 + 140 = 499, so the eight images begin at different points
        // around the circle.
        startAnimation(mIv1, 10);
        startAnimation(mIv2, -15);
        startAnimation(mIv3, -40);
        startAnimation(mIv4, -65);
        startAnimation(mIv5, -90);
        startAnimation(mIv6, 180 - 40);
        startAnimation(mIv7, 180 - 65);
        startAnimation(mIv8, 180 - 90);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void test() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RobotManager.test();
                toMain();
            }
        }, 7000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the repeating hint; onResume schedules it again.
        mHandler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume replaces the hint that onInitStart queued, with the same 1 s delay.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RSpeak.speak(mAppConfig.mainHint.content, WelcomeActivity.this);
                    // The delay is time * 1000 ms, so with the sample time of 10 the hint is
                    // spoken every 10 s until onPause removes the message.
                    mHandler.sendEmptyMessageDelayed(1, mAppConfig.mainHint.time * 1000);
                    break;
            }
        }
    };

    /**
     * Waits for the first layout pass so getWidth and getHeight are set, then removes itself.
     */
    private void startAnimation(final ImageView iv, final int start) {
        ViewTreeObserver vto = iv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The set is built only at this point because getAnimationSet reads the sizes of
                // iv and ivMiddleCircle, which are 0 before layout.
                iv.startAnimation(getAnimationSet(iv, start));
            }
        });
    }

    /**
     * Combines two endless linear rotations that run together; shareInterpolator is false, so each
     * keeps its own interpolator.
     */
    private AnimationSet getAnimationSet(final ImageView iv, int start) {
        AnimationSet animationSet = new AnimationSet(false);

        /**
         * 自己绕自己中心旋转
         */
        RotateAnimation rotateAnimation1 = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation1.setRepeatCount(Animation.INFINITE);
        // 25 s per turn on its own centre, against 24 s for the orbit below, so the two rotations
        // slowly drift out of step.
        rotateAnimation1.setDuration(25000);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        rotateAnimation1.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation1);

        /**
         * 绕中间圆的中心旋转
         */
        RotateAnimation rotateAnimation2 = new RotateAnimation(0f + start,
                359f + start, Animation.ABSOLUTE, iv.getWidth() / 2,
                Animation.ABSOLUTE, iv.getHeight() / 2 + ivMiddleCircle.getHeight() / 2);
        // The orbit pivot above is absolute within the image: horizontally its centre, vertically
        // half its height plus half the middle circle's height from its top; e.g. a 40 px image
        // and a 200 px circle pivot at (20, 120).
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setDuration(24000);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation2);

        return animationSet;
    }

    @Override
    public void registerService() {
        mRobotServiceIntent = new Intent(this, RobotService.class);
        startService(mRobotServiceIntent);
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. A transfer event opens the main screen, and either error event
     * restarts voice input by posting a stop event and then a start event, in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        switch (eventCenter.type) {
            case EventType.EVENT_TRANSF_ROBOT:
                toMain();
                break;
            case EventType.EVENT_VOICE_ERROR:
            case EventType.EVENT_TRANSF_ROBOT_ERROR:
                EventUtils.postDefult(EventType.EVENT_STOP_VOICE);
                EventUtils.postDefult(EventType.EVENT_START_VOICE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRobotServiceIntent != null) {
            stopService(mRobotServiceIntent);
        }
    }

    public void toMain() {
        // Unregisters first so no further event reaches this activity once the main screen is
        // being opened.
        EventUtils.unRegisterEventBus(this);
        RoterHelper.startMain(this);
    }

    @Override
    public void speechStart(String tag) {
        EventUtils.postDefult(EventType.EVENT_STOP_VOICE);
    }

    @Override
    public void speechFinish(String tag) {
        EventUtils.postDefult(EventType.EVENT_START_VOICE);
    }
}

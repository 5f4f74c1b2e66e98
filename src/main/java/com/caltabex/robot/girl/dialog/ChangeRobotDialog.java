/*
 * Full-screen, non-cancelable dialog that announces the current robot and counts down before
 * closing itself. show reads the delay and robot from RobotManager, fills the views, shows the
 * dialog and schedules the first tick one second later. Each tick moves to the Android main
 * thread, decrements the counter and updates the label, then either schedules the next tick or
 * starts the exit animation. The exit animation slides all three views toward the left at the same
 * time, and the dialog dismisses when the name view's animation ends.
 */
package com.caltabex.robot.girl.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.utils.AnimationUtils;
import com.fast.library.tools.TaskEngine;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.UIUtils;
import com.fast.library.view.switchlayout.BaseEffects;

import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChangeRobotDialog extends CommonDialog {

    @Bind(R.id.iv_robot)
    ImageView ivRobot;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_robot_time)
    LinearLayout llRobotTime;
    @Bind(R.id.tv_robot_name)
    TextView tvRobotName;

    /**
     * Seconds left; set in show from the role's togglePromptDelay and decremented once per tick.
     */
    private int delayTime;
    private String nameFormat = "HI，我是%s";

    /**
     * One task object serves every tick; its callback is observed on the main thread because
     * Android views may only be changed there.
     */
    private TimerTask countTask = new TimerTask() {
        @Override
        public void run() {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // With a delay of 3 the label shows 3S, then 2S, 1S and 0S, and the
                            // exit starts at 0. A delay of 0 or less still waits one tick and
                            // shows a negative count before exiting.
                            delayTime--;
                            ViewTools.setText(tvTime, delayTime + "S");
                            if (delayTime > 0) {
                                subTime();
                            }else {
                                exitAnim();
                            }
                        }
                    });
        }
    };

    public ChangeRobotDialog(Context context) {
        super(context);
    }

    @Override
    public int setDialogView() {
        return R.layout.dialog_changed_robot;
    }

    @Override
    public void show() {
        // The views are filled before super.show so the first frame already shows the name, image
        // and starting count.
        delayTime = RobotManager.getRobotRole().togglePromptDelay;
        ViewTools.setText(tvRobotName, String.format(nameFormat, RobotManager.getRobot().name));
        ViewTools.setText(tvTime, delayTime + "S");
        ivRobot.setImageResource(RobotManager.getRobot().changeRes);
        super.show();
        subTime();
    }

    private void subTime() {
        TaskEngine.getInstance().schedule(countTask, 1000L);
    }

    public void exitAnim() {
        ObjectAnimator a1 = createAnim(ivRobot);
        ObjectAnimator a2 = createAnim(llRobotTime);
        ObjectAnimator a3 = createAnim(tvRobotName);
        // Only a3 carries the listener, so dismiss runs once; all three animators share the same
        // one-second duration.
        a3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        a1.start();
        a2.start();
        a3.start();
    }

    /**
     * Builds a one-second translationX animation on the given view toward minus the screen width,
     * using the accelerating interpolator from BaseEffects.
     */
    private ObjectAnimator createAnim(View view) {
        ObjectAnimator animator = new AnimationUtils.Builder()
                .setDuration(1000L)
                .setTarget(view)
                .setPropertyName("translationX")
                .build(-UIUtils.screenWidth());
        animator.setInterpolator(BaseEffects.acceInter);
        return animator;
    }

    @Override
    public void onCreate() {
        // Back presses and outside touches cannot close the dialog, so it ends through exitAnim.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}

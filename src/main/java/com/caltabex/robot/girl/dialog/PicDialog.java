/*
 * Full-screen dialog fragment that shows a picture with a visible countdown and closes itself when
 * the count reaches zero. onInit reads the countdown length and the image URL from its bundle,
 * starts a task that runs once a second, and chooses a stretched or centred display from
 * ActionType.BIG_PIC_ACTION. Each tick runs on the main thread, shows the current number with a
 * shrinking pop animation and schedules the task again until the count is zero.
 */
package com.caltabex.robot.girl.dialog;

import android.os.Bundle;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.item.ActionType;
import com.fast.library.tools.TaskEngine;

import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PicDialog extends CommonDialogFragment {
    private ImageView ivPic;
    private TextView tvTime;
    /**
     * The default of 5 is replaced in onInit by the bundle's "templateInterval" value.
     */
    private int delay_time = 5;
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String t) {
                            // Trace with a start of 3: the ticks show 3, 2, 1 and then 0, and the
                            // tick that shows 0 dismisses. The dialog closes about four seconds
                            // after onInit, and 3 stays on screen for about two of them.
                            if (delay_time == 0) {
                                tvTime.setText(String.valueOf(delay_time));
                                startAnim();
                                dismiss();
                            } else {
                                tvTime.setText(String.valueOf(delay_time));
                                delay_time--;
                                startAnim();
                                TaskEngine.getInstance().schedule(task, 1000);
                            }
                        }
                    });

        }
    };

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void startAnim() {
        // Scales the number from 1.5 times its size down to normal, around its centre, over 300
        // ms.
        ScaleAnimation am = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(300);
        tvTime.startAnimation(am);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        ivPic = (ImageView) getView().findViewById(R.id.iv_dialog_pic);
        tvTime = (TextView) getView().findViewById(R.id.tv_time);
        // Bundle.getInt returns 0 when the key is missing, and a start of 0 closes the dialog at
        // the first tick, one second later.
        delay_time = savedInstanceState.getInt("templateInterval");
        tvTime.setText(String.valueOf(delay_time));
        TaskEngine.getInstance().schedule(task, 1000);
        // Both branches make the image view fill its parent. Big-picture mode stretches the image
        // with FIT_XY; otherwise CENTER_INSIDE keeps the whole image visible without enlarging it.
        if (ActionType.BIG_PIC_ACTION) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ivPic.getLayoutParams());
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            ivPic.setLayoutParams(params);
            ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity()).load(savedInstanceState.getString("url")).fitCenter().into(ivPic);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ivPic.getLayoutParams());
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            ivPic.setLayoutParams(params);
            ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(getActivity()).load(savedInstanceState.getString("url")).into(ivPic);
        }

    }

    @Override
    public int setDialogView() {
        return R.layout.dialog_pic;
    }

    @Override
    public float setWindowDimAmount() {

        // Dims the content behind the dialog to half strength.
        return 0.5f;
    }
}

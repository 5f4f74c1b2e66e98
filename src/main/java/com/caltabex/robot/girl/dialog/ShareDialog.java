/*
 * Opens a bottom sheet of share targets for the current screen. show first takes a snapshot into
 * mShareBitmap, then builds the dialog, stops robot voice and shows it; dismissing the sheet
 * starts voice again. Each button dismisses the sheet first. WeChat, Moments and Weibo then share
 * the snapshot, or fall back to the plain share when no snapshot could be made. QQ always uses the
 * plain share, and cancel only dismisses.
 */
package com.caltabex.robot.girl.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.caltabex.common.lib.RConstant;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.activity.CommonActivity;
import com.caltabex.robot.girl.interfaces.RobotInterface;
import com.caltabex.robot.girl.login.OnShareListener;
import com.caltabex.robot.girl.login.ShareHelper;
import com.caltabex.robot.girl.utils.RobotUtils;
import com.fast.library.utils.FileUtils;

/**
 * Share sheet. WeChat, Moments and Weibo share the current screen with the download QR code in
 * its corner (also saved at RConstant.SHARE_IMG); QQ shares the configured page. Listening pauses
 * while the sheet is open.
 */
public class ShareDialog implements View.OnClickListener {

    /**
     * Every listed id gets this class as its click listener; cancel has no case in onClick, so it
     * only dismisses.
     */
    private static final int[] IDS = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_weibo,
            R.id.tv_share_qq, R.id.tv_share_cancel};

    private Dialog mDialog;
    private CommonActivity mActivity;
    private OnShareListener mListener;
    /**
     * Snapshot with the QR code merged in; null when the decor view had no size, which switches
     * the share buttons to the non-image calls.
     */
    private Bitmap mShareBitmap;

    public void show(CommonActivity activity, final RobotInterface robot, OnShareListener listener) {
        mActivity = activity;
        mListener = listener;
        // Captured before the dialog exists, so the sheet itself is not in the picture.
        mShareBitmap = createShareImage(activity);

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_share);
        for (int id : IDS) {
            mDialog.findViewById(id).setOnClickListener(this);
        }
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.Dialog_Anim_Bottom);
        // Voice restarts on every dismissal, whether it comes from a button or from back.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                robot.startVoice();
            }
        });
        // Voice stops just before show and is restarted by the dismiss listener.
        robot.stopVoice();
        mDialog.show();
    }

    /**
     * Draws the screen, merges the QR code into it and saves it. Null when the screen has no size.
     */
    private Bitmap createShareImage(CommonActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // Before the first layout pass the decor view measures 0, and createBitmap throws for a
        // zero size.
        if (screen.getWidth() <= 0 || screen.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 screen needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        Bitmap merged = RobotUtils.mergeBitmap(bitmap);
        // The raw capture is no longer needed once merged, so it is recycled to free its pixels.
        bitmap.recycle();
        FileUtils.bitmapToFile(merged, RConstant.SHARE_IMG);
        return merged;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first triggers the voice restart before the share call runs.
        mDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                if (mShareBitmap != null) {
                    ShareHelper.onShareWechatImage(mActivity, mShareBitmap, mListener);
                } else {
                    ShareHelper.onShareWechat(mActivity, mListener);
                }
                break;
            case R.id.tv_share_moments:
                if (mShareBitmap != null) {
                    ShareHelper.onShareWechatMomentsImage(mActivity, mShareBitmap, mListener);
                } else {
                    ShareHelper.onShareWechatMoments(mActivity, mListener);
                }
                break;
            case R.id.tv_share_weibo:
                if (mShareBitmap != null) {
                    ShareHelper.onShareSinaWeiboImage(mActivity, mShareBitmap, mListener);
                } else {
                    ShareHelper.onShareSinaWeibo(mActivity, mListener);
                }
                break;
            case R.id.tv_share_qq:
                ShareHelper.onShareQQ(mActivity, mListener);
                break;
        }
    }
}

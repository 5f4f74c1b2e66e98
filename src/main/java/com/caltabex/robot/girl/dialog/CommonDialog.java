/*
 * Builds each dialog entirely in its constructor. The layout from setDialogView is inflated and
 * set as content, the window is optionally made transparent and full size and given an animation,
 * and then views are bound and the subclass onCreate runs. These hooks run during the super
 * constructor, so subclass fields initialised in their declarations are not yet set when the hooks
 * run.
 */
package com.caltabex.robot.girl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.fast.library.ui.ToastUtil;

/**
 * Base dialog. The view is inflated, bound and onCreate() run in the constructor, so subclasses
 * may touch their views before show().
 */
public abstract class CommonDialog extends Dialog {

    private View mDialogView;

    public CommonDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView adds content, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = LayoutInflater.from(context).inflate(setDialogView(), null);
        setContentView(mDialogView);
        Window window = getWindow();
        if (isFullScreen()) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (addWindowAnimations() != 0) {
            window.setWindowAnimations(addWindowAnimations());
        }
        ButterKnife.bind(this, mDialogView);
        onCreate();
    }

    public abstract int setDialogView();

    public abstract void onCreate();

    public boolean isFullScreen() {
        return false;
    }

    /**
     * A window animation style, 0 for none.
     */
    public int addWindowAnimations() {
        return 0;
    }

    public View getDialogView() {
        return mDialogView;
    }

    public void toast(String msg) {
        ToastUtil.get().shortToast(msg);
    }
}

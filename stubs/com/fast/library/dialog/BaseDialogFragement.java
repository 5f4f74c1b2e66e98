// Stand-in for FastLib's BaseDialogFragement: a support DialogFragment built from a layout; show(fm, bundle) hands the bundle to onInit.
package com.fast.library.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialogFragement extends DialogFragment {

    private OnDismissListener mOnDismissListener;

    public abstract int setDialogView();

    /** Runs once the view exists; gets the bundle given to show(fm, bundle). */
    public abstract void onInit(Bundle bundle);

    public void onCreateView(View view) {
    }

    public void onDestroyView(View view) {
    }

    public boolean isFullScreen() {
        return false;
    }

    public float setWindowDimAmount() {
        return 0.6f;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show(FragmentManager manager, Bundle bundle) {
        setArguments(bundle);
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setDialogView(), container, false);
        onCreateView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit(getArguments() != null ? getArguments() : new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(setWindowDimAmount());
            if (isFullScreen()) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        onDestroyView(getView());
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}

/*
 * Static helper that keeps at most one shared loading dialog. Each show call reuses the current
 * dialog or creates one, then resets its dismiss listener, text and cancel flags and shows it. Any
 * dismissal clears the shared reference, so the next call builds a fresh dialog with the caller's
 * context.
 */
package com.caltabex.robot.girl.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.caltabex.robot.girl.R;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;

public class DialogLoading {

    /**
     * Null while no dialog is held; it is cleared by the dismiss listener and by dismissLoading.
     */
    private static UglyLoadingDialog sLoadingDialog = null;

    public static UglyLoadingDialog showLoading(Context context){
        // Passes null text, so the String overload falls back to R.string.loading.
        return showLoading(context,null,true,true);
    }

    public static UglyLoadingDialog showLoading(Context context, boolean isCancel, boolean isCanceledOnTouchOutside){
        return showLoading(context, R.string.loading,isCancel,isCanceledOnTouchOutside);
    }

    public static UglyLoadingDialog showLoading(Context context, final @StringRes int textRes, boolean isCancel, boolean isCanceledOnTouchOutside){
        // When a dialog already exists, the context argument is ignored and the dialog keeps the
        // context it was created with.
        if(sLoadingDialog == null){
            sLoadingDialog = new UglyLoadingDialog(context);
        }
        // The listener is set again on each call and clears the field on any dismissal, including
        // a user cancel.
        sLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sLoadingDialog = null;
            }
        });
        sLoadingDialog.setText(textRes);
        sLoadingDialog.setCancel(isCancel).setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        sLoadingDialog.show();
        return sLoadingDialog;
    }

    public static UglyLoadingDialog showLoading(Context context, String text, boolean isCancel, boolean isCanceledOnTouchOutside){
        if(sLoadingDialog == null){
            sLoadingDialog = new UglyLoadingDialog(context);
        }
        sLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sLoadingDialog = null;
            }
        });
        // Null or empty text falls back to the string resource R.string.loading.
        sLoadingDialog.setText(StringUtils.isEmpty(text) ? UIUtils.getString(R.string.loading) : text);
        sLoadingDialog.setCancel(isCancel).setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        sLoadingDialog.show();
        return sLoadingDialog;
    }


    /**
     * Acts only when the dialog is showing; a dialog that exists but is not showing stays
     * referenced.
     */
    public static void dismissLoading(){
        if(sLoadingDialog != null){
            if(sLoadingDialog.isShowing()){
                sLoadingDialog.dismiss();
                sLoadingDialog = null;
            }
        }
    }
}

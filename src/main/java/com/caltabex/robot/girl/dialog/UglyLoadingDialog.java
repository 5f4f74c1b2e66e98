/*
 * A loading dialog with one description line, set up through chained setters that each return the
 * dialog. Both text setters write to tvDesc, so they must run after binding has filled that field.
 * An empty message or a zero resource id leaves the layout's own text unchanged.
 */
package com.caltabex.robot.girl.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.caltabex.robot.girl.R;
import com.fast.library.utils.StringUtils;

public class UglyLoadingDialog extends CommonDialog {

    @Bind(R.id.tv_ugly_loading_desc)
    TextView tvDesc;

    public UglyLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public int setDialogView() {
        return R.layout.dialog_ugly_loading;
    }

    public UglyLoadingDialog setText(String message) {
        if (!StringUtils.isEmpty(message)) {
            tvDesc.setText(message);
        }
        return this;
    }

    public UglyLoadingDialog setText(int strId) {
        // Android never issues resource id 0, so it serves here as "no text".
        if (strId != 0) {
            tvDesc.setText(strId);
        }
        return this;
    }

    public UglyLoadingDialog setCancelOnSide(boolean isCancel) {
        this.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public UglyLoadingDialog setCancel(boolean isCancel) {
        this.setCancelable(isCancel);
        return this;
    }
}

/*
 * Base dialog fragment that binds the subclass's ButterKnife fields to the created view and
 * unbinds them when that view is destroyed.
 */
package com.caltabex.robot.girl.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fast.library.dialog.BaseDialogFragement;

public abstract class CommonDialogFragment extends BaseDialogFragement {

    @Override
    public void onCreateView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView(View v) {
        ButterKnife.unbind(this);
    }
}

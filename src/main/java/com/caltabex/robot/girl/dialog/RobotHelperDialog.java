/*
 * A full-screen dialog that shows the current robot role's keywords as tags and closes from either
 * of two close views. onCreate fills tagGroup, so binding must have stored that field before
 * onCreate runs.
 */
package com.caltabex.robot.girl.dialog;

import android.content.Context;

import butterknife.Bind;
import butterknife.OnClick;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.RobotManager;

import me.gujun.android.taggroup.TagGroup;

public class RobotHelperDialog extends CommonDialog {

    public RobotHelperDialog(Context context) {
        super(context);
    }

    @Override
    public int setDialogView() {
        return R.layout.dialog_robot_helper;
    }

    @Override
    public void onCreate() {
        // The role is checked for null, so a dialog opened before any role exists shows an empty
        // tag group.
        if (RobotManager.getRobotRole() != null) {
            tagGroup.setTags(RobotManager.getRobotRole().keyWord);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Bind(R.id.tag_group)
    TagGroup tagGroup;

    @OnClick({R.id.rb_close, R.id.iv_close})
    public void onClick() {
        dismiss();
    }
}

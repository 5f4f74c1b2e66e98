/*
 * ButterKnife binder for ChangeRobotDialog that looks up four views in source by id and casts them
 * into the dialog's matching fields. findRequiredView fails when an id is missing from the layout,
 * and the quoted field name is used in its error message. unbind sets the same four fields back to
 * null so the dialog stops holding the views.
 */
package com.caltabex.robot.girl.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.R;

public class ChangeRobotDialog$$ViewBinder<T extends ChangeRobotDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_robot, "field 'ivRobot'");
    target.ivRobot = finder.castView(view, R.id.iv_robot, "field 'ivRobot'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_robot_time, "field 'llRobotTime'");
    target.llRobotTime = finder.castView(view, R.id.ll_robot_time, "field 'llRobotTime'");
    view = finder.findRequiredView(source, R.id.tv_robot_name, "field 'tvRobotName'");
    target.tvRobotName = finder.castView(view, R.id.tv_robot_name, "field 'tvRobotName'");
  }

  @Override public void unbind(T target) {
    target.ivRobot = null;
    target.tvTime = null;
    target.llRobotTime = null;
    target.tvRobotName = null;
  }
}

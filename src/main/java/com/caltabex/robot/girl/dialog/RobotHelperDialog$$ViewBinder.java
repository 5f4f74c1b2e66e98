/*
 * Connects RobotHelperDialog to its layout through ButterKnife. bind looks up the tag group view
 * and stores it in the dialog's tagGroup field, then attaches debounced click listeners to both
 * close views, each calling the dialog's onClick. unbind clears tagGroup again.
 */
package com.caltabex.robot.girl.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltabex.robot.girl.R;

import me.gujun.android.taggroup.TagGroup;

public class RobotHelperDialog$$ViewBinder<T extends RobotHelperDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    // Both close views lead to the same onClick, so either one dismisses the dialog.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
    view = finder.findRequiredView(source, R.id.rb_close, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
  }

  @Override public void unbind(T target) {
    target.tagGroup = null;
  }
}

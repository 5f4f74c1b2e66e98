/*
 * Binds StartActivity's error-tip view into tvErrorTip, failing through the finder if that id is
 * missing, and clears the field on unbind.
 */
package com.caltabex.robot.girl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tvErrorTip'");
    target.tvErrorTip = finder.castView(view, R.id.tv_error_tip, "field 'tvErrorTip'");
  }

  @Override
  public void unbind(T target) {
    target.tvErrorTip = null;
  }
}

/*
 * Binds the loading dialog's description text view into its tvDesc field; findRequiredView fails
 * if the layout lacks that view, and unbind sets the field back to null.
 */
package com.caltabex.robot.girl.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.R;

public class UglyLoadingDialog$$ViewBinder<T extends UglyLoadingDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ugly_loading_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_ugly_loading_desc, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.tvDesc = null;
  }
}

/*
 * Binds the camera_preview view from the source into the activity's mSurfaceView field, and unbind
 * clears that field so the activity no longer holds the view.
 */
package com.caltabex.robot.girl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.R;

public class VideoFrequencyActivity$$ViewBinder<T extends VideoFrequencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.camera_preview, "field 'mSurfaceView'");
  }

  @Override
  public void unbind(T target) {
    target.mSurfaceView = null;
  }
}

/*
 * Looks up nine required views in the source and casts each into the matching WelcomeActivity
 * field: the middle circle and the eight images iv1 to iv8 that orbit it. unbind sets the same
 * nine fields back to null, so the activity drops its view references after unbinding.
 */
package com.caltabex.robot.girl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error rather than leaving the field null, and the
    // quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.iv_middle_circle, "field 'ivMiddleCircle'");
    target.ivMiddleCircle = finder.castView(view, R.id.iv_middle_circle, "field 'ivMiddleCircle'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.iv3, "field 'mIv3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'mIv4'");
    target.mIv4 = finder.castView(view, R.id.iv4, "field 'mIv4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'mIv5'");
    target.mIv5 = finder.castView(view, R.id.iv5, "field 'mIv5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'mIv6'");
    target.mIv6 = finder.castView(view, R.id.iv6, "field 'mIv6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'mIv7'");
    target.mIv7 = finder.castView(view, R.id.iv7, "field 'mIv7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'mIv8'");
    target.mIv8 = finder.castView(view, R.id.iv8, "field 'mIv8'");
  }

  @Override
  public void unbind(T target) {
    // Any field added to bind must also be cleared here, or the activity keeps a view reference
    // after unbind.
    target.ivMiddleCircle = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv4 = null;
    target.mIv5 = null;
    target.mIv6 = null;
    target.mIv7 = null;
    target.mIv8 = null;
  }
}

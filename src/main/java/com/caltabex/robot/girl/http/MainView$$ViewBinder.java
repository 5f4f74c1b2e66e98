/*
 * Copies views out of an inflated layout into the public fields of a MainView and clears them
 * again, following ButterKnife's binder pattern. bind looks each view up by resource id, casts it
 * to the field's declared type and assigns it; unbind sets the same 29 fields back to null.
 * MainView.init reaches bind through ButterKnife.bind, and MainView.onDestory reaches unbind
 * through ButterKnife.unbind.
 */
package com.caltabex.robot.girl.http;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltabex.common.lib.view.WaveView;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.view.DragView;

import fm.jiecao.jiecaovideoplayer.CustomView.MyJCVideoPlayerStandard;

/**
 * The type parameter lets the same binder serve MainView or any subclass, since it only touches
 * fields declared on MainView.
 */
public class MainView$$ViewBinder<T extends MainView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was passed to ButterKnife.bind, here the content view, and the finder
   * decides how to search it. findRequiredView throws with a message naming the quoted field if
   * the id is absent, so a layout missing any of these 29 ids aborts binding partway, leaving
   * earlier fields set and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; only the typed field assignment keeps
    // each result.
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    // castView is an unchecked generic cast inferred from the field type; if the view at rl_root
    // is not a RelativeLayout it rethrows with a message naming the quoted field instead of a bare
    // ClassCastException.
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.et_input_msg, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input_msg, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.camera_preview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation_view, "field 'mNavigationUserCenter'");
    target.mNavigationUserCenter = finder.castView(view, R.id.navigation_view, "field 'mNavigationUserCenter'");
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    view = finder.findRequiredView(source, R.id.tv_sex_name, "field 'tvSexName'");
    target.tvSexName = finder.castView(view, R.id.tv_sex_name, "field 'tvSexName'");
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_age_name, "field 'tvAgeName'");
    target.tvAgeName = finder.castView(view, R.id.tv_age_name, "field 'tvAgeName'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.rl_user_nick, "field 'rlNick'");
    target.rlNick = finder.castView(view, R.id.rl_user_nick, "field 'rlNick'");
    view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge'");
    target.rlAge = finder.castView(view, R.id.rl_age, "field 'rlAge'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.ll_user_head, "field 'llUserHead'");
    // llUserHead and tvNotLoginTip are declared as plain View, so the found view is stored
    // directly with no cast.
    target.llUserHead = view;
    view = finder.findRequiredView(source, R.id.tv_user_not_login_tip, "field 'tvNotLoginTip'");
    target.tvNotLoginTip = view;
    view = finder.findRequiredView(source, R.id.rl_main_speak, "field 'mRlSpeak'");
    target.mRlSpeak = finder.castView(view, R.id.rl_main_speak, "field 'mRlSpeak'");
    view = finder.findRequiredView(source, R.id.rl_to_switch_speak, "field 'mRlSpeakBtn'");
    target.mRlSpeakBtn = finder.castView(view, R.id.rl_to_switch_speak, "field 'mRlSpeakBtn'");
    view = finder.findRequiredView(source, R.id.ll_main_input, "field 'mLlInputMsg'");
    target.mLlInputMsg = finder.castView(view, R.id.ll_main_input, "field 'mLlInputMsg'");
    view = finder.findRequiredView(source, R.id.rl_to_switch_input, "field 'mRlInput'");
    target.mRlInput = finder.castView(view, R.id.rl_to_switch_input, "field 'mRlInput'");
    view = finder.findRequiredView(source, R.id.tv_main_title_text, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_main_title_text, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.iv_wave_center_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_wave_center_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.rv_speak_list, "field 'rvSpeakList'");
    target.rvSpeakList = finder.castView(view, R.id.rv_speak_list, "field 'rvSpeakList'");
    view = finder.findRequiredView(source, R.id.tv_main_socket_state, "field 'tvSocketState'");
    target.tvSocketState = finder.castView(view, R.id.tv_main_socket_state, "field 'tvSocketState'");
    view = finder.findRequiredView(source, R.id.wave_view, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.wave_view, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.ll_main_root, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.ll_main_root, "field 'mLlBg'");
    view = finder.findRequiredView(source, R.id.jc_video, "field 'mJcVideo'");
    // The video field is typed as a custom player class, so the layout must declare that exact
    // class or a subclass at jc_video.
    target.mJcVideo = finder.castView(view, R.id.jc_video, "field 'mJcVideo'");
    view = finder.findRequiredView(source, R.id.drag_music_view, "field 'mDragMusicView'");
    // Lookups follow the field order in MainView; the order only decides which missing id is
    // reported first.
    target.mDragMusicView = finder.castView(view, R.id.drag_music_view, "field 'mDragMusicView'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the MainView singleton holds no
   * references to the discarded view tree; it does not touch keep-screen-on or any other view
   * state.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.etInput = null;
    target.surfaceView = null;
    target.drawerLayout = null;
    target.mNavigationUserCenter = null;
    target.tvNickName = null;
    target.btnLoginOut = null;
    target.tvSexName = null;
    target.tvAddressName = null;
    target.tvAgeName = null;
    target.ivUserHead = null;
    target.rlNick = null;
    target.rlAge = null;
    target.rlSex = null;
    target.rlAddress = null;
    target.llUserHead = null;
    target.tvNotLoginTip = null;
    target.mRlSpeak = null;
    target.mRlSpeakBtn = null;
    target.mLlInputMsg = null;
    target.mRlInput = null;
    target.tvMainTitle = null;
    target.ivLogo = null;
    target.rvSpeakList = null;
    target.tvSocketState = null;
    target.waveView = null;
    target.mLlBg = null;
    target.mJcVideo = null;
    target.mDragMusicView = null;
  }
}

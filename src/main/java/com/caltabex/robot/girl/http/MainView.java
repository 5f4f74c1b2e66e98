/*
 * Keeps one process-wide holder of the main screen's views so other code can reach them through
 * MainView.get() without passing the view around. init binds the annotated fields from a content
 * view and turns on keep-screen-on; onDestory turns it off and nulls the fields. Fields are null
 * before init and after onDestory, so callers may use them only between those two calls.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltabex.common.lib.view.WaveView;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.view.DragView;

import fm.jiecao.jiecaovideoplayer.CustomView.MyJCVideoPlayerStandard;

public class MainView {

    /**
     * Created eagerly at class load; the private constructor makes this the only instance.
     */
    private static MainView sMainView = new MainView();

    public static MainView get() {
        return sMainView;
    }

    private MainView() {

    }

    @Bind(R.id.rl_root)
    public RelativeLayout rlRoot;
    @Bind(R.id.et_input_msg)
    public EditText etInput;
    @Bind(R.id.camera_preview)
    public SurfaceView surfaceView;

    // 抽屉侧滑关联
    @Bind(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @Bind(R.id.navigation_view)
    public NavigationView mNavigationUserCenter;

    // 用户侧滑相关
    @Bind(R.id.tv_user_nick_name)
    public TextView tvNickName;
    @Bind(R.id.btn_login_out)
    public Button btnLoginOut;
    @Bind(R.id.tv_sex_name)
    public TextView tvSexName;
    @Bind(R.id.tv_address_name)
    public TextView tvAddressName;
    @Bind(R.id.tv_age_name)
    public TextView tvAgeName;
    @Bind(R.id.iv_user_head)
    public ImageView ivUserHead;
    @Bind(R.id.rl_user_nick)
    public RelativeLayout rlNick;
    @Bind(R.id.rl_age)
    public RelativeLayout rlAge;
    @Bind(R.id.rl_sex)
    public RelativeLayout rlSex;
    @Bind(R.id.rl_address)
    public RelativeLayout rlAddress;
    @Bind(R.id.ll_user_head)
    public View llUserHead;
    @Bind(R.id.tv_user_not_login_tip)
    public View tvNotLoginTip;

    // 说话 键盘输入 开关
    @Bind(R.id.rl_main_speak)
    public RelativeLayout mRlSpeak;
    @Bind(R.id.rl_to_switch_speak)
    public RelativeLayout mRlSpeakBtn;
    @Bind(R.id.ll_main_input)
    public LinearLayout mLlInputMsg;
    @Bind(R.id.rl_to_switch_input)
    public RelativeLayout mRlInput;
    @Bind(R.id.tv_main_title_text)
    public TextView tvMainTitle;
    @Bind(R.id.iv_wave_center_logo)
    public ImageView ivLogo;

    @Bind(R.id.rv_speak_list)
    public RecyclerView rvSpeakList;
    @Bind(R.id.tv_main_socket_state)
    public TextView tvSocketState;

    @Bind(R.id.wave_view)
    public WaveView waveView;


    @Bind(R.id.ll_main_root)
    public LinearLayout mLlBg;
    @Bind(R.id.jc_video)
    public MyJCVideoPlayerStandard mJcVideo;


    @Bind(R.id.drag_music_view)
    public DragView mDragMusicView;

    /**
     * Binding must come first because rlRoot is null until ButterKnife fills it; keeping the root
     * on keeps the display lit while this view is shown.
     */
    public void init(View contentView) {
        ButterKnife.bind(this, contentView);
        rlRoot.setKeepScreenOn(true);
    }

    /**
     * Clears keep-screen-on before unbinding, since unbind sets rlRoot to null; calling this
     * before init, or twice, hits a null rlRoot.
     */
    public void onDestory() {
        rlRoot.setKeepScreenOn(false);
        ButterKnife.unbind(this);
    }
}

/*
 * Wraps the Umeng analytics agent: one-time setup, named events, and resume or pause reports for a
 * screen.
 */
package com.caltabex.robot.girl.helper;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengHelper {

	private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
	/**
	 * Must run before events are sent, since it configures the agent with the key and the
	 * "official" channel.
	 */
	public static void init(Application context) {
		MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, APP_KEY, "official", MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.startWithConfigure(config);
	}

	/**
	 * Uses the shared activity in MainHelper as context; while it is null the event is dropped
	 * without error.
	 */
	public static void onEvent(String name) {
		if (MainHelper.mActivity != null) {
			MobclickAgent.onEvent(MainHelper.mActivity, name);
		}
	}
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
	/**
	 * Event names sent through onEvent; close_video is sent by the video helper when a video is
	 * closed.
	 */
	public interface Event{
		// 按了关闭音乐按钮
		String CLOSE_MUSIC = "close_music";
		// 关闭了视频
		String CLOSE_VIDEO = "close_video";
		// 点击登录按钮
		String LOGIN_CLICK = "login_click";
		// 退出登录
		String LOG_OUT = "log_out";
		// 修改个人信息
		String MODIFY_PERSONAL_DATA = "modify_personal_data";
		String AVATAR_CLICK1 = "avatar_click1";
		String AVATAR_CLICK2 = "avatar_click2";
		String SHARE1 = "share1";
		String SHARE2 = "share2";
		String SHARE3 = "share3";
		//输入内容
		String TEXT_INPUT = "text_input";
	}
	
}

/*
 * Plays a video in the main screen's shared player and ties it to voice commands and the player's
 * own user-action callbacks. open and close must be called as a pair: open registers this object
 * on the event bus, shows the player and starts playback, and close undoes each of those steps and
 * hands control back to voice. While registered, the wake-up play and pause events arrive in
 * handleEvent, which drives the same player and media manager. Player callbacks arrive in onEvent,
 * where an error or a finished video calls close and every other action is only logged.
 */
package com.caltabex.robot.girl.helper;

import android.util.Log;

import com.caltabex.robot.girl.http.MainView;
import com.fast.library.tools.EventCenter;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatformVideoHelper implements JCUserAction {
	/**
	 * Static, so any code can check whether a video is showing; open sets it, and close and the
	 * constructor clear it.
	 */
	public static boolean isPlayVideo = false;
	public MainHelper mainHelper;

	public PlatformVideoHelper(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
		isPlayVideo = false;
	}

	/**
	 * The player is made visible before setUp and startVideo, and the action listener is set
	 * before playback starts, so the first callbacks already reach onEvent.
	 */
	public void open(String url) {
		mainHelper.mWakeUpHelper.startWakeUp();
		EventUtils.registerEventBus(this);
		isPlayVideo = true;
		ViewTools.VISIBLE(MainView.get().mJcVideo);
		MainView.get().mJcVideo.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
		JCVideoPlayer.setJcUserAction(this);
		MainView.get().mJcVideo.startVideo();
	}

	/**
	 * Unregistering here stops handleEvent from receiving play and pause commands once the player
	 * is hidden; voice is restarted only after the player is gone.
	 */
	public void close() {
		mainHelper.mWakeUpHelper.stopWakeUp();
		EventUtils.unRegisterEventBus(this);
		isPlayVideo = false;
		ViewTools.GONE(MainView.get().mJcVideo);
		mainHelper.startVoice();
		UmengHelper.onEvent(UmengHelper.Event.CLOSE_VIDEO);
	}

	/**
	 * Releases the player only while a video is open, so pausing the screen without a video leaves
	 * the player alone.
	 */
	protected void onPause() {
		if(isPlayVideo) {
			JCVideoPlayer.releaseAllVideos();
		}
	}
	/**
	 * Returns the player's own answer, so the caller learns whether the back press was consumed by
	 * the player (for example, when leaving full screen).
	 */
	public boolean onBackPressed() {
		return MainView.get().mJcVideo.backPress();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(EventCenter eventCenter) {
		switch (eventCenter.type) {
		case EventType.EVENT_WAKE_UP_MUSIC_PLAY:
			// Resumes only from pause and pauses only while playing, so a command given in any
			// other state does nothing.
			if(MainView.get().mJcVideo.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
				MainView.get().mJcVideo.onStatePlaying();
				JCMediaManager.instance().mediaPlayer.start();
			}
			break;
		// The mirror of the play case: only a playing video is paused, and the view state is
		// changed together with the media player so the two agree.
		case EventType.EVENT_WAKE_UP_MUSIC_PASUE:
			if(MainView.get().mJcVideo.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
				MainView.get().mJcVideo.onStatePause();
				JCMediaManager.instance().mediaPlayer.pause();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * The title for the log is the first extra argument, or an empty string when none is passed,
	 * so a call with no extras never indexes past the array.
	 */
	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		switch (type) {
		case JCUserAction.ON_CLICK_START_ICON:
			Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		// A start error ends the session the same way a finished video does, which hides the
		// player and unregisters from the bus.
		case JCUserAction.ON_CLICK_START_ERROR:
			close();
			break;
		case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
			Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_CLICK_PAUSE:
			Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_CLICK_RESUME:
			Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_SEEK_POSITION:
			Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		// Closes before logging; the logged values come from the arguments, so they are unaffected
		// by close.
		case JCUserAction.ON_AUTO_COMPLETE:
			close();
			Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_ENTER_FULLSCREEN:
			Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_QUIT_FULLSCREEN:
			Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_ENTER_TINYSCREEN:
			Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_QUIT_TINYSCREEN:
			Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
			Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
			Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserActionStandard.ON_CLICK_START_THUMB:
			Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		case JCUserActionStandard.ON_CLICK_BLANK:
			Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
			break;
		default:
			Log.i("USER_EVENT", "unknow");
			break;
		}
	}

}

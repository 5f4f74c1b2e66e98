/*
 * Gathers the app's screen changes in one place, each a single call on the given CommonActivity.
 * Video and photo screens get their inputs passed along: the URL in a bundle, or the save path.
 */
package com.caltabex.robot.girl.helper;

import android.os.Bundle;

import com.caltabex.robot.girl.activity.ActivityTakePhoto;
import com.caltabex.robot.girl.activity.ActivityUserCenter;
import com.caltabex.robot.girl.activity.ActivityVideo;
import com.caltabex.robot.girl.activity.CommonActivity;
import com.caltabex.robot.girl.activity.GirlActivity;
import com.caltabex.robot.girl.activity.LoginActivity;
import com.caltabex.robot.girl.activity.WelcomeActivity;

public class RoterHelper {

	public static void startWelcome(CommonActivity common) {
		common.skipActivity(WelcomeActivity.class);
	}

	public static void startMain(CommonActivity common) {
		common.showActivity(GirlActivity.class);
	}
	
	public static void startLogin(CommonActivity common) {
		common.skipActivity(LoginActivity.class);
	}

	public static void startUserCenter(CommonActivity common) {
		common.showActivity(ActivityUserCenter.class);
	}

	/**
	 * The target screen has to read the URL under the key "url".
	 */
	public static void startVideo(CommonActivity common,String url) {
		Bundle mBundle = new Bundle();
		mBundle.putString("url", url);

		common.showActivity(ActivityVideo.class, mBundle);
	}

	/**
	 * The only difference between the two photo calls is the number passed, 274 here and 273 for
	 * takePhoto.
	 */
	public static void selectedPhoto(CommonActivity common,String savePath) {
		ActivityTakePhoto.start(common, 274, savePath);
	}

	public static void takePhoto(CommonActivity common,String savePath) {
		ActivityTakePhoto.start(common, 273, savePath);
	}
}

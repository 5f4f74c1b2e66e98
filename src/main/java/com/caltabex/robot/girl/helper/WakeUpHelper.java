/*
 * Turns recognized wake phrases into app actions. Music phrases are posted as bus events, which
 * the video helper's handleEvent picks up while a video is open. A role phrase makes the robot
 * speak its greeting only if it matches the current robot's wake word and the listener is still
 * open.
 */
package com.caltabex.robot.girl.helper;

import com.caltabex.robot.girl.interfaces.EventWakUpListener;
import com.caltabex.robot.girl.utils.EventManagerUtils;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.StringUtils;

public class WakeUpHelper implements EventWakUpListener{

	private EventManagerUtils mEventManagerUtils;
	private MainHelper mainHelper;
	/**
	 * Phrases compared exactly against the recognized word; the three role phrases must equal a
	 * robot's awakeWord to trigger anything.
	 */
	public interface WakeUpAction {
		String PRE_MUSIC = "上一首";
		String NEXT_MUSIC = "下一首";
		String PLAY_MUSIC = "播放";
		String PAUSE_MUSIC = "暂停";
		
		/**
		 * 唤醒角色
		 */
		String BOY = "小卓小卓";
		String GIRL = "莹莹美女";
		String GUIMI = "潇潇潇潇";
		
	}
	
	/**
	 * MainHelper.mActivity must already be set, since the recognizer is built with it here.
	 */
	public WakeUpHelper(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	    mEventManagerUtils = new EventManagerUtils(MainHelper.mActivity, this);// 唤醒
	}

	/**
	 * A Java string switch throws on a null word. The role cases need RobotManager.getRobot to be
	 * non-null, so a robot must have been selected first.
	 */
	@Override
	public void wakeUp(String word) {
		switch (word) {
		case WakeUpAction.PAUSE_MUSIC:				
			EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PASUE);				
			break;
		case WakeUpAction.PLAY_MUSIC:				
			EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PLAY);				
			break;
		case WakeUpAction.PRE_MUSIC:				
			EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_PRE);				
			break;
		case WakeUpAction.NEXT_MUSIC:					
			EventUtils.postDefult(EventType.EVENT_WAKE_UP_MUSIC_NEXT);				
			break;
		// Clearing isOpen before speaking means that repeating the phrase does nothing until
		// something sets isOpen again.
		case WakeUpAction.BOY:
			if(StringUtils.isEquals(RobotManager.getRobot().awakeWord, WakeUpAction.BOY)) {
				if(mEventManagerUtils.isOpen) {
					mEventManagerUtils.isOpen = false;
					mainHelper.robotSpeak(RobotManager.getRobotRole().wakeUpStr);
				}	
			}
			break;
		case WakeUpAction.GIRL:
			if(StringUtils.isEquals(RobotManager.getRobot().awakeWord, WakeUpAction.GIRL)) {
				if(mEventManagerUtils.isOpen) {
					mEventManagerUtils.isOpen = false;
					mainHelper.robotSpeak(RobotManager.getRobotRole().wakeUpStr);
				}
			}
			break;
		case WakeUpAction.GUIMI:
			if(StringUtils.isEquals(RobotManager.getRobot().awakeWord, WakeUpAction.GUIMI)) {
				if(mEventManagerUtils.isOpen) {
					mEventManagerUtils.isOpen = false;
					mainHelper.robotSpeak(RobotManager.getRobotRole().wakeUpStr);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void startWakeUpDelay() {
		
	}
	
	public void startWakeUp() {
		
	}
	public void stopWakeUpDelay() {
		
	}
	public void stopWakeUp() {
		
	}
		
	/**
	 * Reflects the recognizer flag that the role cases in wakeUp clear.
	 */
	public boolean isOpen() {
		return mEventManagerUtils.isOpen;
	}
	
}

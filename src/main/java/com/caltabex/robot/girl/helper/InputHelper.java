/*
 * Switches the main screen between voice mode and text-input mode and turns typed text into input
 * events. The constructor attaches listeners to MainView's speak and input buttons, which hand the
 * clicks to MainHelper, and an editor listener that posts the typed text. Entering text mode
 * leaves full screen, shows the input row, stops voice capture and opens the keyboard. Leaving it
 * restores full screen, hides the keyboard and restarts voice only when no music or video is
 * playing. isInputType records which of the two methods ran last.
 */
package com.caltabex.robot.girl.helper;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caltabex.robot.girl.activity.CommonActivity;
import com.caltabex.robot.girl.http.MainView;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.KeyBoardUtils;
import com.fast.library.utils.StringUtils;

/**
 * 类描述：输入<br>
 */
public class InputHelper {

    public boolean isInputType = false;

    private MainHelper mainHelper;
    private CommonActivity mActivity;

    public InputHelper(CommonActivity activity, MainHelper mainHelper) {
        this.mActivity = activity;
        this.mainHelper = mainHelper;

        initListener();
    }

    private void initListener() {
        MainView.get().mRlSpeakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHelper.toChangedSpeank();
            }
        });

        MainView.get().mRlInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHelper.toChangedInput();
            }
        });

        MainView.get().etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four submit actions sends the text. Returning true consumes every
                // action, including unhandled ones, so the keyboard's default behaviour never
                // runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        String msg = MainView.get().etInput.getText().toString();
                        // This listener never posts an empty string, but it clears the field in
                        // either case.
                        if (StringUtils.isNotEmpty(msg)) {
                            EventUtils.postData(EventType.EVENT_INPUT_MSG, msg);
                        }
                        MainView.get().etInput.setText("");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void toChangedInput() {
        UmengHelper.onEvent(UmengHelper.Event.TEXT_INPUT);
        // The matching setFlags call in toChangedSpeank puts full screen back when leaving text
        // mode.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        isInputType = true;
        ViewTools.VISIBLE(MainView.get().mLlInputMsg);
        ViewTools.GONE(MainView.get().mRlInput);
        ViewTools.GONE(MainView.get().mRlSpeak);
        // Voice capture stays stopped for as long as text mode lasts; only toChangedSpeank
        // restarts it.
        mainHelper.stopVoice();

        show();
    }

    public void toChangedSpeank() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isInputType = false;

        ViewTools.GONE(MainView.get().mLlInputMsg);
        ViewTools.VISIBLE(MainView.get().mRlInput);
        ViewTools.VISIBLE(MainView.get().mRlSpeak);
        KeyBoardUtils.hiddenSoftInput(MainView.get().etInput);

        // Both are static flags owned by other helpers; voice restarts only when both are false.
        // For example, while a song is paused, MusicHelper.isPlaying stays true, so voice stays
        // off.
        if (!MusicHelper.isPlaying && !PlatformVideoHelper.isPlayVideo) {
            mainHelper.startVoice();
        }

    }

    private void show() {
        // Focus is taken before the soft input is requested, because the keyboard attaches to the
        // focused view.
        MainView.get().etInput.requestFocus();
        MainView.get().etInput.requestFocusFromTouch();
        KeyBoardUtils.showSoftInput(MainView.get().etInput);
    }
}

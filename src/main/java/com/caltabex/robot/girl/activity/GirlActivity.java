/*
 * Hosts the main robot screen and hands its work to MainHelper and LiveHelper. Bus events,
 * delivered on the main thread, start or stop the live session or act as a back press. Lifecycle
 * calls, activity results and key events are passed on to the helpers. Destroying the screen tears
 * down both helpers and MainView, then starts UploadCommunicationService.
 */
package com.caltabex.robot.girl.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.LiveHelper;
import com.caltabex.robot.girl.helper.MainHelper;
import com.caltabex.robot.girl.http.MainView;
import com.caltabex.robot.girl.service.UploadCommunicationService;
import com.fast.library.tools.EventCenter;
import com.fast.library.ui.ContentView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main robot screen. MainView is bound before MainHelper, whose constructor reads its views.
 */
@ContentView(R.layout.activity_girl)
public class GirlActivity extends CommonActivity {

    private MainHelper mMainHelper;
    private LiveHelper mLiveHelper;

    @Override
    public void onInitStart() {
        MainView.get().init(findViewById(android.R.id.content));
        mMainHelper = new MainHelper(this);
        mLiveHelper = new LiveHelper(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter event) {
        // Only the three event types below are handled; others are ignored.
        switch (event.type) {
            case EventType.EVENT_START_LIVE:
                mLiveHelper.startLive();
                break;
            case EventType.EVENT_STOP_LIVE:
                mLiveHelper.stopLive();
                break;
            case EventType.EVENT_BACK:
                back();
                break;
        }
    }

    /**
     * Acts as a press of the back key.
     */
    private void back() {
        // The helper gets a synthetic back key-down first. Only if it does not consume it does
        // normal back handling run, and that in turn asks mMainHelper.onBackPressed.
        if (!mMainHelper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            onBackPressed();
        }
    }

    public void exit() {
        // finishAffinity closes this screen and every screen below it that shares its task
        // affinity.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainHelper.onResume();
        mLiveHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMainHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLiveHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        // Helpers are torn down before MainView, whose views MainHelper reads, and before
        // super.onDestroy unregisters the bus.
        mMainHelper.onDestroy();
        mLiveHelper.onDestroy();
        MainView.get().onDestory();
        super.onDestroy();
        // The service is started after this screen's teardown, using the activity as its context.
        startService(new Intent(this, UploadCommunicationService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMainHelper.onActivityResult(requestCode, resultCode, data);
        mLiveHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to MainHelper first; the framework default runs only if it returns false.
        return mMainHelper.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mMainHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

/*
 * Gives every screen one startup order in onCreate: the layout from @ContentView when present,
 * view binding, onInitStart, registerService, then event-bus registration when isRegisterEventBus
 * is true. Subclasses hook in by overriding those methods. The lifecycle overrides report resume
 * and pause to Umeng, and on destroy they undo the bus registration and the binding. The remaining
 * helpers start screens, show a loading dialog and show toasts.
 */
package com.caltabex.robot.girl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caltabex.robot.girl.dialog.DialogLoading;
import com.caltabex.robot.girl.helper.UmengHelper;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.EventUtils;

/**
 * Base of every screen: layout from @ContentView, views bound, then onInitStart, registerService
 * and the event bus registration. AppCompat, since the video player looks for an AppCompatActivity.
 */
public abstract class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the annotation no layout is set here, and binding and onInitStart run against
        // whatever content the window has.
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            setContentView(contentView.value());
        }
        ButterKnife.bind(this);
        // onInitStart runs after binding, so bound fields are ready, and before bus registration,
        // so no bus events reach the screen while it runs.
        onInitStart();
        registerService();
        if (isRegisterEventBus()) {
            EventUtils.registerEventBus(this);
        }
    }

    public abstract void onInitStart();

    public void registerService() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEventBus must return the same value as at creation, so that unregistering
        // matches the registration.
        if (isRegisterEventBus()) {
            EventUtils.unRegisterEventBus(this);
        }
        ButterKnife.unbind(this);
    }

    public void showActivity(Class<?> cls) {
        showActivity(cls, null);
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts the next screen and closes this one, so back does not return here.
     */
    public void skipActivity(Class<?> cls) {
        showActivity(cls);
        finish();
    }

    public void showLoading(boolean isCancel, boolean isCanceledOnTouchOutside, String text) {
        DialogLoading.showLoading(this, text, isCancel, isCanceledOnTouchOutside);
    }

    public void dismissLoading() {
        DialogLoading.dismissLoading();
    }

    public void shortToast(String msg) {
        ToastUtil.get().shortToast(msg);
    }
}

/*
 * Full-screen dialog that slides in from the bottom and offers two ways to log in: a phone number
 * with an SMS code, or a third-party platform. Each show() clears the inputs, resets both buttons
 * and creates a new countdown timer and platform helper. dismiss() releases both, so show() must
 * run before dismiss(). Two text watchers enable send-code only for a phone that passes isPhone,
 * and enable login only when that phone also has a non-empty code. When the code is sent, a
 * 60-second countdown starts on the button. A platform result is passed on to the server's
 * third-party login, and a successful login closes the dialog.
 */
package com.caltabex.robot.girl.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.helper.UmengHelper;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.caltabex.robot.girl.login.PlatformUserInfo;
import com.caltabex.robot.girl.login.UserPlatformHelper;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginDialog extends CommonDialog {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;
    /**
     * A new timer is created on every show() and cancelled in dismiss(), so a countdown never
     * carries over into the next showing.
     */
    private MyCountTimer countTimer;

    /**
     * Set to the chosen platform constant just before each platform login call.
     */
    private String LOGIN_PLATFORM = null;

    /**
     * Created in show() and released in dismiss(), like the timer.
     */
    private UserPlatformHelper mUserPlarformHelper;


    /**
     * Receives the server's reply to the third-party login started in the platform listener below.
     * On success it records an analytics event, shows a success toast and closes the dialog.
     */
    private OnLoadListener<UserBean> userListener = new OnLoadListener<UserBean>() {
        @Override
        public void onError(String error) {
            ToastUtil.get().shortToast(error);
        }

        @Override
        public void onSuccess(UserBean data) {
            UmengHelper.onEvent(UmengHelper.Event.LOGIN_CLICK);
            ToastUtil.get().shortToast("登录成功");
            dismiss();
        }
    };


    public LoginDialog(Context context) {
        super(context);
    }


    @Override
    public int setDialogView() {
        return R.layout.dialog_login;
    }

    @Override
    public void onCreate() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a partial number such as "138" fails isPhone, so send-code stays
                // disabled and is drawn in the half-tone colour.
                if (s != null && StringUtils.isNotEmpty(s.toString())
                        && StringUtils.isPhone(s.toString())) {
                    btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
                    btnSendCode.setEnabled(true);
                } else {
                    btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                    btnSendCode.setEnabled(false);
                }
                // The code may have been typed first: login follows the phone too.
                boolean login = s != null && StringUtils.isPhone(s.toString())
                        && StringUtils.isNotEmpty(etCode.getText().toString());
                btnLogin.setBackgroundColor(UIUtils.getColor(login ? R.color.c_52c074 : R.color.c_half_52c074));
                btnLogin.setEnabled(login);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Login needs a non-empty code and a phone that passes isPhone at the same moment.
            // The phone field's watcher checks the same when the phone changes.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && StringUtils.isNotEmpty(s.toString())
                        && StringUtils.isPhone(etPhone.getText().toString())) {
                    btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                    btnLogin.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void show() {
        // 60000 ms in total with a 1000 ms interval. onTick truncates to whole seconds, so the
        // label counts down from about 60 in steps of one.
        countTimer = new MyCountTimer(60000, 1000);
        mUserPlarformHelper = new UserPlatformHelper(getContext());
        // Clearing the fields fires both watchers. The lines that follow set the same disabled
        // state and also restore the send-code label, which an earlier countdown may have changed.
        etPhone.setText("");
        etCode.setText("");
        btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
        btnSendCode.setEnabled(false);
        btnSendCode.setText("获取验证码");
        btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
        btnLogin.setEnabled(false);
        super.show();
    }

    @Override
    public void dismiss() {
        // The helper is released and the timer cancelled after closing, so no further tick can
        // change the button.
        super.dismiss();
        mUserPlarformHelper.onDestory();
        countTimer.cancel();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int addWindowAnimations() {
        return R.style.Dialog_Anim_Bottom;
    }

    /**
     * A single handler serves all five ids; the view binder attaches it to each view with
     * debouncing.
     */
    @OnClick({R.id.btn_send_code, R.id.btn_login, R.id.ll_wechat_login, R.id.ll_qq_login, R.id.ll_weibo_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Sends whatever the phone field holds; the button can only be tapped while that
                // text passes isPhone.
                DataManager.sendSmsCode(etPhone.getText().toString(), new OnLoadListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // A reply that comes after dismiss starts no countdown.
                        if (isShowing()) countTimer.start();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.get().shortToast(error);
                    }
                });
                break;
            case R.id.btn_login:
                // This listener only closes the dialog on success, and on error it shows the
                // message through toast().
                DataManager.mobileLogin(etPhone.getText().toString(), etCode.getText().toString(),
                        new OnLoadListener<UserBean>() {
                            @Override
                            public void onSuccess(UserBean data) {
                                dismiss();
                            }

                            @Override
                            public void onError(String error) {
                                toast(error);
                            }
                        });
                break;
            case R.id.ll_wechat_login:
                // Each platform row runs the same call with a different platform constant; the
                // result arrives at the listener field below.
                LOGIN_PLATFORM = UserPlatformHelper.PLATFORM_WECHAT;
                mUserPlarformHelper.platformLogin(LOGIN_PLATFORM, listener);
                break;
            case R.id.ll_qq_login:
                LOGIN_PLATFORM = UserPlatformHelper.PLATFORM_QQ;
                mUserPlarformHelper.platformLogin(LOGIN_PLATFORM, listener);
                break;
            case R.id.ll_weibo_login:
                LOGIN_PLATFORM = UserPlatformHelper.PLATFORM_SINA;
                mUserPlarformHelper.platformLogin(LOGIN_PLATFORM, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks use observeOn(AndroidSchedulers.mainThread()), so the toast and the server
     * login start on the main thread whichever thread the helper reports from.
     */
    private OnLoadListener<PlatformUserInfo> listener = new OnLoadListener<PlatformUserInfo>() {
        @Override
        public void onSuccess(PlatformUserInfo result) {
            Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PlatformUserInfo>() {
                @Override
                public void call(PlatformUserInfo info) {
                    DataManager.thridLogin(info, userListener);
                }
            });
        }

        @Override
        public void onError(String error) {
            Observable.just(error).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String info) {
                    ToastUtil.get().shortToast(info);
                }
            });
        }
    };


    /**
     * Runs the send-code countdown. Each tick keeps the button disabled and shows the seconds
     * left, and onFinish restores the button.
     */
    private class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
            btnSendCode.setEnabled(false);
            // Integer division truncates; for example, 45300 ms left gives s = 45 and the label
            // "45秒".
            long s = millisUntilFinished / 1000;
            btnSendCode.setText(s + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the full colour, the enabled state and the original label that show() sets.
            btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
            btnSendCode.setEnabled(true);
            btnSendCode.setText("获取验证码");
        }
    }

}

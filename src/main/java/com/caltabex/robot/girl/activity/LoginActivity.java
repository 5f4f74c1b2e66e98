/*
 * Login screen offering phone plus SMS-code login, three third-party platform logins and a skip.
 * Text watchers on the phone and code fields enable the send-code and login buttons, coloring them
 * full green, only when the input passes StringUtils checks; after a code is sent, a 60-second
 * countdown locks the send-code button. Platform logins go through UserPlatformHelper with
 * listener, whose success hands the platform user info to DataManager.thridLogin, and userListener
 * handles that result. Every success path ends in loginSuccess, which routes to the welcome
 * screen. onInitStart must run before any click or onDestroy, since it creates countTimer and
 * mUserPlarformHelper.
 */
package com.caltabex.robot.girl.activity;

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
import com.caltabex.robot.girl.helper.RoterHelper;
import com.caltabex.robot.girl.helper.UmengHelper;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.caltabex.robot.girl.login.PlatformUserInfo;
import com.caltabex.robot.girl.login.UserPlatformHelper;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_login)
public class LoginActivity extends CommonActivity {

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
     * Created in onInitStart; it is started only from a successful sendSmsCode and cancelled in
     * onDestroy.
     */
    private MyCountTimer countTimer;//获取验证码倒计时

    private UserPlatformHelper mUserPlarformHelper;
    /**
     * Written only in onViewClicked, just before it is passed to platformLogin; it is not read
     * anywhere else here.
     */
    private String LOGIN_PLATFORM = null;


    @Override
    public void onInitStart() {

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text and text that fails isPhone both give the dimmed, disabled state; only a
            // valid phone number enables sending a code.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && StringUtils.isNotEmpty(s.toString())) {
                    if (StringUtils.isPhone(s.toString())) {
                        btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
                        btnSendCode.setEnabled(true);
                    } else {
                        btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                        btnSendCode.setEnabled(false);
                    }
                } else {
                    btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                    btnSendCode.setEnabled(false);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Login needs a non-empty code and a valid phone. This runs only when the code text
            // changes, so later edits to the phone field leave btnLogin as it was last set here.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && StringUtils.isNotEmpty(s.toString())) {
                    if (StringUtils.isPhone(etPhone.getText().toString())) {
                        btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
                    btnLogin.setEnabled(false);
                }
            }
        });

        // 60000 ms total in 1000 ms steps; onTick shows whole seconds left, so 59990 ms remaining
        // shows as 59秒.
        countTimer = new MyCountTimer(60000, 1000);
        mUserPlarformHelper = new UserPlatformHelper(this);

        // Clearing the fields fires the watchers above; the explicit reset that follows also sets
        // the initial button label, which the watchers never touch.
        etPhone.setText("");
        etCode.setText("");
        btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
        btnSendCode.setEnabled(false);
        btnSendCode.setText("获取验证码");
        btnLogin.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
        btnLogin.setEnabled(false);
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching btnSendCode after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserPlarformHelper.onDestory();
        countTimer.cancel();
    }

    /**
     * Receives the result of DataManager.thridLogin; only this platform-login path logs the
     * LOGIN_CLICK event and shows the success toast before routing on.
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
            LoginActivity.this.loginSuccess();
        }
    };

    /**
     * Shared by all three platform buttons. Each result is re-emitted with observeOn(mainThread),
     * so the thridLogin call and the error toast run on the main thread whatever thread delivered
     * the callback.
     */
    private OnLoadListener<PlatformUserInfo> listener = new OnLoadListener<PlatformUserInfo>() {
        @Override
        public void onSuccess(PlatformUserInfo result) {
            Observable.just(result).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PlatformUserInfo>() {
                        @Override
                        public void call(PlatformUserInfo info) {
                            DataManager.thridLogin(info, userListener);
                        }
                    });

        }

        @Override
        public void onError(String error) {
            Observable.just(error).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String info) {
                            ToastUtil.get().shortToast(info);
                        }
                    });
        }
    };

    //登录成功
    private void loginSuccess() {
        RoterHelper.startWelcome(LoginActivity.this);
    }

    /**
     * One handler for all six ids; the ViewBinder attaches it with debouncing, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.btn_send_code, R.id.btn_login, R.id.ll_wechat_login, R.id.ll_qq_login,
            R.id.ll_weibo_login, R.id.tv_skip_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:

                // The countdown starts only when the server call succeeds; on error the toast
                // shows and the button stays enabled for another try.
                DataManager.sendSmsCode(etPhone.getText().toString(), new OnLoadListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {

                        countTimer.start();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.get().shortToast(error);
                    }
                });
                break;
            case R.id.btn_login:
                // Uses the fields' current text; success routes straight to loginSuccess without
                // the toast and analytics event used for platform login.
                DataManager.mobileLogin(etPhone.getText().toString(), etCode.getText().toString(), new OnLoadListener<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        loginSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        shortToast(error);
                    }
                });

                break;
            // Each platform case records its constant and then starts the platform login with the
            // shared listener.
            case R.id.ll_wechat_login:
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
            // Skipping routes to the welcome screen with no login call at all.
            case R.id.tv_skip_login:
                loginSuccess();
                break;
        }
    }

    /**
     * Inner class so its callbacks can reach btnSendCode directly.
     */
    private class MyCountTimer extends CountDownTimer {

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-disabling on every tick undoes, within a second, any re-enable the phone watcher
            // makes if the number is edited during the countdown.
            btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_half_52c074));
            btnSendCode.setEnabled(false);
            // Integer division truncates, e.g. 4500 ms left shows 4秒.
            long seconds = millisUntilFinished / 1000;
            btnSendCode.setText(seconds + "秒");
        }

        @Override
        public void onFinish() {
            btnSendCode.setBackgroundColor(UIUtils.getColor(R.color.c_52c074));
            btnSendCode.setEnabled(true);
            btnSendCode.setText("获取验证码");
        }
    }
}

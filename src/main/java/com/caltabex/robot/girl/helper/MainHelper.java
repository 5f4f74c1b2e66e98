/*
 * Drives the main robot conversation screen by routing recognized speech, server replies, socket
 * messages and UI events to speech output, media playback and dialogs. Microphone listening is
 * switched on and off through START_SPEAK and STOP_SPEAK messages on GirlHandlerHelper, and
 * speech, music, audio and dialog callbacks each stop or restart it. Recognized text reaches
 * identifyWords, which asks DataManager.tulingReply for a reply and dispatches it by type to
 * playback, the action chain or a multi-row conversation template. Template progress lives in
 * static fields that nextConversation advances one row at a time as each dialog or track finishes.
 * The constructor wires listeners and builds the helpers, and onDestroy releases them and clears
 * the shared activity.
 */
package com.caltabex.robot.girl.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caltabex.common.lib.RConstant;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.activity.BrowserActivity;
import com.caltabex.robot.girl.activity.CommonActivity;
import com.caltabex.robot.girl.activity.GirlActivity;
import com.caltabex.robot.girl.activity.camera.CameraUtils;
import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.bean.CustomerContentBean;
import com.caltabex.robot.girl.bean.FoodBean;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.bean.NewsBean;
import com.caltabex.robot.girl.bean.TextBean;
import com.caltabex.robot.girl.bean.UrlBean;
import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.dialog.ChangeRobotDialog;
import com.caltabex.robot.girl.dialog.LoginDialog;
import com.caltabex.robot.girl.dialog.PicDialog;
import com.caltabex.robot.girl.dialog.RobotHelperDialog;
import com.caltabex.robot.girl.dialog.ShareDialog;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.FaceDataManager;
import com.caltabex.robot.girl.http.MainView;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.caltabex.robot.girl.interfaces.OnHandleMessageListener;
import com.caltabex.robot.girl.interfaces.OnTulingReply;
import com.caltabex.robot.girl.interfaces.RobotInterface;
import com.caltabex.robot.girl.item.ActionType;
import com.caltabex.robot.girl.item.ItemType;
import com.caltabex.robot.girl.login.OnShareListener;
import com.caltabex.robot.girl.provider.SpeakAdapter;
import com.caltabex.robot.girl.service.RobotService;
import com.caltabex.robot.girl.socket.SocketStateListener;
import com.caltabex.robot.girl.socket.SocketUtils;
import com.caltabex.robot.girl.socket.type.AudioMessage;
import com.caltabex.robot.girl.socket.type.ConnectMessage;
import com.caltabex.robot.girl.socket.type.ModeMessage;
import com.caltabex.robot.girl.socket.type.MsgMessage;
import com.caltabex.robot.girl.socket.type.SocketType;
import com.caltabex.robot.girl.utils.MediaUtils;
import com.caltabex.robot.girl.utils.RSpeak;
import com.caltabex.robot.girl.utils.RobotUtils;
import com.caltabex.robot.girl.utils.SpeechUtils;
import com.fast.library.dialog.BaseDialogFragement;
import com.fast.library.glide.GlideLoader;
import com.fast.library.http.callback.StringCallBack;
import com.fast.library.tools.EventCenter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ToastUtil;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.FileUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.garvira.AndroidSDK.hardware.RobotControler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the robot controller for the host activity, handles drawer and click events, and
 * receives handler messages and EventBus events.
 */
public class MainHelper implements RobotInterface, View.OnClickListener, DrawerLayout.DrawerListener, OnHandleMessageListener {

    /**
     * Static, so it is shared by every instance; the constructor sets it and onDestroy sets it
     * back to null.
     */
    public static CommonActivity mActivity;

    /**
     * Updated only by the drawer open and close callbacks; read by onKeyDown and the user-center
     * event.
     */
    private boolean isNavigationOpen = false;
    /**
     * False until the first onResume; the camera events set it back to false so the onResume after
     * the camera returns does not restart listening or the template.
     */
    public boolean isInit = false;
    /**
     * Set by the exit event before the farewell is spoken, so speechFinish closes the activity
     * instead of listening again.
     */
    public boolean isExitApp = false;

    public SpeakAdapter mAdapter;

    public WakeUpHelper mWakeUpHelper;
    public InputHelper inputHelper;

    public PlatformVideoHelper mPlatformVideoHelper;
    public MusicHelper mMusicHelper;

    /**
     * Rows of a multi-step reply; a non-null value is what marks a template as running, and it is
     * static so it is shared by every instance.
     */
    private static List<CustomBean.RowsBean> templateRows = null;
    /**
     * Index of the row last dispatched; handleConversationTemplate sets it to -1 so the first
     * increment in nextConversation selects row 0.
     */
    private static int templatePosition = 0;
    /**
     * Interval of the current row: multiplied by 1000 for MP3 and video rows and passed unscaled
     * to the picture dialog for image rows; also the delay before nextConversation after music
     * ends or the activity resumes.
     */
    private static int templateInterval = 0;

    public MediaUtils mMediaUtils;

    public SocketUtils mSocketUtils;
    public ActionType mActionType;

    /**
     * mActivity is assigned first because initListener and initData both use it; initData ends by
     * showing the robot-change dialog whose dismissal calls init.
     */
    public MainHelper(CommonActivity activity) {
        mActivity = activity;
        RSpeak.refreshSpeaker();

        // Registers handleEvent as an EventBus subscriber; onDestroy unregisters it.
        EventUtils.registerEventBus(this);
        initListener();
        initData();
    }

    @Override
    public void handleMessage(Message msg) {
        // START_SPEAK and STOP_SPEAK are the codes sent by startVoice and stopVoice through
        // GirlHandlerHelper.
        switch (msg.what) {
            // Skipped while RobotService reports a recognition already started, so the wave view
            // and logo are only switched when a new session can begin.
            case GirlHandlerHelper.What.START_SPEAK:
                if (!RobotService.isStartRecofition) {
                    MainView.get().waveView.start();
                    MainView.get().ivLogo.setImageResource(R.drawable.applogo);
                    EventUtils.postDefult(EventType.EVENT_START_VOICE);
                }
                break;
            case GirlHandlerHelper.What.STOP_SPEAK:
                MainView.get().waveView.stop();
                MainView.get().ivLogo.setImageResource(R.drawable.red_logo);
                EventUtils.postDefult(EventType.EVENT_STOP_VOICE);
                break;
            default:
                break;
        }
    }


    @Override
    public void init() {
        // The title is set only when a robot exists, but the home prompt is spoken from the robot
        // role in any case.
        if (RobotManager.getRobot() != null) {
            MainView.get().tvMainTitle.setText(RobotManager.getRobot().desc);
        }
        robotSpeak(RobotManager.getRobotRole().homePrompt);
    }

    @Override
    public void initListener() {
        // Registers this object so handleMessage receives the START_SPEAK and STOP_SPEAK messages
        // sent by startVoice and stopVoice.
        GirlHandlerHelper.get().add(this);
        MainView.get().drawerLayout.addDrawerListener(this);
        MainView.get().btnLoginOut.setOnClickListener(this);
        MainView.get().rlNick.setOnClickListener(this);
        MainView.get().rlAge.setOnClickListener(this);
        MainView.get().rlAddress.setOnClickListener(this);
        MainView.get().rlSex.setOnClickListener(this);
        MainView.get().llUserHead.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // SocketUtils is built from createSocketType, so its audio and message handlers call back
        // into playAudio, robotSpeak and the adapter of this object.
        mActionType = new ActionType();
        mMediaUtils = new MediaUtils();
        mPlatformVideoHelper = new PlatformVideoHelper(this);
        inputHelper = new InputHelper(mActivity, this);
        mWakeUpHelper = new WakeUpHelper(this);
        mSocketUtils = new SocketUtils(mActivity, createSocketType(), mSocketStateListener);
        // The adapter is bound to the speech list here; every later call that prints robot or user
        // text goes through mAdapter.
        mAdapter = new SpeakAdapter(MainView.get().rvSpeakList);
        MainView.get().rvSpeakList.setAdapter(mAdapter);

        // Shows the robot-change dialog; init and its home prompt run only once that dialog is
        // dismissed.
        changeRobotAnim();
    }

    public ChangeRobotDialog mChangeRobotDialog;

    /**
     * Refreshes title and background, speaks the toggle prompt and shows a fresh
     * ChangeRobotDialog; it is used at startup and again when the robot is switched.
     */
    private void changeRobotAnim() {
        refreshMainData();
        RSpeak.speak(RobotManager.getRobotRole().togglePrompt);
        mChangeRobotDialog = new ChangeRobotDialog(mActivity);
        mChangeRobotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Speaks the home prompt only after the dialog closes, so the toggle prompt and
                // home prompt are not shown over each other.
                init();
            }
        });
        mChangeRobotDialog.show();
    }

    /**
     * Unlike init, reads RobotManager.getRobot() without a null check to set the title and
     * background resource.
     */
    private void refreshMainData() {
        RSpeak.refreshSpeaker();
        MainView.get().tvMainTitle.setText(RobotManager.getRobot().desc);
        MainView.get().mLlBg.setBackgroundResource(RobotManager.getRobot().bg);
    }


    @Override
    public SocketType createSocketType() {
        SocketType socketType = new SocketType();
        socketType.put(new ConnectMessage());
        socketType.put(new ModeMessage());
        socketType.put(new AudioMessage(new AudioMessage.AudioListener() {
            @Override
            public void getAudio(String url) {
                playAudio(url);
            }
        }));
        socketType.put(new MsgMessage(new MsgMessage.MessageListener() {
            @Override
            public void getMessage(CustomerContentBean bean) {
                // Mode 2 speaks the message aloud and adds it to the list, mode 3 only adds it as
                // text; other modes ignore it.
                if (SocketUtils.CURRENT_CUSTOMER_MODE == 2) {
                    robotSpeak(bean.message);
                } else if (SocketUtils.CURRENT_CUSTOMER_MODE == 3) {
                    mAdapter.robotSpeakText(bean.message);
                }
            }
        }));
        return socketType;
    }


    public LoginDialog mloginDialog;

    @Override
    public void toLogin() {
        // The login dialog is created once and reused; its dismiss listener is reattached on each
        // call.
        if (mloginDialog == null) {
            mloginDialog = new LoginDialog(mActivity);
        }
        mloginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Refreshes the drawer after the dialog closes, whether or not the login
                // succeeded.
                setDrawerUserInfo();
            }
        });
        mloginDialog.show();
    }


    @Override
    public boolean onBackPressed() {
        // Back handling is delegated so the platform video player can consume it first.
        return mPlatformVideoHelper.onBackPressed();
    }

    private SocketStateListener mSocketStateListener = new SocketStateListener() {
        @Override
        public void socketConnectedState(boolean isConnected) {
        }
    };

    /**
     * Fills the drawer from the stored user when logged in; otherwise shows the default avatar, a
     * fixed placeholder for each field and the not-logged-in tip.
     */
    private void setDrawerUserInfo() {
        if (UserHelper.isLogin()) {
            UserBean bean = UserHelper.readUser();

            GlideLoader.into(MainView.get().ivUserHead, bean.avatar, R.drawable.head_not_login, R.drawable.head_not_login);
            ViewTools.setText(MainView.get().tvAgeName, bean.getAge());
            ViewTools.setText(MainView.get().tvNickName, bean.getNickName());
            ViewTools.setText(MainView.get().tvAddressName, bean.getAddress());
            ViewTools.setText(MainView.get().tvSexName, bean.getSex());
            ViewTools.INVISIBLE(MainView.get().tvNotLoginTip);
            // Redraws the speech list so rows shown for the user reflect the newly loaded profile.
            mAdapter.notifyDataSetChanged();
        } else {
            GlideLoader.into(MainView.get().ivUserHead, R.drawable.head_not_login);
            ViewTools.setText(MainView.get().tvAgeName, "未填写");
            ViewTools.setText(MainView.get().tvNickName, "未填写");
            ViewTools.setText(MainView.get().tvAddressName, "未填写");
            ViewTools.setText(MainView.get().tvSexName, "未填写");
            ViewTools.VISIBLE(MainView.get().tvNotLoginTip);
        }
    }


    @Override
    public void shakeHead() {
        // Sends the head-shake command to the robot head hardware through the static controller.
        RobotControler.controler.getHeadHardware().shakeHead();
    }


    @Override
    public void robotSpeak(String text) {
        CommunicationHelper.robot(text);
        RSpeak.speak(text, this);
        mAdapter.robotSpeakText(text);
    }

    @Override
    public void toChangedInput() {
        inputHelper.toChangedInput();
        stopVoice();
    }

    @Override
    public void toChangedSpeank() {
        inputHelper.toChangedSpeank();
    }

    @Override
    public void startVoice(long delay) {
        if (!inputHelper.isInputType) {
            GirlHandlerHelper.get().sendEmptyMessageDelayed(GirlHandlerHelper.What.START_SPEAK, delay);
        }
    }

    @Override
    public void startVoice() {
        startVoice(300);
    }

    @Override
    public void stopVoice() {
        // Drops a START_SPEAK still queued by startVoice(delay), then sends the stop message.
        GirlHandlerHelper.get().removeMessages(GirlHandlerHelper.What.START_SPEAK);
        GirlHandlerHelper.get().sendEmptyMessage(GirlHandlerHelper.What.STOP_SPEAK);
    }

    @Override
    public void translation(final String text) {
        DataManager.translation(text, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                robotSpeak(result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                robotSpeak(text);
            }
        });
    }

    @Override
    public void clearMp3AndVideo() {
        ViewTools.GONE(MainView.get().mJcVideo);
        ViewTools.GONE(MainView.get().mDragMusicView);
    }

    @Override
    public void playCustom(CustomBean bean) {
        if (CustomBean.getMp3(bean) != null) {
            stopVoice();
            CustomBean.RowsBean rowsBean = CustomBean.getMp3(bean);
            playMp3(MusicBean.create(rowsBean.url));
        } else if (CustomBean.getVideo(bean) != null) {
            stopVoice();
            playPlatformVideo(CustomBean.getVideo(bean));
        } else if (CustomBean.getText(bean) != null) {
            robotSpeak(CustomBean.getText(bean));
        } else {
            startVoice();
        }
    }


    @Override
    public void playPlatformVideo(String url) {
        clearMp3AndVideo();
        mPlatformVideoHelper.open(url);
    }

    @Override
    public void playMp3(List<MusicBean.ResultBean> list) {
        if (mMusicHelper == null) {
            mMusicHelper = new MusicHelper(MainView.get().mDragMusicView);
        }
        clearMp3AndVideo();
        mMusicHelper.setOnMusicDismiss(new MusicHelper.OnMusicDismiss() {
            @Override
            public void onDismiss() {
                // When a template is running, its next row follows after templateInterval ms;
                // otherwise listening resumes.
                if (isConverstaionTemplate()) {
                    GirlHandlerHelper.get().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextConversation();
                        }
                    }, templateInterval);
                } else {
                    startVoice();
                }
                // After the music is gone the dormancy timer is rearmed and the wake-up listener
                // stops.
                setDormancy(true);
                mWakeUpHelper.stopWakeUp();
            }
        });
        mMusicHelper.startPlay(mMediaUtils, list);
        // While music plays, wake-up detection stays on and the dormancy timer is cancelled.
        mWakeUpHelper.startWakeUp();
        setDormancy(false);
    }



    @Override
    public void playVideo(String fileName, String url) {
        // Wraps the single URL in a one-element list and opens it in the browser activity with
        // isAddPlayer set to true.
        final ArrayList<String> list = new ArrayList<>(1);
        list.add(url);
        startBrowserVideo(list, true);
    }


    @Override
    public void playAudio(String url) {
        mMediaUtils.setOnStartListener(new MediaUtils.OnStartListener() {
            @Override
            public void onStartPlay() {
                stopVoice();
                setDormancy(false);
            }
        });
        mMediaUtils.play(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startVoice();
                setDormancy(true);
            }
        });
    }


    @Override
    public void handleConversationTemplate(CustomBean bean) {
        if (templateRows == null) {
            templateRows = bean.rows;
        }
        // -1 so that the increment at the start of nextConversation lands on index 0.
        templatePosition = -1;
        nextConversation();
    }

    @Override
    public void openAction() {
        if (ActionType.isAudltType()) {
            robotSpeak(UIUtils.getString(R.string.adult_use_book));
        } else if (ActionType.isImageType()) {
            robotSpeak(UIUtils.getString(R.string.image_use_book));
        } else if (ActionType.isMovieType()) {
            robotSpeak(UIUtils.getString(R.string.movie_use_book));
        } else if (ActionType.isMusicType()) {
            robotSpeak(UIUtils.getString(R.string.music_use_book));
        }
    }

    /***
     * Dispatches the text to the handler of the current action mode
     * @param text
     */
    @Override
    public void handleAction(String text) {
        // Music, movie, image and adult modes are checked in that order; text in any other mode is
        // dropped.
        if (ActionType.isMusicType()) {
            handleMusic(text);
        } else if (ActionType.isMovieType()) {
            handleMovie(text);
        } else if (ActionType.isImageType()) {
            handlePic(text);
        } else if (ActionType.isAudltType()) {
            handleAdult(text);
        }
    }

    @Override
    public void handleMusic(String text) {
        DataManager.searchMusic(text, new OnLoadListener<MusicBean>() {
            @Override
            public void onSuccess(MusicBean data) {
                if (data != null) {
                    playMp3(data.result);
                } else {
                    startVoice();
                }
            }

            @Override
            public void onError(String error) {
                robotSpeak(UIUtils.getString(R.string.not_result));
            }
        });
    }

    @Override
    public void handleMovie(String text) {
        DataManager.searchMovie(text, new OnLoadListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                startBrowserVideo(list, false);
            }

            @Override
            public void onError(String error) {
                robotSpeak(UIUtils.getString(R.string.not_result));
            }
        });
    }

    @Override
    public void handlePic(String text) {
        DataManager.searchPic(text, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String url) {
                MainView.get().waveView.stop();
                showPic(url, -1);
            }

            @Override
            public void onError(String error) {
                robotSpeak(UIUtils.getString(R.string.not_result));
            }
        });
    }

    @Override
    public void handleAdult(String text) {
        DataManager.tulingReply("成人模式" + text, new OnTulingReply() {
            @Override
            public void errorReply() {
                robotSpeak(UIUtils.getString(R.string.not_result));
            }

            @Override
            public void onCustom(CustomBean bean) {
                // The custom reply is played before the list is cleared and refilled, so the
                // playback choice is made from the bean itself.
                playCustom(bean);
                mAdapter.clean();
                mAdapter.custom(bean);
            }

            @Override
            public void onUrl(UrlBean bean) {
                mAdapter.clean();
                mAdapter.url(bean);
                RSpeak.speak(bean.text, MainHelper.this);
                // The browser opens only when the reply carries a non-empty URL; the text is still
                // spoken either way.
                if (!TextUtils.isEmpty(bean.url)) {
                    BrowserActivity.startUrl(mActivity, bean.url);
                }
            }

            @Override
            public void onText(TextBean bean) {
                robotSpeak(bean.text);
            }

            @Override
            public void onNews(NewsBean bean) {
                mAdapter.clean();
                mAdapter.news(bean);
                RSpeak.speak(bean.text, MainHelper.this);
            }

            @Override
            public void onFood(FoodBean bean) {
                mAdapter.clean();
                mAdapter.food(bean);
                RSpeak.speak(bean.text, MainHelper.this);
            }
        });
    }

    /**
     * 语音开始播放，关闭麦克风
     *
     * @param text
     */
    @Override
    public void speechStart(String text) {
        // Also cancels the dormancy timer for as long as the robot is speaking.
        stopVoice();
        setDormancy(false);
    }


    /**
     * 语音播放结束,开启麦克风识别
     *
     * @param text
     */
    @Override
    public void speechFinish(String text) {
        // After the exit farewell, clears the robot and closes the activity; if wake-up mode is
        // open it restarts wake-up detection; otherwise it rearms dormancy and listens again.
        if (isExitApp) {
            RobotManager.clear();
            ((GirlActivity) mActivity).exit();
        } else  if (mWakeUpHelper.isOpen()) {
            mWakeUpHelper.startWakeUp();
        } else {
            setDormancy(true);
            startVoice();
        }
    }

    /**
     * true schedules wakeUpRunnable after the role period in seconds, for example period 30 gives
     * 30000 ms; false cancels any pending run.
     */
    private void setDormancy(boolean dormancy) {
        if (dormancy) {
            GirlHandlerHelper.get().postDelayed(wakeUpRunnable, RobotManager.getRobotRole().period * 1000);
        } else {
            GirlHandlerHelper.get().removeCallbacks(wakeUpRunnable);
        }
    }

    private Runnable wakeUpRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * True exactly while templateRows is non-null, which nextConversation and
     * removeConversationTemplate both clear.
     */
    public boolean isConverstaionTemplate() {
        return templateRows != null;
    }

    @Override
    public void nextConversation() {
        templatePosition++;
        // The bounds check also covers a null row list, which happens when this is called after
        // the template already finished.
        if (templatePosition >= 0 && templateRows != null && templatePosition < templateRows.size()) {
            // Listening is stopped before each row so the microphone does not pick up the row's
            // own playback.
            stopVoice();
            CustomBean.RowsBean bean = templateRows.get(templatePosition);

            switch (bean.type) {
                case ItemType.TYPE_MP3:
                    // A row interval of "4" becomes 4000 ms; an unparsable value becomes 0.
                    templateInterval = NumberUtils.toInt(bean.interval, 0) * 1000;
                    playMp3(MusicBean.create(bean.url));
                    break;
                case ItemType.TYPE_IMAGE:
                    // Image rows keep the raw value, so "4" is passed to the picture dialog as 4.
                    templateInterval = NumberUtils.toInt(bean.interval, 0);
                    showPic(bean.url, templateInterval);
                    break;
                case ItemType.TYPE_VIDEO:
                    templateInterval = NumberUtils.toInt(bean.interval, 0) * 1000;
                    playVideo("电影", bean.url);
                    break;
                case ItemType.TYPE_CUSTOM_TEXT:
                    robotSpeak(bean.text);
                    break;
                // Shows the picture and, if the row has text, speaks it after word_start_time
                // seconds, for example "2" gives a 2000 ms delay.
                case ItemType.TYPE_PIC_WORD:
                    templateInterval = NumberUtils.toInt(bean.interval, 0);
                    showPic(bean.url, templateInterval);
                    if (StringUtils.isNotEmpty(bean.text)) {
                        final String pic_word = bean.text;
                        GirlHandlerHelper.get().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Spoken without a listener, so this speech does not toggle
                                // listening or advance the template.
                                RSpeak.speak(pic_word);
                            }
                        }, NumberUtils.toInt(bean.word_start_time) * 1000);
                    }
                    break;
            }
            // Clears the template once the last row is dispatched: with 3 rows, dispatching index
            // 2 gives 2 + 1 >= 3, so the final item's dismissal sees no template and resumes
            // listening.
            if (templatePosition + 1 >= templateRows.size()) {
                templatePosition = 0;
                templateRows = null;
                templateInterval = 0;
            }
        } else {
            // Reached when no row remains, which resets the template and resumes listening.
            removeConversationTemplate();
        }
    }

    public PicDialog mPicDialog;

    /**
     * A fresh PicDialog is made on each call; its dismissal continues the template if one is
     * running, otherwise listening resumes.
     */
    private void showPic(String url, int templateInterval) {
        mPicDialog = new PicDialog();
        mPicDialog.setOnDismissListener(new BaseDialogFragement.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isConverstaionTemplate()) {
                    nextConversation();
                } else {
                    startVoice();
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // -1 is the non-template case and maps to 5; any other value is passed to the dialog
        // unchanged.
        if (templateInterval == -1) {
            bundle.putInt("templateInterval", 5);
        } else {
            bundle.putInt("templateInterval", templateInterval);
        }
        mPicDialog.show(mActivity.getSupportFragmentManager(), bundle);
    }

    @Override
    public void removeConversationTemplate() {
        templatePosition = 0;
        templateRows = null;
        templateInterval = 0;
        startVoice();
    }

    public void identifyWords(final String text) {
        // While a template runs, any recognized speech only advances to the next row and is not
        // sent for a reply.
        CommunicationHelper.person(text);
        if (isConverstaionTemplate()) {
            nextConversation();
        } else {
            mAdapter.mySpeakText(text);
            DataManager.sendCustomer(text);
            // Replies are requested only in customer mode 1; in other modes the text is just shown
            // and forwarded to the customer side.
            if (SocketUtils.CURRENT_CUSTOMER_MODE == 1) {
                DataManager.tulingReply(text, new OnTulingReply() {
                    @Override
                    public void errorReply() {
                        robotSpeak(UIUtils.getString(R.string.not_result));
                    }

                    @Override
                    public void onCustom(CustomBean bean) {
                        // Every reply type except URL is forwarded to the customer side before it
                        // is shown.
                        DataManager.sendCustomer(bean.msg);
                        mAdapter.clean();
                        // A reply with number 1 or less is played at once; larger counts start a
                        // conversation template from its rows.
                        if (bean.number <= 1) {
                            playCustom(bean);
                            mAdapter.custom(bean);
                        } else {
                            handleConversationTemplate(bean);
                        }

                    }

                    @Override
                    public void onText(TextBean bean) {
                        DataManager.sendCustomer(bean.text);
                        // A back reply posts the back event instead of being spoken or run as an
                        // action.
                        if (!bean.isBack()) {
                            // setAction classifies the reply text and returns an action code; the
                            // codes are tested in a fixed order, and text that matches none falls
                            // to the mode checks below.
                            int action = mActionType.setAction(bean.text);
                            if (action == ActionType.ACTION_TYPE_SHARE) {
                                toShare();
                            } else if (action == ActionType.ACTION_TYPE_SHAKE_HEAD) {
                                shakeHead();
                                // Speaks the user's own words, not the reply text, while the head
                                // shakes.
                                robotSpeak(text);
                            } else if (action == ActionType.ACTION_TYPE_PUSH_CLOSE) {
                                robotSpeak("直播模式已关闭");
                                EventUtils.postDefult(EventType.EVENT_STOP_LIVE);
                            } else if (action == ActionType.ACTION_TYPE_PUSH_OPEN) {
                                robotSpeak("直播模式已开启");
                                EventUtils.postDefult(EventType.EVENT_START_LIVE);
                            } else if (action == ActionType.ACTION_TYPE_BIG_PIC_CLOSE) {
                                ActionType.BIG_PIC_ACTION = false;
                                robotSpeak("全屏模式已经关闭");
                            } else if (action == ActionType.ACTION_TYPE_BIG_PIC_OPEN) {
                                ActionType.BIG_PIC_ACTION = true;
                                robotSpeak("全屏模式已经开启");
                            } else if (action == ActionType.ACTION_TYPE_DORMANCY) {
                                // Starts the delayed wake-up and returns the action mode to its
                                // default.
                                mWakeUpHelper.startWakeUpDelay();
                                mActionType.setDefaultAction();
                            } else if (action == ActionType.ACTION_TYPE_FACE) {
                                EventUtils.postDefult(EventType.EVENT_FACE_RECOGNITION);
                            } else if (action == ActionType.ACTION_TYPE_OBJECT) {
                                EventUtils.postDefult(EventType.EVENT_OBJECT_RECOGNITION);
                            } else if (action == ActionType.ACTION_TYPE_OPEN_ADULT_FAILED) {
                                robotSpeak(UIUtils.getString(R.string.adult_not_open));
                            } else if (action == ActionType.ACTION_TYPE_CLOSE) {
                                robotSpeak(bean.text);
                            } else if (action == ActionType.ACTION_TYPE_OPEN) {
                                openAction();
                            } else if (ActionType.isNormalType()) {
                                robotSpeak(bean.text);
                            } else {
                                handleAction(text);
                            }
                        } else {
                            EventUtils.postDefult(EventType.EVENT_BACK);
                        }
                    }

                    @Override
                    public void onNews(NewsBean bean) {
                        DataManager.sendCustomer(bean.text);
                        mAdapter.clean();
                        mAdapter.news(bean);
                        RSpeak.speak(bean.text, MainHelper.this);
                    }

                    @Override
                    public void onFood(FoodBean bean) {
                        DataManager.sendCustomer(bean.text);
                        mAdapter.clean();
                        mAdapter.food(bean);
                        RSpeak.speak(bean.text, MainHelper.this);
                    }

                    @Override
                    public void onUrl(UrlBean bean) {
                        mAdapter.clean();
                        mAdapter.url(bean);
                        RSpeak.speak(bean.text, MainHelper.this);
                        // Opens the URL without an emptiness check, after printing and speaking
                        // the reply text.
                        BrowserActivity.startUrl(mActivity, bean.url);
                    }
                });
            }
        }
    }

    /**
     * Speaks a progress text with empty callbacks, so it neither stops nor restarts listening, and
     * prints the same text on the main thread.
     */
    private void shibieIng(String text) {
        RSpeak.speak(text, new SpeechUtils.OnSpeechListener() {
            @Override
            public void speechStart(String text) {
            }

            @Override
            public void speechFinish(String text) {
            }
        });
        // Both subscribe and observe run on the main thread, so the adapter is updated on the UI
        // thread even when called from a recognition callback.
        Observable.just(text).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mAdapter.robotSpeakText(s);
            }
        });
    }


    /**
     * Stops listening, compresses a resized copy of the photo, adds it to the list with flag 1 and
     * sends it for body recognition, speaking the result or error.
     */
    public void faceshibie(final int w, final int h, File file) {
        stopVoice();
        // The file is resized with 1280 by 1280 bounds before compression at gear 3.
        Luban.get(mActivity).load(RobotUtils.resizeImage(file, 1280, 1280)).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The last argument is 1 here and 0 for object recognition, which lets the adapter
                // tell the two photo kinds apart.
                mAdapter.addPic(w, h, file, 1);
                FaceDataManager.humanBodyRecognition(file, new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        shibieIng("人体识别中...");
                    }

                    @Override
                    public void onSuccess(String data) {
                        robotSpeak(data);
                    }

                    @Override
                    public void onError(String error) {
                        robotSpeak(error);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                robotSpeak(UIUtils.getString(R.string.humen_body_detect_error));
            }
        }).launch();
    }

    @Override
    public void wutishibie(final int w, final int h, File file) {
        stopVoice();
        Luban.get(mActivity).load(file).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                mAdapter.addPic(w, h, file, 0);
                FaceDataManager.faceObjectRecognition(file, new OnLoadListener<String>() {

                    @Override
                    public void onStart() {
                        shibieIng("物体识别中...");
                    }

                    @Override
                    public void onSuccess(String data) {
                        translation(data);
                    }

                    @Override
                    public void onError(String error) {
                        robotSpeak(error);
                    }


                });
            }

            @Override
            public void onError(Throwable e) {
                robotSpeak(UIUtils.getString(R.string.failure_to_identify));
            }
        }).launch();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera or other screen leaves state
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // request code 0 is the camera capture
            if (requestCode == 0) {
                // The camera type extra selects object or face recognition; both read the image
                // path and size, with 0 as the size default.
                String type = data.getStringExtra(CameraUtils.CAMERA_TYPE);
                if (CameraUtils.CAMERA_TYPE_OBJECT.equals(type)) {
                    String img_path = data.getStringExtra("IMG_PATH");
                    int picWidth = data.getIntExtra("PIC_WIDTH", 0);
                    int picHeight = data.getIntExtra("PIC_HEIGHT", 0);
                    wutishibie(picWidth, picHeight, new File(img_path));
                } else if ("CAMERA_TYPE_FACE".equals(type)) {
                    String img_path = data.getStringExtra("IMG_PATH");
                    int picWidth = data.getIntExtra("PIC_WIDTH", 0);
                    int picHeight = data.getIntExtra("PIC_HEIGHT", 0);
                    faceshibie(picWidth, picHeight, new File(img_path));
                }
            } else {
                // Any other request code forwards the result extras as a results-text event.
                EventUtils.postData(EventType.EVENT_RESULTS_TEXT, data.getExtras());
            }
        }

    }


    @Override
    public void onResume() {
        if (!isInit) {
            isInit = true;
        } else {
            if (isConverstaionTemplate()) {
                GirlHandlerHelper.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextConversation();
                    }
                }, templateInterval);
            } else {
                startVoice(1000);
            }
            setDormancy(true);
        }
    }

    @Override
    public void onPause() {
        // Cancels dormancy and pauses the platform video player.
        setDormancy(false);
        mPlatformVideoHelper.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases dialogs, socket, media and speech, and unregisters from EventBus before
        // clearing the static activity and shutting down the robot controller and handler.
        ViewTools.dismiss(mChangeRobotDialog);
        mSocketUtils.onDestroy();
        mMediaUtils.onDestroy();
        RSpeak.onDestroy();
        EventUtils.unRegisterEventBus(this);
        mActivity = null;
        RobotControler.controler.onDestory();
        GirlHandlerHelper.get().onDestory();
    }

    public RobotHelperDialog mRobotHelperDialog;

    @Override
    public void toShowHelpe() {
        if (mRobotHelperDialog == null) {
            mRobotHelperDialog = new RobotHelperDialog(mActivity);
        }
        mRobotHelperDialog.setCancelable(false);
        mRobotHelperDialog.setCanceledOnTouchOutside(false);
        mRobotHelperDialog.show();
    }

    public ShareDialog mShareDialog;

    @Override
    public void toShare() {
        OnShareListener listener = new OnShareListener() {
            @Override
            public void shareSuccess(String platformName) {
                FileUtils.delete(new File(RConstant.SHARE_IMG));
                if (StringUtils.isEquals(platformName, WechatMoments.NAME)) {
                    UmengHelper.onEvent(UmengHelper.Event.SHARE1);
                } else if (StringUtils.isEquals(platformName, Wechat.NAME)) {
                    UmengHelper.onEvent(UmengHelper.Event.SHARE2);
                } else if (StringUtils.isEquals(platformName, SinaWeibo.NAME)) {
                    UmengHelper.onEvent(UmengHelper.Event.SHARE3);
                }
            }

            @Override
            public void shareFailed(String platformName) {
            }

            @Override
            public void shareCancel(String platformName) {
            }
        };
        // The share dialog is created once and reused with a new listener on each call.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog();
        }
        mShareDialog.show(mActivity, this, listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && isNavigationOpen) {
            MainView.get().drawerLayout.closeDrawers();
            isDown = true;
        }
        return isDown;
    }

    /**
     * A non-empty list stops listening and opens the browser video screen; null or empty shows a
     * not-found toast and resumes listening.
     */
    public void startBrowserVideo(ArrayList<String> url, boolean isAddPlayer) {
        if (url != null && !url.isEmpty()) {
            stopVoice();
            BrowserActivity.startVideo(mActivity, url, isAddPlayer);
        } else {
            ToastUtil.get().shortToast(R.string.not_result);
            startVoice();
        }
    }

    /**
     * Runs on the main thread, so each branch may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter event) {
        switch (event.type) {
            case EventType.EVENT_PRINT:
                mAdapter.robotSpeakText((String) event.data);
                break;
            case EventType.EVENT_REFERSH_USER_INFO:
                setDrawerUserInfo();
                break;
            // Clears the speech list and replays the robot-change flow, which ends in init
            // speaking the new home prompt.
            case EventType.EVENT_TRANSF_ROBOT_AGAIN:
                mAdapter.clean();
                mAdapter.notifyDataSetChanged();
                changeRobotAnim();
                break;
            case EventType.EVENT_USER_CENTER:
                // Opens the right-side drawer only if it is not already open; the click event is
                // logged either way.
                if (!isNavigationOpen) {
                    MainView.get().drawerLayout.openDrawer(Gravity.RIGHT);
                }
                UmengHelper.onEvent(UmengHelper.Event.AVATAR_CLICK2);
                break;
            case EventType.EVENT_ROBOT_HELPE:
                UmengHelper.onEvent(UmengHelper.Event.AVATAR_CLICK1);
                toShowHelpe();
                break;
            case EventType.EVENT_VOICE_ERROR:
                // Same UI reset as the STOP_SPEAK message, followed by a fresh start.
                MainView.get().waveView.stop();
                MainView.get().ivLogo.setImageResource(R.drawable.red_logo);
                EventUtils.postDefult(EventType.EVENT_STOP_VOICE);
                startVoice();
                break;
            case EventType.EVENT_START_PLAY_VIDEO:
                startVoice();
                break;
            case EventType.EVENT_STOP_PLAY_VIDEO:
                stopVoice();
                break;
            case EventType.EVENT_EXIT_APP:
                MainView.get().waveView.stop();
                // The flag is set before the farewell is spoken so its speechFinish callback exits
                // the app.
                isExitApp = true;
                robotSpeak(UIUtils.getString(R.string.app_exit_thanks));
                break;
            case EventType.EVENT_IDENTIFY_WORDS:
                // Hearing the wake-up string speaks the dormancy text and prints the wake-up
                // string instead of sending it for a reply.
                if (StringUtils.isEquals(RobotManager.getRobotRole().wakeUpStr, (String) event.data)) {
                    RSpeak.speak(RobotManager.getRobotRole().dormancyStr, this);
                    mAdapter.robotSpeakText(RobotManager.getRobotRole().wakeUpStr);
                } else {
                    identifyWords((String) event.data);
                }
                break;
            case EventType.EVENT_OBJECT_RECOGNITION:
                // Cleared so the onResume after the camera screen closes does not restart
                // listening; the recognition speech restarts it when done.
                isInit = false;
                CameraUtils.getInstance().camera(mActivity);
                break;
            case EventType.EVENT_FACE_RECOGNITION:
                isInit = false;
                CameraUtils.getInstance().camera(mActivity, "CAMERA_TYPE_FACE", 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar opens the user center when logged in, otherwise closes the drawer and shows
        // login; logout closes the drawer, logs out and redraws the list.
        switch (v.getId()) {
            case R.id.ll_user_head:
                if (UserHelper.isLogin()) {
                    RoterHelper.startUserCenter(mActivity);
                } else {
                    MainView.get().drawerLayout.closeDrawers();
                    toLogin();
                }
                break;
            case R.id.btn_login_out:
                UmengHelper.onEvent(UmengHelper.Event.LOG_OUT);
                MainView.get().drawerLayout.closeDrawers();
                UserHelper.loginOut();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_user_nick:
            case R.id.rl_sex:
            case R.id.rl_age:
            case R.id.rl_address:
                // The four profile rows act only when logged in, closing the drawer and opening
                // the user center.
                if (UserHelper.isLogin()) {
                    MainView.get().drawerLayout.closeDrawers();
                    RoterHelper.startUserCenter(mActivity);
                }
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening the drawer refreshes user info and stops listening so speech is not captured
        // while the drawer is used.
        isNavigationOpen = true;
        setDrawerUserInfo();
        stopVoice();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing the drawer resumes listening after the default 300 ms delay.
        isNavigationOpen = false;
        startVoice();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}

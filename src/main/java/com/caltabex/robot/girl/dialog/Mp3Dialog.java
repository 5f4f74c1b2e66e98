/*
 * Full-screen music player dialog that plays a list of songs in order through a MediaUtils passed
 * in. It shows the title, artist, cover, synced lyrics, a progress bar and a wave animation.
 * startPlay registers for bus events, stores the list and player, wires the views, shows the
 * dialog and plays the first song. dismiss pauses playback, stops the lyric and progress loops and
 * unregisters. songIndex tracks the position: playMp3 moves it forward by one and closes the
 * dialog past the end, so "previous" first steps back two. mp3State (100, 101, 102) decides what
 * the play button and the voice events do.
 */
package com.caltabex.robot.girl.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltabex.common.lib.view.WaveView;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.utils.MediaUtils;
import com.fast.library.glide.GlideLoader;
import com.fast.library.tools.EventCenter;
import com.fast.library.tools.TaskEngine;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Mp3Dialog extends CommonDialog {


    // 歌词视图
    private LrcView mLrcView;
    // 歌名栏
    private TextView tvSongName;
    // 歌手名
    private TextView tvSinger;
    //进度条
    private SeekBar seekBar;
    // 播放按钮
    private ImageView ivPlay;
    // 关闭按钮
    private ImageView ivCancel;
    // 歌曲图片
    private ImageView ivPic;
    // 上一首
    private ImageView ivPlayPer;
    // 下一首
    private ImageView ivPlayNext;
    // 音频波形
    private WaveView mWaveView;

    // 当前音乐播放状态 100 播放 101 暂停 102 未播放
    private int mp3State = 102;
    // 歌曲列表
    private List<MusicBean.ResultBean> songList = new ArrayList<>();
    // 歌曲序号
    private int songIndex = -1;
    // 音乐播放媒体类
    private MediaUtils mMedia;

    /**
     * Created with the dialog; runs the lyric loop below through post and postDelayed.
     */
    private Handler handler = new Handler();
    /**
     * Lyric sync loop. It reposts itself every 100 ms whether or not the player is playing, so it
     * stops only when removeCallbacks runs in pause() or dismiss(). onStartPlay and rePlay start
     * it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mMedia != null && mMedia.getPlayer() != null) {
                if (mMedia.getPlayer().isPlaying()) {// 播放过程中
                    // 高亮显示正在播放的歌词
                    long time = mMedia.getPlayer().getCurrentPosition();
                    if (mLrcView != null) {
                        mLrcView.updateTime(time);
                    }
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Progress loop. It reads the player position, updates the seek bar on the main thread and
     * schedules itself again after 1000 ms. It is first scheduled in onStartPlay and cancelled in
     * dismiss.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // The position is read before the switch to the main thread and captured as a final
            // value for the callback. It is in milliseconds, the same unit as the seek bar's max,
            // which comes from getDuration.
            final int current = mMedia.getPlayer().getCurrentPosition();
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            seekBar.setProgress(current);
                        }
                    });
            TaskEngine.getInstance().schedule(timerTask, 1000);
        }
    };


    public Mp3Dialog(Context context) {
        super(context);
    }

    /**
     * songIndex is reset to -1 because playMp3 increments it before use, so the first song played
     * is index 0. A null or empty list still shows the dialog and then dismisses it at once, which
     * also unregisters from the bus.
     */
    public void startPlay(MediaUtils mediaUtils, List<MusicBean.ResultBean> menuData) {
        EventUtils.registerEventBus(this);
        songIndex = -1;
        songList = menuData;
        mMedia = mediaUtils;
        initView();
        show();
        if (menuData != null && !menuData.isEmpty()) {
            playMp3();
        } else {
            dismiss();
        }
    }

    @Override
    public int setDialogView() {
        return R.layout.dialog_play_mp3;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Voice commands: play resumes only from paused (101), and pause acts only while playing
     * (100). Previous and next go through the button clicks, so the same bounds checks apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter event) {
        switch (event.type) {
            case EventType.EVENT_WAKE_UP_MUSIC_PLAY:
                if (mp3State == 101) {
                    rePlay();
                }
                break;
            case EventType.EVENT_WAKE_UP_MUSIC_PASUE:
                if (mp3State == 100) {
                    pause();
                }
                break;
            case EventType.EVENT_WAKE_UP_MUSIC_PRE:
                ivPlayPer.performClick();
                break;
            case EventType.EVENT_WAKE_UP_MUSIC_NEXT:
                ivPlayNext.performClick();
                break;
            default:
                break;
        }
    }


    private void initView() {
        // With cancelable off, the back key and outside touches do not close the player; closing
        // goes through dismiss().
        setCancelable(false);
        View view = getDialogView();
        mLrcView = (LrcView) view.findViewById(R.id.lrc_small);
        tvSongName = (TextView) view.findViewById(R.id.tv_song_name);
        tvSinger = (TextView) view.findViewById(R.id.tv_singer);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        ivPic = (ImageView) view.findViewById(R.id.iv_song_pic);
        ivPlayPer = (ImageView) view.findViewById(R.id.iv_play_per);
        ivPlayNext = (ImageView) view.findViewById(R.id.iv_play_next);
        mWaveView = (WaveView) view.findViewById(R.id.wave_view);

        ivPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songList != null && !songList.isEmpty()) {
                    // With 3 songs at index 2, 3 < 3 is false, so tapping next on the last song
                    // does nothing.
                    if (songIndex + 1 < songList.size()) {
                        // playMp3() advances songIndex by itself
                        playMp3();
                    }
                }
            }
        });
        ivPlayPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the tap is ignored. At index 2, songIndex becomes 0 and playMp3
                // raises it to 1, which is the previous song.
                if (songIndex > 0) {
                    if (songList != null && !songList.isEmpty()) {
                        songIndex -= 2;
                        playMp3();
                    }
                }
            }
        });
        mWaveView.start();
    }

    private void setMp3Info(MusicBean.ResultBean bean) {
        ViewTools.setText(tvSinger, bean.getArtistName());
        ViewTools.setText(tvSongName, bean.getSongName());
        // The app logo is used as both the loading placeholder and the error image for the cover.
        GlideLoader.into(ivPic, bean.picUrl, R.drawable.applogo, R.drawable.applogo);
        mLrcView.loadLrc(bean.musicLyric);
    }

    @Override
    public void dismiss() {
        // Playback is paused and the start listener cleared, so a player that starts late cannot
        // restart the loops after closing.
        super.dismiss();
        handler.removeCallbacks(runnable);
        mMedia.pause();
        mMedia.setOnStartListener(null);
        TaskEngine.getInstance().cancelScheduledTask(timerTask);
        EventUtils.unRegisterEventBus(this);
    }

    /**
     * mp3State is set to 100 before playback starts. The start listener sets the seek bar's range
     * and starts both loops only once the player actually begins. The cancel and play listeners
     * are set again for every song.
     */
    private void play(String url) {
        ivPlay.setImageResource(R.drawable.ic_player_pause);
        mp3State = 100;
        mMedia.setOnStartListener(new MediaUtils.OnStartListener() {
            @Override
            public void onStartPlay() {
                int all = mMedia.getPlayer().getDuration();
                TaskEngine.getInstance().schedule(timerTask, 1000);
                seekBar.setMax(all);
                handler.post(runnable);
            }
        });
        mMedia.play(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a song finishes, the dialog closes through the cancel button, and the
                // lyrics are dragged back to time 0.
                ivCancel.performClick();
                mLrcView.onDrag(0);
            }
        });
        ivCancel.setEnabled(true);
        ivCancel.setClickable(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 100 and 101 have a case; any other state leaves the tap without effect.
                switch (mp3State) {
                    case 100:
                        pause();
                        break;
                    case 101:
                        rePlay();
                        break;
                }
            }
        });
    }

    private void rePlay() {
        mp3State = 100;
        mMedia.rePlay();
        ivPlay.setImageResource(R.drawable.ic_player_pause);
        handler.post(runnable);
    }

    /**
     * Only the lyric loop is stopped here; the progress task keeps running and shows the paused
     * position.
     */
    private void pause() {
        mMedia.pause();
        ivPlay.setImageResource(R.drawable.ic_player_play);
        mp3State = 101;
        handler.removeCallbacks(runnable);
    }


    /**
     * For example, with 2 songs at index 1, songIndex becomes 2, which is not less than 2, so the
     * dialog is dismissed instead of reading past the list.
     */
    public void playMp3() {
        songIndex++;
        if (songIndex < songList.size()) {
            MusicBean.ResultBean bean = songList.get(songIndex);
            setMp3Info(bean);
            play(bean.getSongLink());
        } else {
            dismiss();
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int addWindowAnimations() {
        return R.style.Dialog_Anim_Bottom;
    }

}

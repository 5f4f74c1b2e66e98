/*
 * Drives a draggable music panel that plays a song list through MediaUtils, showing title, artist,
 * cover, synced lyrics and a seek bar. startPlay registers on the event bus, resets the index and
 * calls playMp3, which advances songIndex and plays that song, or dismisses the panel once past
 * the end. While playing, a Handler runnable feeds the player position to the lyric view every 100
 * ms, and a TaskEngine task updates the seek bar every second. Wake-up events pause, resume or
 * step between songs. dismiss stops both timers, unregisters from the bus and notifies
 * OnMusicDismiss.
 */
package com.caltabex.robot.girl.helper;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.utils.MediaUtils;
import com.caltabex.robot.girl.view.DragView;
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

public class MusicHelper implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static so that other helpers, such as InputHelper, can check it. playMp3 sets it, and only
     * dismiss clears it, so it stays true while a song is paused.
     */
    public static boolean isPlaying = false;
    private DragView mDragMusicView;
    private ImageView mIvclose;
    private SeekBar mSeekbar;
    private LrcView mLrcView;
    private TextView tvSongName;
    private TextView tvSinger;
    private ImageView mIvPic;
    private MediaUtils mMedia;
    /**
     * 100 means playing and 101 paused. The initial 102 is neither, so play and pause events are
     * ignored until play() sets 100.
     */
    private int mp3State = 102;//100 播放，101 暂停
    private List<MusicBean.ResultBean> songList = new ArrayList<>();
    /**
     * -1 before the first song; playMp3 increments before indexing, so its first call plays index
     * 0.
     */
    private int songIndex = -1;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mMedia != null && mMedia.getPlayer() != null) {
                if (mMedia.getPlayer().isPlaying()) {

                    long time = mMedia.getPlayer().getCurrentPosition();
                    if (mLrcView != null) {
                        mLrcView.updateTime(time);
                    }
                }
            }
            // Reposts itself even while the player is not playing; only pause and dismiss stop it,
            // by removing its callbacks.
            handler.postDelayed(this, 100);
        }
    };
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The position is read here, but the seek bar is changed on the main thread through
            // observeOn. The task reschedules itself each second until dismiss cancels it.
            final int current = mMedia.getPlayer().getCurrentPosition();
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            mSeekbar.setProgress(current);
                        }
                    });

            TaskEngine.getInstance().schedule(timerTask, 1000);
        }
    };
    private OnMusicDismiss onMusicDismiss;

    public MusicHelper(DragView dragView) {
        this.mDragMusicView = dragView;

        initView();
    }

    public void setOnMusicDismiss(OnMusicDismiss onMusicDismiss) {
        this.onMusicDismiss = onMusicDismiss;
    }

    public void initView() {
        mLrcView = ViewTools.find(mDragMusicView, R.id.lrc_small);
        mSeekbar = ViewTools.find(mDragMusicView, R.id.seekBar);
        mIvclose = ViewTools.find(mDragMusicView, R.id.iv_close);
        tvSinger = ViewTools.find(mDragMusicView, R.id.tv_singer);
        tvSongName = ViewTools.find(mDragMusicView, R.id.tv_song_name);
        mIvPic = ViewTools.find(mDragMusicView, R.id.iv_drag_music_pic);
        mIvclose.setOnClickListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);
    }

    public void startPlay(MediaUtils mediaUtils, List<MusicBean.ResultBean> list) {
        EventUtils.registerEventBus(this);

        // Resetting to -1 makes the following playMp3 start at the first song of the new list.
        songIndex = -1;
        songList = list;
        mMedia = mediaUtils;
        initView();
        ViewTools.VISIBLE(mDragMusicView);
        // A null or empty list hides the panel at once through dismiss.
        if (list != null && !list.isEmpty()) {
            playMp3();
        } else {
            dismiss();
        }
    }

    private void play(final String url) {
        mp3State = 100;
        // Timers and the seek bar's maximum are set only once playback actually starts. The
        // maximum is the duration in milliseconds, the same unit as getCurrentPosition.
        mMedia.setOnStartListener(new MediaUtils.OnStartListener() {
            @Override
            public void onStartPlay() {
                final int all = mMedia.getPlayer().getDuration();
                TaskEngine.getInstance().schedule(timerTask, 1000);
                mSeekbar.setMax(all);

                handler.post(runnable);
            }
        });
        mMedia.play(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished song clicks the close button, which dismisses the whole panel, so
                // playback does not move on to the next song by itself.
                mIvclose.performClick();
                mLrcView.onDrag(0);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The maximum equals the duration, so dragging to the very end does not seek, and playback
        // stays where it was.
        if (mMedia.getPlayer().getDuration() > seekBar.getProgress()) {
            mMedia.getPlayer().seekTo(seekBar.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        // Play and pause act only from the opposite state, so repeated commands have no effect.
        switch (eventCenter.type) {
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
                prePlay();
                break;
            case EventType.EVENT_WAKE_UP_MUSIC_NEXT:
                nextPlay();
                break;
        }
    }

    private void setMp3Info(MusicBean.ResultBean bean) {
        ViewTools.setText(tvSinger, bean.getArtistName());
        ViewTools.setText(tvSongName, bean.getSongName());
        GlideLoader.into(mIvPic, bean.picUrl, R.drawable.applogo, R.drawable.applogo);
        mLrcView.loadLrc(bean.musicLyric);
    }

    private void rePlay() {
        mp3State = 100;
        mMedia.rePlay();
        handler.post(runnable);
    }

    private void nextPlay() {
        // Next needs a later song; with songIndex 2 of 3 songs, 3 < 3 fails and the command is
        // ignored.
        if (songList == null || songList.isEmpty()) {
            return;
        }

        // playMp3 advances songIndex to the next song
        if (songIndex + 1 < songList.size()) {
            playMp3();
        }
    }

    private void prePlay() {
        // At index 0 there is no earlier song, so the command is ignored.
        if (songIndex <= 0) {
            return;
        }
        if (songList == null || songList.isEmpty()) {
            return;
        }
        // playMp3 adds one back, so subtracting two plays the previous song: from index 3, 3 - 2 =
        // 1, then playMp3 makes it 2.
        songIndex -= 2;
        playMp3();
    }

    private void pause() {
        mMedia.pause();
        mp3State = 101;
        handler.removeCallbacks(runnable);
    }

    public void playMp3() {
        isPlaying = true;
        songIndex++;
        // Past the end of the list the panel closes instead of wrapping around to the first song.
        if (songIndex < songList.size()) {
            MusicBean.ResultBean bean = songList.get(songIndex);
            setMp3Info(bean);
            play(bean.getSongLink());
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        isPlaying = false;

        ViewTools.GONE(mDragMusicView);
        handler.removeCallbacks(runnable);

        mMedia.pause();
        // Clearing the start listener keeps a late start callback from scheduling the timers again
        // after the panel is hidden.
        mMedia.setOnStartListener(null);
        TaskEngine.getInstance().cancelScheduledTask(timerTask);
        // Pairs with the registration in startPlay; the panel receives no wake-up events until
        // startPlay runs again.
        EventUtils.unRegisterEventBus(this);

        if (onMusicDismiss != null) {
            onMusicDismiss.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvclose) {
            UmengHelper.onEvent(UmengHelper.Event.CLOSE_MUSIC);
            dismiss();
        }
    }

    /**
     * Called at the end of every dismiss, whether it came from the close button, a finished song
     * or the end of the list.
     */
    public interface OnMusicDismiss {
        void onDismiss();
    }
}

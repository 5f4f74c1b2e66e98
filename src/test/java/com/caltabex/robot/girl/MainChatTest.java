/*
 * Drives the main chat screen end to end against the test backend and checks what it shows and
 * plays. Each test enters the way a person does: toMain skips login and says a robot's name on the
 * welcome screen, then the test speaks or taps through the AppHost and waits on the visible chat
 * rows. The helpers reply, count and shows all read the same row list, so the expected counts
 * follow from what is already on screen. The app keeps modes, music and the conversation template
 * in static state, so close puts them back after every test, even a failed one.
 */
package com.caltabex.robot.girl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.SpeechRecognizer;
import android.webkit.WebView;
import android.widget.ImageView;

import com.caltabex.robot.girl.activity.BrowserActivity;
import com.caltabex.robot.girl.activity.GirlActivity;
import com.caltabex.robot.girl.activity.WelcomeActivity;
import com.caltabex.robot.girl.helper.MainHelper;
import com.caltabex.robot.girl.item.ActionType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Field;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat and modes on the main screen, reached as a person does: skip login, say a robot's name. */
@RunWith(RobolectricTestRunner.class)
public class MainChatTest extends BackendTest {
    /**
     * Prompt row that appears once the welcome banner has gone; several tests wait for it before
     * they speak.
     */
    static final String HOME = "请问需要什么帮助";
    private AppHost host;

    /** App state in statics outlives a failed test: the music, modes and template are put back through the app. */
    @After
    public void close() throws Exception {
        // A test that never reached toMain has no host, so there is nothing to undo.
        if (host == null) return;
        // Closing the floating music view through its own button stops the player the way a person
        // would.
        if (host.find("drag_music_view") != null) host.tap("iv_close");
        // Sets the full-screen-off action and then the default action, so the static mode flags
        // start clear for the next test.
        ActionType type = new ActionType();
        type.setAction("关闭全屏模式");
        type.setDefaultAction();
        // The template lives in the activity's private helper, so it is reached by reflection, and
        // only while the main screen is still the current activity.
        if (MainHelper.mActivity instanceof GirlActivity) {
            Field helper = GirlActivity.class.getDeclaredField("mMainHelper");
            helper.setAccessible(true);
            ((MainHelper) helper.get(MainHelper.mActivity)).removeConversationTemplate();
        }
        // Runs last because the steps above need the activity and its views still alive.
        host.close();
    }

    /** Launch, skip login and say the robot's name on the welcome screen, as a person reaches the main screen. */
    private void toMain(String robot, boolean waitBanner) {
        // Keeps the host in the field before any assertion, so close can still tidy up if the
        // assertion fails.
        host = new AppHost().toMain(robot);
        assertTrue(host.screen(), host.current() instanceof GirlActivity);
        // The banner test passes false because it has to watch the countdown itself.
        if (waitBanner) seen(host.waitUntil(15, () -> shows(HOME)));
    }

    private boolean shows(String text) {
        return count(text) > 0;
    }

    private long count(String text) {
        // Counts rows that contain the text, not rows equal to it, so a longer reply that includes
        // the text also counts.
        return host.rows().stream().filter(r -> r.contains(text)).count();
    }

    /** Says the words and waits for their row and the reply row with the text. */
    private boolean reply(String said, String text) {
        // Adds 2 when the spoken words contain the reply text, because the person's own row also
        // matches. For example, reply("关闭视频模式", "关闭视频模式") waits for two more matching rows, while
        // reply("你好", "你好，我在呢") waits for one.
        long want = count(text) + (said.contains(text) ? 2 : 1);
        host.say(said);
        return host.waitUntil(10, () -> count(text) >= want);
    }

    /** Fails with what the person sees. */
    private void seen(boolean ok) {
        // The screen dump is the failure message, so a timeout shows what was on screen.
        assertTrue(host.screen(), ok);
    }


    /**
     * Turns a drawable back into the resource id it was built from, so a background or logo can be
     * compared with an R.drawable constant.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void bannerCountsDownThenGreetsAndFollowsTheRobot() {
        // The banner names the robot and counts down from 5S. The home prompt must not show until
        // the countdown ends, and the banner view is gone afterwards.
        toMain("机器人闺蜜", false);
        assertEquals("HI，我是机器人闺蜜", host.text("tv_robot_name"));
        assertEquals("5S", host.text("tv_time"));
        assertEquals("机器人闺蜜-潇潇", host.text("tv_main_title_text"));
        assertEquals(R.drawable.robot_main_guimi_bg, resId(host.find("ll_main_root").getBackground()));
        seen(host.waitUntil(3, () -> "4S".equals(host.text("tv_time"))));
        assertFalse(shows(HOME));
        seen(host.waitUntil(10, () -> shows(HOME)));
        assertNull(host.find("tv_robot_name"));

        // Saying another robot's name on the main screen switches the role. The banner, title and
        // background change, and the chat rows are cleared before the new prompt arrives.
        host.say("机器人男友");
        assertEquals("HI，我是机器人男友", host.text("tv_robot_name"));
        assertEquals("机器人男友-小卓", host.text("tv_main_title_text"));
        assertEquals(R.drawable.robot_main_boy_bg, resId(host.find("ll_main_root").getBackground()));
        assertTrue(host.rows().isEmpty());
        seen(host.waitUntil(10, () -> shows(HOME)));
    }

    @Test
    public void chatShowsTheWordsThenTheReplyOfEachType() throws Exception {
        toMain("机器人女友", true);
        seen(reply("你好", "你好，我在呢"));
        // The row before the reply is the person's own words, so the spoken row is added first.
        assertEquals("你好", host.rows().get(host.rows().size() - 2));

        host.say("网页");
        // The web reply leaves the chat for the browser screen. Its confirmation row is checked
        // only after backing out.
        seen(host.waitUntil(10, () -> host.current() instanceof BrowserActivity));
        WebView page = (WebView) host.current().findViewById(R.id.web_browser);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("files/page.png"));
        host.tap("tv_browser_back");
        seen(shows("已为您打开网页"));

        seen(reply("新闻", "本地机器人伴侣上线"));
        seen(reply("菜谱", "番茄炒蛋"));

        host.say("唱首歌");
        seen(host.waitUntil(10, () -> host.find("drag_music_view") != null));
        seen(shows("音乐"));
        host.tap("iv_close");
        host.say("放个视频");
        seen(host.waitUntil(10, () -> host.find("jc_video") != null));
        seen(shows("视频"));
        seen(reply("说句悄悄话", "今天也要开心哦"));

        // The joke has no answer on the backend, so its reply is the not-found text. Stopping the
        // server then shows that the same text is the reply when the backend cannot be reached,
        // which makes two such rows.
        seen(reply("讲个笑话", "没有找到相关结果"));
        server.BackendServer.stop();
        try {
            host.say("你在吗");
            seen(host.waitUntil(10, () -> count("没有找到相关结果") == 2));
        } finally {
            // The server is shared by every test in the run, so it is started again even when the
            // wait fails.
            server.BackendServer.start();
        }
    }

    @Test
    public void typedWordsAreHandledAsSpokenWords() {
        toMain("机器人女友", true);
        // Switching to typing swaps the speak button for the text box. The typed message gets the
        // same reply as speech and the box is emptied after sending.
        host.tap("rl_to_switch_input");
        seen(host.find("et_input_msg") != null && host.find("rl_main_speak") == null);
        host.type("et_input_msg", "你好");
        seen(host.waitUntil(10, () -> shows("你好，我在呢")));
        assertEquals("", host.text("et_input_msg"));
        // Saving the recognizer's last intent lets the test see listening start again. A new
        // intent object after switching back means recognition restarted.
        SpeechRecognizer mic = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent before = shadowOf(mic).getLastRecognizerIntent();
        host.tap("rl_to_switch_speak");
        seen(host.find("rl_main_speak") != null && host.find("et_input_msg") == null);
        seen(host.waitUntil(3, () -> shadowOf(mic).getLastRecognizerIntent() != before));
    }

    @Test
    public void voiceLoopListensAgainAfterAnErrorAndPausesPlayingMusic() {
        toMain("机器人女友", true);
        SpeechRecognizer mic = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent before = shadowOf(mic).getLastRecognizerIntent();
        // A speech timeout must not end the voice loop. The recognizer is started again with a new
        // intent and the wave logo stays the app logo.
        shadowOf(mic).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        seen(host.waitUntil(3, () -> shadowOf(mic).getLastRecognizerIntent() != before));
        assertEquals(R.drawable.applogo, resId(((ImageView) host.find("iv_wave_center_logo")).getDrawable()));

        host.say("唱首歌");
        // While music plays the wave logo turns red, and the spoken pause and play commands act on
        // the newest media player.
        seen(host.waitUntil(10, () -> host.find("drag_music_view") != null && last().isPlaying()));
        assertEquals(R.drawable.red_logo, resId(((ImageView) host.find("iv_wave_center_logo")).getDrawable()));
        host.say("暂停");
        assertFalse(last().isPlaying());
        host.say("播放");
        assertTrue(last().isPlaying());
        host.tap("iv_close");
        host.say("暂停");
        // After the music view closes, 暂停 is no longer a player command. The wait counts rows that
        // read exactly 暂停, so reply rows that only contain the word are not counted.
        seen(host.waitUntil(10, () -> host.rows().stream().filter(r -> r.equals("暂停")).count() == 2));
    }

    private android.media.MediaPlayer last() {
        // The newest player that AppHost recorded. This throws if no player has been created yet.
        return AppHost.players.get(AppHost.players.size() - 1);
    }

    @Test
    public void pictureModeShowsTheFoundPictureWithACountdown() {
        toMain("机器人女友", true);
        seen(reply("图片模式", "图片模式已开启"));
        // In picture mode a spoken word brings up a picture dialog with a countdown from 5. The
        // dialog closes by itself when the countdown ends.
        host.say("大海");
        seen(host.waitUntil(10, () -> "5".equals(host.text("tv_time"))));
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, ((ImageView) host.find("iv_dialog_pic")).getScaleType());
        seen(host.waitUntil(3, () -> "4".equals(host.text("tv_time"))));
        seen(host.waitUntil(8, () -> host.find("iv_dialog_pic") == null));

        // With full screen on, the same picture is stretched to FIT_XY instead of CENTER_INSIDE.
        seen(reply("全屏", "全屏模式已经开启"));
        seen(reply("图片模式", "图片模式已开启"));
        host.say("大海");
        seen(host.waitUntil(10, () -> host.find("iv_dialog_pic") != null));
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) host.find("iv_dialog_pic")).getScaleType());
        seen(reply("关闭全屏", "全屏模式已经关闭"));
        seen(reply("关闭图片模式", "关闭图片模式"));
        host.say("大海");
        // With picture mode off, the word gives no picture, so the last two rows both read 大海.
        seen(host.waitUntil(10, () -> String.join("|", host.rows()).endsWith("大海|大海")));
    }

    @Test
    public void videoAndMusicModesSearchWhatIsSaid() {
        toMain("机器人女友", true);
        seen(reply("视频模式", "视频模式已开启"));
        // In video mode the words are searched and the hit opens in the browser screen.
        host.say("大海");
        seen(host.waitUntil(10, () -> host.current() instanceof BrowserActivity));
        WebView page = (WebView) host.current().findViewById(R.id.web_browser);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("files/sea.mp4"));
        host.tap("tv_browser_back");
        seen(reply("关闭视频模式", "关闭视频模式"));

        seen(reply("音乐模式", "音乐模式已开启"));
        // In music mode one phrase finds a two-song list. Next and previous move between the
        // songs, and the seek bar's maximum is AppHost's media length.
        host.say("晨光夜曲");
        seen(host.waitUntil(10, () -> "晨光".equals(host.text("tv_song_name")) && last().isPlaying()));
        assertEquals("小鸟乐队", host.text("tv_singer"));
        assertEquals(AppHost.MEDIA_MILLIS, ((android.widget.SeekBar) host.find("seekBar")).getMax());
        host.say("下一首");
        seen(host.waitUntil(5, () -> "夜曲".equals(host.text("tv_song_name"))));
        host.say("上一首");
        seen(host.waitUntil(5, () -> "晨光".equals(host.text("tv_song_name"))));
        host.tap("iv_close");
        seen(host.find("drag_music_view") == null);
        seen(reply("关闭音乐模式", "关闭音乐模式"));
    }

    @Test
    public void adultModeOpensAtNightAndBackLeavesTheScreen() {
        toMain("机器人女友", true);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Sets the default time zone so the local hour is 23. The saved zone is restored in
            // the finally block because the default is global to the JVM.
            MainChatRulesTest.localTime(23);
            seen(reply("成人模式", "成人模式已开启"));
            seen(reply("你好", "开启成人模式"));
            seen(reply("关闭成人模式", "关闭成人模式"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 返回 on the main screen leaves for the welcome screen.
        host.say("返回");
        seen(host.waitUntil(10, () -> host.current() instanceof WelcomeActivity));
    }

    @Test
    public void cameraPicturesAreRecognisedAndSpoken() {
        toMain("机器人女友", true);
        // see sets the colour of the next camera frame. Both recognitions describe the same 160 by
        // 120 frame and name its main colour.
        host.see("#ff0000").say("物体识别");
        seen(host.waitUntil(20, () -> shows("图片宽160高120，主要颜色是红色")));
        host.see("#0000ff").say("人脸识别");
        seen(host.waitUntil(20, () -> shows("图片宽160高120，主要颜色是蓝色")));
    }

    @Test
    public void templatePlaysItsRowsInOrder() {
        toMain("机器人女友", true);
        // The template plays its steps in order: a song until its view closes, a countdown at 1, a
        // browser video, then a prompt that waits for the person. The answer 好的 moves the template
        // on to a countdown at 2 without being shown as a chat row, and after the template ends,
        // normal chat answers again.
        host.say("表演节目");
        seen(host.waitUntil(10, () -> host.find("drag_music_view") != null));
        seen(host.waitUntil(10, () -> host.find("drag_music_view") == null && "1".equals(host.text("tv_time"))));
        seen(host.waitUntil(10, () -> host.current() instanceof BrowserActivity));
        assertNotNull(host.find("jc_browser_video"));
        host.tap("tv_browser_back");
        seen(host.waitUntil(10, () -> shows("请看最后一幅画")));
        host.say("好的");
        seen(host.waitUntil(10, () -> "2".equals(host.text("tv_time"))));
        assertFalse(shows("好的"));
        seen(reply("你好", "你好，我在呢"));
    }
}

/*
 * Covers the screens and public classes outside the main chat, then the rules beneath them. Each
 * test gets its own AppHost, and close disposes of it. Some tests open a screen straight from an
 * intent; the others reach the main screen, or stay on LoginActivity, before calling the class
 * under test. Timing checks move the main looper's clock with idle instead of waiting in real
 * time. Log checks read Robolectric's shadow log by tag and prefix, so the values a class logs can
 * be compared.
 */
package com.caltabex.robot.girl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.caltabex.robot.girl.activity.BrowserActivity;
import com.caltabex.robot.girl.activity.CommonActivity;
import com.caltabex.robot.girl.activity.IsopListener;
import com.caltabex.robot.girl.activity.PPTActivity;
import com.caltabex.robot.girl.activity.SopScreen;
import com.caltabex.robot.girl.activity.VideoFrequencyActivity;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.dialog.DialogLoading;
import com.caltabex.robot.girl.dialog.Mp3Dialog;
import com.caltabex.robot.girl.dialog.UglyLoadingDialog;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.helper.RoterHelper;
import com.caltabex.robot.girl.live.ALivePusher;
import com.caltabex.robot.girl.utils.MediaUtils;
import com.caltabex.robot.girl.utils.RSpeak;
import com.fast.library.utils.EventUtils;
import com.garvira.AndroidSDK.HardwareControler;
import com.garvira.AndroidSDK.I2CPWMDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other screens and public classes, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends BackendTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    private static String url(String path) {
        // Joins a backend path onto the app's configured server address, so the URLs match what
        // the app builds itself.
        return AppHost.app().getString(R.string.http_url) + path;
    }

    private void playsOnScreen(JCVideoPlayer player) {
        // Polls for up to three seconds because playback starts only after the player has
        // prepared.
        assertTrue(host.waitUntil(3, () -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING));
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, running every delayed message due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps only messages that start with the prefix and strips it, leaving just the logged value.
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) out.add(item.msg.substring(prefix.length()));
        }
        return out;
    }

    private String screen() {
        return host.current().getClass().getSimpleName();
    }

    private CommonActivity open(Class<?> cls) {
        // Only works for screens that extend CommonActivity; the cast fails for any other screen.
        return (CommonActivity) host.start(new Intent(AppHost.app(), cls)).current();
    }

    private void mainScreen() {
        host.toMain("机器人女友");
        assertTrue(host.waitUntil(10, () -> screen().equals("GirlActivity")));
    }

    @Test
    public void browserShowsThePptAndAVideoListPage() {
        open(PPTActivity.class);
        // The PPT view opens the browser on an online document viewer for the deck. With a single
        // page there is no next button.
        host.tap("ppt_view");
        assertEquals("BrowserActivity", screen());
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://files.example/uploadFiles/php/upload/file/20170613/1497346332311450.ppt",
                shadowOf((WebView) host.find("web_browser")).getLastLoadedUrl());
        assertNull(host.find("tv_browser_next"));
        host.tap("tv_browser_back");
        assertEquals("PPTActivity", screen());

        ArrayList<String> urls = new ArrayList<>(Arrays.asList(url("files/1.mp4"), url("page/2"), url("page/3")));
        // With a video list, the first URL plays in the browser's video player and the others load
        // one by one in the web view. On the last page the next button goes away.
        BrowserActivity.startVideo((CommonActivity) host.current(), urls, true);
        host.settle();
        JCVideoPlayer player = (JCVideoPlayer) host.find("jc_browser_video");
        playsOnScreen(player);
        assertEquals(urls.get(0), player.url);
        WebView web = (WebView) host.find("web_browser");
        assertEquals(urls.get(1), shadowOf(web).getLastLoadedUrl());
        host.tap("tv_browser_next");
        assertEquals(urls.get(2), shadowOf(web).getLastLoadedUrl());
        assertNull(host.find("tv_browser_next"));
        host.tap("tv_browser_back");
        assertEquals("PPTActivity", screen());
    }

    @Test
    public void videoFrequencyPreviewsThenPushesAfterFourSeconds() {
        open(VideoFrequencyActivity.class);
        // The push starts four seconds after the screen opens. At 3.8 seconds it is still only
        // previewing, and at 4.1 seconds it is pushing.
        idle(3800);
        assertFalse(ALivePusher.getManager().isPushing());
        idle(300);
        assertTrue(ALivePusher.getManager().isPushing());
        idle(1000);
        // The network speed is logged from 0 up to 600000 while the push runs.
        List<String> speeds = logs("Api", "onNetworkSpeed：");
        assertEquals("0", speeds.get(0));
        assertEquals("600000", speeds.get(speeds.size() - 1));
        // Leaving the screen releases the shared pusher manager.
        host.back();
        assertNull(ALivePusher.getManager());

        open(VideoFrequencyActivity.class);
        idle(2000);
        host.back();
        // Leaving before four seconds cancels the start that was queued, so no manager appears
        // afterwards.
        idle(3000); // the queued start is dropped with the screen
        assertNull(ALivePusher.getManager());
    }

    @Test
    public void startVideoPlaysTheUrlOnTheVideoScreen() {
        host.launch().waitUntil(10, () -> screen().equals("LoginActivity"));
        String video = url("files/2.mp4");
        // startVideo opens the video screen with that URL and plays it, and backing out returns to
        // the caller.
        RoterHelper.startVideo((CommonActivity) host.current(), video);
        host.settle();
        assertEquals("ActivityVideo", screen());
        JCVideoPlayer player = (JCVideoPlayer) host.find("jc_activity_video");
        playsOnScreen(player);
        assertEquals(video, player.url);
        host.back();
        assertEquals("LoginActivity", screen());
    }

    private static MusicBean.ResultBean song(String name, String lrc) {
        // Builds a song with an artist name derived from its name and a backend mp3 link, so the
        // expected data source can be computed.
        MusicBean.ResultBean bean = new MusicBean.ResultBean();
        bean.songName = name;
        bean.artistName = "歌手" + name;
        bean.songLink = url("files/" + name + ".mp3");
        bean.musicLyric = lrc;
        return bean;
    }

    private Mp3Dialog play(MediaUtils media, List<MusicBean.ResultBean> songs) {
        Mp3Dialog dialog = new Mp3Dialog(host.current());
        dialog.startPlay(media, songs);
        playing(media);
        return dialog;
    }

    private void playing(MediaUtils media) {
        assertTrue(host.waitUntil(5, () -> media.getPlayer().isPlaying()));
    }

    @Test
    public void mp3DialogPlaysTheListWithLyricsButtonsAndWakeUpEvents() {
        mainScreen();
        // The first song has timed lyrics at 0.5 and 2.0 seconds. Idling 1 second lands between
        // them, and 1.5 more reaches 2.5 seconds, past the second line.
        List<MusicBean.ResultBean> songs = Arrays.asList(song("一", "[00:00.50]第一句\n[00:02.00]第二句"),
                song("二", ""), song("三", ""));
        MediaUtils media = new MediaUtils();
        Mp3Dialog dialog = play(media, songs);
        assertEquals(Arrays.asList("一", "歌手一"), Arrays.asList(host.text("tv_song_name"), host.text("tv_singer")));
        idle(1000);
        assertEquals("第一句", host.find("lrc_small").getContentDescription());
        idle(1500);
        assertEquals("第二句", host.find("lrc_small").getContentDescription());

        host.tap("iv_play_next");
        playing(media);
        assertEquals("二", host.text("tv_song_name"));
        assertEquals(DataSource.toDataSource(songs.get(1).songLink), shadowOf(media.getPlayer()).getDataSource());
        // Wake-up events on the default bus control the dialog's player in the same way as its
        // buttons.
        EventUtils.postDefult("EVENT_WAKE_UP_MUSIC_PASUE");
        assertFalse(media.getPlayer().isPlaying());
        EventUtils.postDefult("EVENT_WAKE_UP_MUSIC_PLAY");
        assertTrue(media.getPlayer().isPlaying());
        host.tap("iv_play");
        assertFalse(media.getPlayer().isPlaying());
        host.tap("iv_play");
        assertTrue(media.getPlayer().isPlaying());
        EventUtils.postDefult("EVENT_WAKE_UP_MUSIC_NEXT");
        playing(media);
        assertEquals("三", host.text("tv_song_name"));
        EventUtils.postDefult("EVENT_WAKE_UP_MUSIC_PRE");
        playing(media);
        assertEquals("二", host.text("tv_song_name"));
        // Cancel closes the dialog and stops the player.
        host.tap("iv_cancel");
        assertFalse(dialog.isShowing());
        assertFalse(media.getPlayer().isPlaying());
    }

    @Test
    public void sopScreenPushesTheScreenAndStepsTheBitrate() {
        Activity activity = open(PPTActivity.class);
        List<String> results = new ArrayList<>();
        SopScreen sop = sop(activity, results);
        // Starting asks for screen capture with request code 101. Granting it calls the listener,
        // which initialises the push.
        sop.start("rtmp://localhost/screen_app/stream");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        assertNotNull(request.intent.getComponent());
        sop.onActivityResult(101, Activity.RESULT_OK, new Intent());
        // Each bad report drops the bit rate by 100 and a good report raises it by 50. From 1300
        // that gives 1200, 1100 and then 1150.
        sop.onNetBad();
        sop.onNetBad();
        sop.onNetGood();
        assertEquals(Collections.singletonList("ok"), results);
        assertTrue(logs("SopScreen", "").contains("已经连接!"));
        assertEquals(Arrays.asList("1200", "1100", "1150"), logs("SopScreen", "Current Bps: "));
        sop.stop();
        assertTrue(logs("SopScreen", "").contains("断开连接!"));
    }

    /** As LiveHelper joins it: a granted capture initialises the push. */
    private static SopScreen sop(Activity activity, final List<String> results) {
        // The one-element array lets the anonymous listener reach the SopScreen that is still
        // being built.
        final SopScreen[] sop = new SopScreen[1];
        sop[0] = new SopScreen(activity, new IsopListener() {
            @Override
            public void requestRecordSuccess() {
                results.add("ok");
                sop[0].init();
            }

            @Override
            public void requestRecordFail() {
                results.add("fail");
            }
        });
        return sop[0];
    }

    private static List<Integer> regs(int bus, int from) {
        List<Integer> out = new ArrayList<>();
        // Reads four consecutive registers: the on-low, on-high, off-low and off-high bytes of one
        // channel.
        for (int i = from; i < from + 4; i++) out.add(HardwareControler.readByteFromI2C(bus, i, 10));
        return out;
    }

    @Test
    public void pwmDriverWritesFrequencyChannelAndPinRegisters() {
        int bus = 40;
        // Clears the mode register on this bus first, so the frequency check starts from a known
        // state.
        HardwareControler.writeByteToI2C(bus, I2CPWMDriver.PCA9685_MODE1, (byte) 0, 10);
        I2CPWMDriver driver = new I2CPWMDriver(0x40);
        driver.setPWMFreq(bus, 50);
        assertEquals(135, HardwareControler.readByteFromI2C(bus, I2CPWMDriver.PCA9685_PRESCALE, 10));
        assertEquals(0xA1, HardwareControler.readByteFromI2C(bus, I2CPWMDriver.PCA9685_MODE1, 10));
        // Channel 2's registers start at 14, with each value stored low byte first. 0x123 gives
        // 0x23 and 0x01, and 0x456 gives 0x56 and 0x04.
        driver.setPWM(bus, 2, 0x123, 0x456);
        assertEquals(Arrays.asList(0x23, 0x01, 0x56, 0x04), regs(bus, 14));
        // serPin writes the value as the off time with an on time of 0 at channel 3's registers,
        // from 18. 1000 is stored as 0xE8 and 0x03.
        driver.serPin(bus, 3, 1000, false);
        assertEquals(Arrays.asList(0, 0, 0xE8, 0x03), regs(bus, 18));
    }

    @Test
    public void loadingIsOneSharedDialog() {
        CommonActivity screen = open(PPTActivity.class);
        // While one loading dialog is showing, a second call reuses it and only changes its text.
        screen.showLoading(true, false, "正在更新...");
        UglyLoadingDialog first = (UglyLoadingDialog) ShadowDialog.getLatestDialog();
        screen.showLoading(true, false, "第二次");
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals("第二次", host.text("tv_ugly_loading_desc"));
        screen.dismissLoading();
        assertFalse(first.isShowing());
        // After dismissal a new dialog is built, and a null message shows the default loading
        // text.
        screen.showLoading(true, false, null);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals("加载中...", host.text("tv_ugly_loading_desc"));
        screen.dismissLoading();
        assertNull(host.find("tv_ugly_loading_desc"));
    }

    @Test
    public void refusedTtsLicenceShowsAToastAndTheRobotGoesOnByText() {
        // Tears down the speech engine before the main screen starts. The licence failure then
        // shows a toast, and the home prompt still arrives as a chat row.
        RSpeak.onDestroy();
        mainScreen();
        assertTrue(host.waitUntil(15, () -> !host.rows().isEmpty()));
        assertTrue(ShadowToast.showedToast("授权失败"));
        assertTrue(host.rows().get(0).contains(RobotManager.getRobotRole().homePrompt));
    }

    // rules
    @Test
    public void sopBitrateStaysWithinItsBoundsAndNeedsTheGrant() {
        Activity activity = open(PPTActivity.class);
        List<String> results = new ArrayList<>();
        SopScreen refused = sop(activity, results);
        refused.start("rtmp://localhost/screen_app/stream");
        // A result with another request code is ignored, and a cancelled 101 reports failure once.
        refused.onActivityResult(102, Activity.RESULT_OK, new Intent());
        refused.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("fail"), results);
        // Without a granted capture, a bad report leaves the logged rate at 1300. The log list is
        // shared within the test, so this entry also opens the next check.
        refused.init();
        refused.onNetBad();
        assertEquals(Collections.singletonList("1300"), logs("SopScreen", "Current Bps: "));

        SopScreen granted = sop(activity, results);
        granted.start("rtmp://localhost/screen_app/stream");
        granted.onActivityResult(101, Activity.RESULT_OK, new Intent());
        // 1300 is the ceiling, so a good report there stays at 1300. Ten bad reports fall by 100
        // to the floor of 400 and stay there on the tenth, and one good report then gives 450.
        granted.onNetGood();
        for (int i = 0; i < 10; i++) granted.onNetBad();
        granted.onNetGood();
        assertEquals(Arrays.asList("1300", "1300", "1200", "1100", "1000", "900", "800", "700", "600", "500", "400", "400", "450"),
                logs("SopScreen", "Current Bps: "));
        granted.stop();
    }

    @Test
    public void pwmPinsSaturateAndInvert() {
        int bus = 41;
        I2CPWMDriver driver = new I2CPWMDriver(0x40);
        // On channel 0, from register 6, a value of 0 sets the full-off bit, 0x10 in the off-high
        // byte. A value over the maximum sets the full-on bit in the on-high byte instead.
        driver.serPin(bus, 0, 0, false);
        assertEquals(Arrays.asList(0, 0, 0, 0x10), regs(bus, 6));
        driver.serPin(bus, 0, 5000, false);
        assertEquals(Arrays.asList(0, 0x10, 0, 0), regs(bus, 6));
        // Inverting gives 4095 minus the value. 4095 becomes full off, 0 becomes full on, and 1000
        // becomes 3095, stored as 0x17 and 0x0C.
        driver.serPin(bus, 0, 4095, true);
        assertEquals(Arrays.asList(0, 0, 0, 0x10), regs(bus, 6));
        driver.serPin(bus, 0, 0, true);
        assertEquals(Arrays.asList(0, 0x10, 0, 0), regs(bus, 6));
        driver.serPin(bus, 0, 1000, true);
        assertEquals(Arrays.asList(0, 0, 0x17, 0x0C), regs(bus, 6));
    }

    @Test
    public void loadingCancelledByBackIsBuiltAfreshAndAFixedOneStays() {
        CommonActivity screen = open(PPTActivity.class);
        screen.showLoading(true, false, "正在更新...");
        UglyLoadingDialog first = (UglyLoadingDialog) ShadowDialog.getLatestDialog();
        // Back cancels a cancellable loading dialog, so the next show builds a new one.
        host.back();
        assertFalse(first.isShowing());
        DialogLoading.showLoading(screen, R.string.user_login_loading, false, false);
        UglyLoadingDialog second = (UglyLoadingDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals("正在登录...", host.text("tv_ugly_loading_desc"));
        // A dialog shown as not cancellable stays through back, and the screen stays too, until it
        // is dismissed.
        host.back();
        assertTrue(second.isShowing());
        assertEquals("PPTActivity", screen());
        DialogLoading.dismissLoading();
        assertFalse(second.isShowing());
    }

    @Test
    public void mp3DialogStaysWithinItsListAndClosesWhenASongEnds() {
        mainScreen();
        List<MusicBean.ResultBean> songs = Arrays.asList(song("甲", ""), song("乙", ""));
        MediaUtils media = new MediaUtils();
        Mp3Dialog dialog = play(media, songs);
        // Previous on the first song stays on the first song, and next on the last song stays on
        // the last song and keeps playing.
        host.tap("iv_play_per");
        assertEquals("甲", host.text("tv_song_name"));
        assertEquals(DataSource.toDataSource(songs.get(0).songLink), shadowOf(media.getPlayer()).getDataSource());
        host.tap("iv_play_next");
        playing(media);
        host.tap("iv_play_next");
        assertEquals("乙", host.text("tv_song_name"));
        assertTrue(media.getPlayer().isPlaying());
        // Idling just past the media length ends the song, which closes the dialog.
        idle(AppHost.MEDIA_MILLIS + 100);
        assertFalse(dialog.isShowing());

        Mp3Dialog empty = new Mp3Dialog(host.current());
        // An empty list never shows the dialog.
        empty.startPlay(new MediaUtils(), new ArrayList<MusicBean.ResultBean>());
        assertFalse(empty.isShowing());
    }
}

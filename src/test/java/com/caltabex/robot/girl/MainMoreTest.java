/*
 * Checks the main screen's other features, first as a person reaches them and then the rules
 * beneath them, against the same test backend. Before each test, standard output is copied into a
 * buffer while still reaching the real stream. Tests read the backend's printed lines from that
 * buffer: text-message codes, socket logins and uploaded records. The drawer and login helpers
 * build on one another. openDrawer makes sure the user's own head is on screen, drawer waits for
 * the slide to settle, and login drives the dialog with the code read back from the console. The
 * tests reset the user, the action and the customer mode before and after each run, because those
 * are static.
 */
package com.caltabex.robot.girl;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.caltabex.common.lib.RConstant;
import com.caltabex.robot.girl.activity.ActivityTakePhoto;
import com.caltabex.robot.girl.activity.ActivityUserCenter;
import com.caltabex.robot.girl.activity.GirlActivity;
import com.caltabex.robot.girl.bean.robot.RobotCommunication;
import com.caltabex.robot.girl.dialog.LoginDialog;
import com.caltabex.robot.girl.dialog.RobotHelperDialog;
import com.caltabex.robot.girl.helper.CommunicationHelper;
import com.caltabex.robot.girl.helper.MainHelper;
import com.caltabex.robot.girl.helper.PlatformVideoHelper;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.helper.UserHelper;
import com.caltabex.robot.girl.http.MainView;
import com.caltabex.robot.girl.item.ActionType;
import com.caltabex.robot.girl.live.ALivePusher;
import com.caltabex.robot.girl.service.UploadCommunicationService;
import com.caltabex.robot.girl.socket.SocketUtils;
import com.caltabex.robot.girl.socket.type.ModeMessage;
import com.fast.library.tools.EventCenter;
import com.fast.library.utils.EventUtils;
import com.garvira.AndroidSDK.EngineParameter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's other features, reached as a person does, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainMoreTest extends BackendTest {
    private AppHost host;
    private PrintStream stdout;
    /**
     * Collects every byte printed to standard output during one test, for the console method to
     * search.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void devices() throws Exception {
        stdout = System.out;
        // Copies output into the buffer and passes it on, so console checks work while the log
        // still shows in the run. Auto-flush and UTF-8 keep the Chinese text whole.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Routes single bytes through the array form, so both streams get each byte
                // exactly once.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                stdout.write(b, off, len);
            }
        }, true, "UTF-8"));
        // Starts every test logged out, whatever a previous test left behind.
        UserHelper.loginOut();
    }

    @After
    public void close() throws Exception {
        if (host != null) host.close();
        // Resets the action and sends a mode message with mode 1, putting the static customer mode
        // back to what the login test expects.
        new ActionType().setDefaultAction();
        new ModeMessage().handleMessage("{\"type\":\"mode\",\"mode\":1}");
        UserHelper.loginOut();
        System.setOut(stdout);
    }

    /** Launch, skip login, name a robot on the welcome screen; the main screen once its banner is gone. */
    private void toMain() {
        host = new AppHost().toMain("机器人女友");
        assertTrue(host.current() instanceof GirlActivity);
        // The home prompt comes from the current robot role, so this works for any role toMain
        // picks.
        ok(host.waitUntil(15, () -> shows(RobotManager.getRobotRole().homePrompt)));
    }

    private void ok(boolean condition) {
        if (!condition) fail(host.screen());
    }

    private boolean shows(String text) {
        // Needs an exact row match, unlike the contains-based count in the chat tests.
        for (String row : host.rows()) if (row.equals(text)) return true;
        return false;
    }

    private boolean said(String words, String reply) {
        host.say(words);
        return host.waitUntil(10, () -> shows(reply));
    }

    private String console() {
        // Decodes the whole buffer each time, so patterns can match anything printed since the
        // test began.
        return new String(console.toByteArray(), UTF_8);
    }

    private MainHelper main() throws Exception {
        // The main screen keeps its helper private, so it is read by reflection from the current
        // activity. This fails if another screen is on top.
        Field f = GirlActivity.class.getDeclaredField("mMainHelper");
        f.setAccessible(true);
        return (MainHelper) f.get(host.current());
    }

    private boolean dialogShown(Class<?> type) {
        // A dialog counts only while it is still showing, because the shadow's shown list keeps
        // dismissed dialogs too.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }

    /** Waits for the drawer to slide open or shut, and for its settled state to reach the app. */
    private void drawer(boolean open) {
        DrawerLayout drawer = MainView.get().drawerLayout;
        // Closed means not visible at all, not merely not fully open, so the wait covers the whole
        // slide out. The settle afterwards lets the drawer's listeners run.
        ok(host.waitUntil(5, () -> open ? drawer.isDrawerOpen(GravityCompat.END) : !drawer.isDrawerVisible(GravityCompat.END)));
        host.settle();
    }

    /** The user's own head in a chat row opens the drawer. */
    private void openDrawer() {
        // The user's head only appears in a chat row the person wrote, so a greeting is sent when
        // none is on screen yet.
        if (host.find("iv_my_head") == null) {
            host.say("你好");
            ok(host.waitUntil(10, () -> host.find("iv_my_head") != null));
        }
        host.tap("iv_my_head");
        drawer(true);
    }

    /** Phone login from the drawer's login dialog, with the code the backend texts. */
    private void login(String phone) {
        openDrawer();
        host.tap("ll_user_head");
        // Tapping the user head closes the drawer before the login dialog opens.
        drawer(false);
        assertTrue(dialogShown(LoginDialog.class));
        host.type("et_phone", phone).tap("btn_send_code");
        // The backend prints each text message to the console. The four-digit code is matched for
        // this phone number, so codes sent to other numbers are skipped.
        Pattern sms = Pattern.compile("\\[短信\\] " + phone + " 验证码: (\\d{4})");
        ok(host.waitUntil(10, () -> sms.matcher(console()).find()));
        // Matches again because the matcher inside the wait is gone; find moves this one onto the
        // first match.
        Matcher code = sms.matcher(console());
        code.find();
        host.type("et_code", code.group(1)).tap("btn_login");
        ok(host.waitUntil(10, () -> !dialogShown(LoginDialog.class)));
    }

    @Test
    public void shakeHeadWritesItsCommandToTheHeadSerialPort() throws Exception {
        toMain();
        host.say("摇头");
        // Waits until the head serial port file has bytes, then half a second more so the whole
        // command has been written before it is compared.
        ok(host.waitUntil(10, () -> AppHost.SERIAL_PORT.length() > 0));
        host.waitFor(0.5);
        assertArrayEquals(EngineParameter.data711, Files.readAllBytes(AppHost.SERIAL_PORT.toPath()));
        // The send result shows as a chat row.
        assertTrue(shows("Succeed to send!5"));
    }

    @Test
    public void shareToWeiboToastsAndDeletesTheScreenshot() {
        toMain();
        host.say("分享");
        ok(host.waitUntil(10, () -> host.find("tv_share_weibo") != null));
        // Sharing first saves a screenshot to the shared image path. Sending it to Weibo deletes
        // the file and shows one toast.
        File image = new File(RConstant.SHARE_IMG);
        assertTrue(image.length() > 0);
        // Drains earlier toasts so the next call returns only the toasts from the tap.
        host.newToasts();
        host.tap("tv_share_weibo");
        ok(host.waitUntil(5, () -> !image.exists()));
        assertEquals(Arrays.asList("\u5206\u4eab\u6210\u529f"), host.newToasts());
        assertNull(host.find("tv_share_weibo"));
    }

    /**
     * Event bus subscriber that records the type of each EventCenter event, in order.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            seen.add(event.type);
        }
    }

    @Test
    public void liveModeIsSpokenAndPostedButMakesNoPusher() {
        toMain();
        // Keeping the manager from before live mode proves that starting and stopping live mode
        // post their events without making a new pusher.
        Object pusher = ALivePusher.getManager();
        Events events = new Events();
        EventUtils.registerEventBus(events);
        try {
            assertTrue(said("直播", "直播模式已开启"));
            assertTrue(events.seen.contains("EVENT_START_LIVE"));
            assertTrue(said("关闭直播", "直播模式已关闭"));
            assertTrue(events.seen.contains("EVENT_STOP_LIVE"));
            assertSame(pusher, ALivePusher.getManager());
        } finally {
            // Unregisters even after a failure so the subscriber does not stay on the shared bus.
            EventUtils.unRegisterEventBus(events);
        }
    }

    @Test
    public void dormancyGoesQuietAndBackToNormalChat() {
        toMain();
        // Music mode is turned on first to show that dormancy resets any mode back to normal.
        assertTrue(said("音乐模式", "音乐模式已开启，说出你想听的歌名或歌手，说关闭音乐模式就可以退出"));
        host.say("休眠");
        // The backend prints each message it receives. Dormancy is seen there, not as a reply row.
        ok(host.waitUntil(10, () -> console().contains(": 开启休眠模式")));
        host.waitFor(0.5);
        List<String> rows = host.rows();
        // The spoken word is the last row, so dormancy adds no reply to the chat.
        assertEquals("休眠", rows.get(rows.size() - 1));
        assertTrue(ActionType.isNormalType());
        assertTrue(said("你好", "你好，我在呢"));
    }

    @Test
    public void customerServiceLogsInWithItsModeAndFollowsTheOperator() {
        toMain();
        // After the main screen opens, the app logs into the customer socket as role app with mode
        // 1. The pattern accepts any uid and name.
        ok(host.waitUntil(10, () -> console().matches("(?s).*\\[app] \\{\"type\":\"login\",\"role\":\"app\",\"uid\":\"[^\"]+\",\"name\":\"[^\"]+\",\"mode\":1}.*")));
        // Operator commands come through the backend. mode changes the app's static customer mode
        // and msg adds a chat row.
        server.BackendServer.operator("mode 2");
        ok(host.waitUntil(5, () -> SocketUtils.CURRENT_CUSTOMER_MODE == 2));
        server.BackendServer.operator("msg 客服来了");
        ok(host.waitUntil(5, () -> shows("客服来了")));
        host.say("你好");
        // In customer mode the person's words go to the operator, so the console shows them and no
        // robot reply follows within a second.
        ok(host.waitUntil(10, () -> console().contains(": 你好\n")));
        host.waitFor(1);
        assertFalse(shows("你好，我在呢"));
        String url = AppHost.app().getString(R.string.http_url) + "files/morning.mp3";
        server.BackendServer.operator("audio morning.mp3");
        // The operator's audio command plays the backend file. The wait looks for any recorded
        // player that has that data source and is playing.
        ok(host.waitUntil(5, () -> {
            for (MediaPlayer p : AppHost.players) if (DataSource.toDataSource(url).equals(shadowOf(p).getDataSource()) && p.isPlaying()) return true;
            return false;
        }));
    }

    @Test
    public void exitByVoiceSaysFarewellThenCloses() throws Exception {
        toMain();
        // Exit first speaks a farewell, and the screen stays open until speech of that text
        // finishes.
        assertTrue(said("退出", "感谢你的陪伴，下次再见哦"));
        Activity girl = host.current();
        assertFalse(girl.isFinishing());
        // Calls the end of speech directly with the farewell text, which finishes the activity and
        // clears the robot.
        main().speechFinish("感谢你的陪伴，下次再见哦");
        host.settle();
        assertTrue(girl.isDestroyed());
        assertNull(RobotManager.getRobot());
        // Notes the console length so only output after the close is searched for reconnect
        // attempts.
        int closed = console().length();
        host.waitFor(6);
        assertFalse(console().substring(closed).contains("[客服] 连接")); // the socket's close retries no more
    }

    @Test
    public void robotHeadOpensTheHelpWithItsKeywords() {
        toMain();
        host.rows();
        host.tap("iv_head");
        assertTrue(dialogShown(RobotHelperDialog.class));
        List<String> tags = AppHost.texts(host.find("tag_group"));
        // The help dialog's tag group holds every keyword of the robot role, and may hold more.
        assertTrue(tags.toString(), tags.containsAll(RobotManager.getRobotRole().keyWord));
        host.tap("iv_close");
        assertFalse(dialogShown(RobotHelperDialog.class));
    }

    @Test
    public void ownHeadOpensTheDrawerToLogInSeeTheUserAndLogOut() {
        toMain();
        host.say("菜谱");
        // Gets one recipe row on screen before login, so the rebinding check below has a known
        // row.
        ok(host.waitUntil(10, () -> String.join("\n", host.rows()).contains("番茄炒蛋")));
        openDrawer();
        // Logged out, the drawer shows the unfilled nickname and a login hint. After login, the
        // nickname is built from the last four digits of the phone number.
        assertEquals("未填写", host.text("tv_user_nick_name"));
        assertTrue(host.find("tv_user_not_login_tip").isShown());
        login("13800001234");
        assertTrue(UserHelper.isLogin());
        openDrawer();
        assertEquals("用户1234", host.text("tv_user_nick_name"));
        assertNull(host.find("tv_user_not_login_tip"));
        String rows = String.join("\n", host.rows()); // every row was bound again at the login
        // Splitting with limit -1 gives one more piece than there are matches, so 2 means the
        // recipe text appears exactly once after rebinding.
        assertEquals(rows, 2, rows.split("番茄炒蛋", -1).length);
        // The nickname row opens the user centre, and backing out returns to the main screen with
        // the drawer closed.
        host.tap("rl_user_nick");
        assertTrue(host.current() instanceof ActivityUserCenter);
        host.back();
        drawer(false);
        openDrawer();
        // Logging out closes the drawer and brings back the logged-out view.
        host.tap("btn_login_out");
        drawer(false);
        assertFalse(UserHelper.isLogin());
        openDrawer();
        assertTrue(host.find("tv_user_not_login_tip").isShown());
        assertEquals("未填写", host.text("tv_user_nick_name"));
    }

    @Test
    public void userCentreEditsNameAndAvatarAndRefreshesTheDrawer() throws Exception {
        toMain();
        login("13800005678");
        openDrawer();
        host.tap("ll_user_head");
        assertTrue(host.current() instanceof ActivityUserCenter);
        assertEquals("用户5678", host.text("tv_uc_nick"));
        host.tap("rl_uc_nick");
        // Editing the nickname updates the user centre at once and the stored user.
        host.type("et_text", "小明").tap("btn_confirm");
        assertEquals("小明", host.text("tv_uc_nick"));
        assertEquals("小明", UserHelper.readUser().nickname);

        File picked = File.createTempFile("head", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        host.tap("rl_uc_head");
        // Item 1 of the avatar menu picks from the gallery through ActivityTakePhoto. The picked
        // file's result is handed to it as a get-content reply.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.settle();
        assertTrue(host.current() instanceof ActivityTakePhoto);
        shadowOf(host.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.settle();
        assertTrue(host.current() instanceof ActivityUserCenter);
        // The stored avatar path holds the same four bytes, so the picked image was copied in.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(Paths.get(UserHelper.readUser().avatar)));
        host.back();
        // Backing out refreshes the drawer's nickname view from the edited user.
        assertEquals("小明", MainView.get().tvNickName.getText().toString());
    }

    @Test
    public void conversationLogIsUploadedWhenTheMainScreenCloses() {
        toMain();
        // Touches the shared conversation log so it exists before the chat starts.
        CommunicationHelper.getCommunication();
        assertTrue(said("你好", "你好，我在呢"));
        host.back();
        // Closing the main screen uploads the question and answer pair for this uid, which the
        // backend prints, and clears the log.
        ok(host.waitUntil(10, () -> console().contains("[records.log] uid:" + RConstant.UID + " [{\"keyword\":\"你好\",\"content\":\"你好，我在呢\"}]")));
        assertNull(CommunicationHelper.getCommunication());
    }

    @Test
    public void videoPlaysPausesAndPlaysByVoiceAndClosesOnCompletionOrError() throws Exception {
        toMain();
        JCVideoPlayer player = MainView.get().mJcVideo;
        host.say("放个视频");
        // Voice pause and play act on the main screen's video player. The clip then ends within
        // the wait and closes its view, which clears the playing flag.
        ok(host.waitUntil(10, () -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING));
        host.say("暂停");
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        host.say("播放");
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        ok(host.waitUntil(15, () -> host.find("jc_video") == null));
        assertFalse(PlatformVideoHelper.isPlayVideo);

        host.say("放个旧视频"); // a format that the backend does not serve
        // An unsupported file puts the player in its error state, and the playing flag stays set
        // until the error is reported.
        ok(host.waitUntil(10, () -> player.currentState == JCVideoPlayer.CURRENT_STATE_ERROR));
        assertTrue(PlatformVideoHelper.isPlayVideo);
        // JC 5.5.4 never sends this itself (its start click re-prepares before it reports), so the test reports it.
        main().mPlatformVideoHelper.onEvent(JCUserAction.ON_CLICK_START_ERROR, player.url, 0);
        host.settle();
        assertNull(host.find("jc_video"));
        assertFalse(PlatformVideoHelper.isPlayVideo);
    }

    // Rules

    private static RobotCommunication line(int role, String text) {
        // Builds a person row or a robot row; any role other than PERSON gives a robot row.
        return role == RobotCommunication.PERSON ? RobotCommunication.personCreate(text) : RobotCommunication.robotCreate(text);
    }

    private List<String> records(int from) throws Exception {
        // Reads the backend's upload file. A missing file counts as empty, and the start index is
        // clamped so an earlier count past the end gives an empty list.
        Path log = Paths.get(System.getProperty("server.store", "target/server"), "records.log");
        List<String> lines = Files.exists(log) ? Files.readAllLines(log, UTF_8) : new ArrayList<>();
        return lines.subList(Math.min(from, lines.size()), lines.size());
    }

    @Test
    public void uploadPairsEachQuestionWithTheNextReplyFiftyAChunk() throws Exception {
        int before = records(0).size();
        List<RobotCommunication> log = new ArrayList<>();
        // The robot opening line has no question, so it is dropped. The question followed by
        // another question is replaced by the newer one, and the last unanswered question is
        // dropped.
        log.add(line(RobotCommunication.ROBOT, "无人问的开场白"));
        log.add(line(RobotCommunication.PERSON, "被替换的问题"));
        for (int i = 0; i < 120; i++) {
            log.add(line(RobotCommunication.PERSON, "问" + i));
            log.add(line(RobotCommunication.ROBOT, "答" + i));
        }
        log.add(line(RobotCommunication.PERSON, "没有回答的问题"));
        UploadCommunicationService service = Robolectric.buildService(UploadCommunicationService.class).create().get();
        service.handleCommunication(log);
        // A host is made only so waitUntil can run the main looper while the service works; close
        // disposes of it.
        host = new AppHost();
        ok(host.waitUntil(10, () -> shadowOf(service).isStoppedBySelf()));
        List<String> chunks = records(before);
        // 120 pairs at 50 per request make three records holding 50, 50 and 20.
        assertEquals(3, chunks.size());
        int n = 0;
        for (String chunk : chunks) {
            // Each record is the uid, a space and the JSON, so the pairs start after the first
            // space.
            String json = chunk.substring(chunk.indexOf(' ') + 1);
            Matcher pair = Pattern.compile("\\{\"keyword\":\"问(\\d+)\",\"content\":\"答(\\d+)\"}").matcher(json);
            int inChunk = 0;
            while (pair.find()) {
                assertEquals(String.valueOf(n), pair.group(1));
                assertEquals(String.valueOf(n++), pair.group(2));
                inChunk++;
            }
            // The expected size is the pairs left before this record, capped at 50. For the third
            // record, n is 120 and inChunk is 20, so the bound is min(50, 120 - 100) = 20.
            assertEquals(chunk, Math.min(50, 120 - (n - inChunk)), inChunk);
        }
        assertEquals(120, n);

        UploadCommunicationService one = Robolectric.buildService(UploadCommunicationService.class).create().get();
        one.handleCommunication(Arrays.asList(line(RobotCommunication.PERSON, "早"), line(RobotCommunication.ROBOT, "早上好")));
        ok(host.waitUntil(10, () -> shadowOf(one).isStoppedBySelf()));
        // A single pair makes exactly one record.
        assertEquals(Arrays.asList("uid:" + RConstant.UID + " [{\"keyword\":\"早\",\"content\":\"早上好\"}]"), records(before + 3));
        // A list with only a robot line has no pair, so nothing is added to the file.
        one.handleCommunication(Arrays.asList(line(RobotCommunication.ROBOT, "只有回答")));
        assertEquals(1, records(before + 3).size());
    }
}

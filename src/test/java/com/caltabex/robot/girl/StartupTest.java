/*
 * Drives the app's start-up screens under Robolectric against a local backend started once for the
 * class, and checks which screen each path reaches and what login state it leaves. A static temp
 * folder holds the backend's data. update() resets its update record to version 1 before each
 * test, and the download test writes version 2 instead. Each test builds its own AppHost, then
 * launches, taps, types or speaks through it and polls for the expected activity. sendCode
 * captures the SMS code the backend prints to standard output, and the last test drives
 * RobotManager's wake-name files directly, without the UI.
 */
package com.caltabex.robot.girl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.helper.UserHelper;
import com.caltabex.robot.girl.service.RobotService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, phone login, third-party login, skip login and welcome, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Shared by every test: backend() creates it once, and update() and the download test write
     * into it.
     */
    private static Path data;
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh AppHost, which close()
     * shuts down afterwards.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void backend() throws Exception {
        data = Files.createTempDirectory("startup-server");
        // The folder is published as a system property before the backend is stopped and started.
        System.setProperty("server.dir", data.toString());
        server.BackendServer.stop();
        server.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.BackendServer.stop();
        // Cleared so later test classes do not see this class's folder.
        System.clearProperty("server.dir");
    }

    @Before
    public void loggedOutAndUpToDate() throws Exception {
        // Drops any stored login so the splash takes the logged-out path, then resets the update
        // record; a test that wants a newer release overwrites it after this.
        UserHelper.loginOut();
        update("1", "1.0");
    }

    @After
    public void close() {
        host.close();
    }

    /** The backend's update record, in the data folder of this test's backend. */
    private static void update(String version, String versionShort) throws Exception {
        // The JSON is built by concatenation, so version strings must not contain quotes;
        // installUrl is written literally with its ${base} placeholder.
        Files.write(data.resolve("update.json"), ("{\"name\":\"机器人女友\",\"version\":\"" + version + "\",\"versionShort\":\""
                + versionShort + "\",\"installUrl\":\"${base}files/robot.apk\"}").getBytes(UTF_8));
    }

    private String screen() {
        // Simple class name of the current activity, e.g. "LoginActivity", which is the form every
        // screen check compares against.
        return host.current().getClass().getSimpleName();
    }

    private void reaches(String screen) {
        host.waitUntil(10, () -> screen().equals(screen));
        // The parameter screen hides the method of the same name; on a timeout the assertion fails
        // with host.screen() as its message.
        assertEquals(host.screen(), screen, screen());
    }

    private void toLogin() {
        host.launch();
        reaches("LoginActivity");
    }

    /** Taps send-code and returns the code the backend printed as its SMS. */
    private String sendCode(String phone) {
        // The real stream is kept so finally restores it even when an assertion fails, and every
        // captured line is still forwarded to it.
        PrintStream out = System.out;
        // StringBuffer is synchronized, in case the backend prints from a thread other than the
        // one polling here.
        StringBuffer seen = new StringBuffer();
        System.setOut(new PrintStream(out, true) {
            // Only println(String) is recorded; text printed through other print methods is
            // forwarded but not searched.
            @Override
            public void println(String line) {
                seen.append(line).append('\n');
                super.println(line);
            }
        });
        try {
            host.tap("btn_send_code");
            // Matches e.g. "[短信] 13800005678 验证码: 4821" and captures the digits; the matcher is
            // reset with all text seen so far on every poll, and group(1) is read from its last
            // successful find.
            Matcher sms = Pattern.compile("\\[短信\\] " + phone + " 验证码: (\\d+)").matcher("");
            assertTrue(host.waitUntil(10, () -> sms.reset(seen.toString()).find()));
            // Also waits for the countdown label ending in 秒, so the caller continues with the
            // countdown running.
            assertTrue(host.waitUntil(5, () -> host.text("btn_send_code").endsWith("秒")));
            return sms.group(1);
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void splashOpensLoginWithoutAStoredUserAndWelcomeWithOne() {
        // First launch has no stored user, so the splash opens login.
        toLogin();
        host.close();
        UserBean user = new Gson().fromJson("{\"result\":1,\"nickname\":\"小明\"}", UserBean.class);
        UserHelper.save(user);
        // A saved user alone is not a login: isLogin stays false until a token is saved as well.
        assertFalse(UserHelper.isLogin());
        UserHelper.saveToken("token-1");
        host.launch();
        reaches("WelcomeActivity");
    }

    @Test
    public void splashDownloadsANewerVersionAndDeletesAnApkThatIsNotThisApp() throws Exception {
        // Version 2 is newer than the record written in @Before, and the served file is plain
        // text, so the download completes but fails the signature check.
        update("2", "2.0");
        Files.createDirectories(data.resolve("files"));
        Files.write(data.resolve("files/robot.apk"), "not an apk".getBytes(UTF_8));
        host.launch();
        reaches("LoginActivity");
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("download")) log.add(item.msg);
        assertTrue(log.toString(), log.contains("下载完成") && log.contains("签名校验失败"));
        // The rejected file must be gone from BrainRobot/ in external storage, and the splash
        // still goes on to login.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BrainRobot/robot.apk").exists());
    }

    @Test
    public void splashWithoutNetworkKeepsTheTipAndRetriesOnTap() {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the splash shows its error tip instead of moving on, and a tap
        // while offline does not leave it.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        host.tap("tv_error_tip").waitFor(0.5);
        assertEquals("StartActivity", screen());
        assertEquals("加载失败，点击重试", host.text("tv_error_tip"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, the splash still waits, so it retries only when the tip is
        // tapped.
        host.waitFor(0.5);
        assertEquals("StartActivity", screen());
        host.tap("tv_error_tip");
        reaches("LoginActivity");
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensWelcome() {
        toLogin();
        host.type("et_phone", "13800005678");
        // sendCode taps the button with the phone already typed and returns the code the backend
        // printed for that number.
        host.type("et_code", sendCode("13800005678"));
        host.tap("btn_login");
        reaches("WelcomeActivity");
        assertTrue(UserHelper.isLogin());
        // The default nickname is 用户 plus the phone's last four digits: 13800005678 gives 用户5678.
        assertEquals("用户5678", UserHelper.readUser().getNickName());
    }

    @Test
    public void qqLoginStoresThePlatformUser() {
        toLogin();
        host.tap("ll_qq_login");
        reaches("WelcomeActivity");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserHelper.isLogin());
        // The QQ stub's local account names the user "QQ" + "用户" + the first six characters of its
        // id, hence the prefix check.
        assertTrue(UserHelper.readUser().getNickName().startsWith("QQ用户"));
    }

    @Test
    public void skipLoginOpensWelcomeWithoutAUser() {
        toLogin();
        host.tap("tv_skip_login");
        // Checked right after the tap with no wait, so skipping must switch screens within the
        // tap.
        assertEquals("WelcomeActivity", screen());
        assertFalse(UserHelper.isLogin());
    }

    @Test
    public void welcomeRepeatsTheHintAndOpensTheMainScreenForARobotName() {
        toLogin();
        host.tap("tv_skip_login");
        // Skipping starts RobotService, which shows up among the host's started services.
        assertTrue(host.services.stream().anyMatch(s -> s instanceof RobotService));
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1)); // few animation frames while the clock jumps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Toasts shown in the first second, the initial hint included, are the baseline.
        int spoken = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // Trace: 1 s + 19 s = 20 s with no new toast, then by 21 s exactly one more, so the hint
        // repeats once, after 20 s.
        assertEquals(spoken, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(spoken + 1, ShadowToast.shownToastCount());
        // Restores a 16 ms frame delay so later steps animate at a normal rate.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        SpeechRecognizer mic = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer's last intent, kept to show below that listening restarts.
        Object listening = shadowOf(mic).getLastRecognizerIntent();
        // A phrase that names no robot keeps Welcome open but starts recognition again with a new
        // intent.
        host.say("今天天气怎么样");
        assertEquals("WelcomeActivity", screen());
        assertNotEquals(listening, shadowOf(mic).getLastRecognizerIntent());
        host.say("机器人男友");
        reaches("GirlActivity");
        // Speaking 机器人男友 opens GirlActivity, titled with that name and 小卓.
        assertEquals("机器人男友-小卓", host.text("tv_main_title_text"));
    }

    // Rules of the phone login: valid phone, 60 s countdown, wrong code
    @Test
    public void sendCodeNeedsAValidPhoneCountsDownAndAWrongCodeToastsTheServersMessage() {
        toLogin();
        // Each of these must keep the button disabled: empty, ten digits, a second digit of 2, and
        // a letter among eleven characters.
        for (String phone : Arrays.asList("", "1380000567", "12800005678", "1380000567a")) {
            host.type("et_phone", phone);
            assertFalse(phone, host.find("btn_send_code").isEnabled());
        }
        host.type("et_phone", "13900001234");
        assertTrue(host.find("btn_send_code").isEnabled());
        String code = sendCode("13900001234");
        assertFalse(host.find("btn_send_code").isEnabled());
        // After 58 s of the 60 s countdown, the label shows 2秒 or 1秒, depending on where the tick
        // falls, and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(host.text("btn_send_code").matches("[12]秒"));
        assertFalse(host.find("btn_send_code").isEnabled());
        // At 60 s the label returns to 获取验证码 and sending is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取验证码", host.text("btn_send_code"));
        assertTrue(host.find("btn_send_code").isEnabled());
        // Any code but the one sent: 0000, or 1111 when 0000 was the real code.
        host.type("et_code", code.equals("0000") ? "1111" : "0000");
        host.tap("btn_login");
        // The toast text comes from the backend's reply; the app stays on LoginActivity and stores
        // no login.
        assertTrue(host.waitUntil(10, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("LoginActivity", screen());
        assertFalse(UserHelper.isLogin());
    }

    // RobotManager: a robot's name, or the wake names of its config file, pick it
    @Test
    public void wakeNamesComeFromEachRobotsConfigFile() throws Exception {
        Path dir = Environment.getExternalStorageDirectory().toPath().resolve("BrainRobot");
        // Deleting the girl file makes init() write it again, with the robot's own name as its
        // only wake name.
        Files.deleteIfExists(dir.resolve("robot_girl.txt"));
        // Wake names in a file are separated by ';'.
        Files.write(dir.resolve("robot_boy.txt"), "小卓;卓卓".getBytes(UTF_8));
        Files.write(dir.resolve("robot_guimi.txt"), "宝贝;潇潇".getBytes(UTF_8));
        RobotManager.init();
        RobotManager.clear();
        assertEquals("机器人女友", new String(Files.readAllBytes(dir.resolve("robot_girl.txt")), UTF_8));
        // A match also selects that robot, which getRobot() then returns.
        assertTrue(RobotManager.isRobot("机器人女友"));
        assertEquals("机器人女友", RobotManager.getRobot().name);
        assertTrue(RobotManager.isRobot("卓卓"));
        assertEquals("机器人男友", RobotManager.getRobot().name);
        // The guimi file lists only 宝贝 and 潇潇, so its robot name alone does not match, and failed
        // matches leave the boy selected.
        assertFalse(RobotManager.isRobot("机器人闺蜜"));
        assertFalse(RobotManager.isRobot("你好"));
        assertEquals("机器人男友", RobotManager.getRobot().name);
        // 宝贝 is now in both the girl and guimi files; after init() it selects 机器人闺蜜.
        Files.write(dir.resolve("robot_girl.txt"), "宝贝".getBytes(UTF_8));
        RobotManager.init();
        assertTrue(RobotManager.isRobot("宝贝"));
        assertEquals("机器人闺蜜", RobotManager.getRobot().name);
        RobotManager.clear();
    }
}

package com.caltabex.robot.girl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.caltabex.robot.girl.interfaces.RecognitionResult;
import com.caltabex.robot.girl.item.ActionType;
import com.caltabex.robot.girl.utils.RecognitionUtils;
import com.fast.library.tools.EventCenter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the main screen's chat rests on: modes, custom rows, recognition parsing and robot choice, reply dispatch. */
@RunWith(RobolectricTestRunner.class)
public class MainChatRulesTest extends BackendTest {

    /** Moves the default zone so that the local time now is hour:30. */
    static void localTime(int hour) {
        // Minutes since the epoch, taken modulo 1440, give the current minute of the UTC day.
        int utc = (int) (System.currentTimeMillis() / 60000 % 1440);
        // The offset is folded into -720..719 minutes. Example: UTC 10:00 (600) and hour 22 give
        // 1350 - 600 + 720 = 1470, floorMod 1440 = 30, minus 720 = -690, so GMT-11:30 and a local
        // time of 22:30.
        int offset = Math.floorMod(hour * 60 + 30 - utc + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @Test
    public void adultModeOpensFrom22To2AndEachCommandHasItsCode() {
        // TimeZone.setDefault is JVM-wide, so the zone is saved here and put back in finally.
        TimeZone zone = TimeZone.getDefault();
        ActionType type = new ActionType();
        try {
            // At 21:30 the window is closed, so the command fails and the mode stays normal.
            localTime(21);
            assertEquals(ActionType.ACTION_TYPE_OPEN_ADULT_FAILED, type.setAction("开启成人模式"));
            assertTrue(ActionType.isNormalType());
            // At 22:30 the first command opens the mode; repeating it reports that it is already
            // open.
            localTime(22);
            assertEquals(ActionType.ACTION_TYPE_OPEN, type.setAction("开启成人模式"));
            assertEquals(ActionType.ACTION_TYPE_ALREADY_OPEN, type.setAction("开启成人模式"));
            // At 01:30 the window still holds, so ordinary words keep the adult mode.
            localTime(1);
            assertEquals(ActionType.ACTION_TYPE_NORMAL, type.setAction("你好"));
            assertTrue(ActionType.isAudltType());
            // At 02:30 the window has passed, and the next ordinary words close the mode.
            localTime(2);
            assertEquals(ActionType.ACTION_TYPE_CLOSE, type.setAction("你好"));
            assertTrue(ActionType.isNormalType());

            assertEquals(ActionType.ACTION_TYPE_OPEN, type.setAction("开启图片模式"));
            // Ordinary words in image mode leave image mode on.
            assertEquals(ActionType.ACTION_TYPE_NORMAL, type.setAction("大海"));
            assertTrue(ActionType.isImageType());
            // Fullscreen is a flag apart from the mode: it stays set while the mode is normal.
            assertEquals(ActionType.ACTION_TYPE_BIG_PIC_OPEN, type.setAction("启动全屏模式"));
            assertTrue(ActionType.BIG_PIC_ACTION && ActionType.isNormalType());
            // Switching modes and resetting to the default action both leave the fullscreen flag
            // set.
            type.setAction("开启音乐模式");
            type.setDefaultAction();
            assertTrue(ActionType.BIG_PIC_ACTION && ActionType.isNormalType());
            assertEquals(ActionType.ACTION_TYPE_BIG_PIC_CLOSE, type.setAction("关闭全屏模式"));
            assertFalse(ActionType.BIG_PIC_ACTION);
            assertEquals(ActionType.ACTION_TYPE_OBJECT, type.setAction("启动物体识别模式"));
            assertEquals(ActionType.ACTION_TYPE_SHARE, type.setAction("分享模式"));
        } finally {
            TimeZone.setDefault(zone);
            type.setDefaultAction();
        }
    }

    @Test
    public void customRepliesPickTheFirstRowOfEachTypeAndNoneWithoutANumber() {
        // Rows of type 0 carry the mp3, type 2 the video and type 3 the text. In each case the
        // earliest row of that type wins, so the answers are m1, v1 and 一.
        CustomBean bean = new Gson().fromJson("{'number':3,'rows':[{'type':'3','text':'一'},{'type':'2','url':'v1'},"
                + "{'type':'0','url':'m1'},{'type':'2','url':'v2'},{'type':'0','url':'m2'},{'type':'3','text':'二'}]}", CustomBean.class);
        assertEquals("m1", CustomBean.getMp3(bean).url);
        assertEquals("v1", CustomBean.getVideo(bean));
        assertEquals("一", CustomBean.getText(bean));
        // With number at zero, each getter returns null even though rows remain.
        bean.number = 0;
        assertNull(CustomBean.getMp3(bean));
        assertNull(CustomBean.getVideo(bean));
        assertNull(CustomBean.getText(bean));
    }

    /**
     * Records the type of each EventCenter event posted on the default bus during the test.
     */
    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            types.add(event.type);
        }
    }

    static Bundle heard(String originResult) {
        Bundle results = new Bundle();
        results.putString("origin_result", originResult);
        return results;
    }

    @Test
    public void recognitionTakesTheFirstItemListensAgainOnBadResultsAndPicksRobots() {
        final List<String> got = new ArrayList<>();
        RecognitionResult result = new RecognitionResult() {
            public void identifyWords(String words) { got.add(words); }
            public void objectRecognition(String r) { got.add("物体"); }
            public void faceRecognition(String r) { got.add("人脸"); }
            public void recognitionError(String r) { got.add("错误"); }
            public void exitApp() { got.add("退出"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        RecognitionUtils recognition = new RecognitionUtils(activity, result);
        // The recogniser is read after RecognitionUtils is built, so it is the one that object
        // opened.
        SpeechRecognizer mic = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        DataManager.getConfig(new OnLoadListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }
        });
        RobotManager.init();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            RobotManager.clear();
            // An unknown name picks no robot and posts the error event. The first name then posts
            // TRANSF_ROBOT, and a different name posts TRANSF_ROBOT_AGAIN.
            recognition.onParseContent("你好");
            assertNull(RobotManager.getRobot());
            recognition.onParseContent("机器人男友");
            assertEquals("机器人男友", RobotManager.getRobot().name);
            recognition.onParseContent("机器人闺蜜");
            assertEquals("机器人闺蜜", RobotManager.getRobot().name);
            assertEquals(Arrays.asList("EVENT_TRANSF_ROBOT_ERROR", "EVENT_TRANSF_ROBOT", "EVENT_TRANSF_ROBOT_AGAIN"), events.types);
            // Repeating the current robot's name, or giving a name in image mode, keeps the robot.
            // Both phrases reach identifyWords as plain words, which gives the first two entries
            // of got.
            recognition.onParseContent("机器人闺蜜");
            new ActionType().setAction("开启图片模式");
            recognition.onParseContent("机器人女友");
            assertEquals("机器人闺蜜", RobotManager.getRobot().name);
            new ActionType().setDefaultAction();

            // Only the first item is taken, so 你号 never shows.
            recognition.onResults(heard("{\"content\":{\"item\":[\"你好\",\"你号\"]}}"));
            for (String words : new String[]{"物体识别模式", "人脸识别", "退出软件"}) {
                recognition.onResults(heard("{\"content\":{\"item\":[\"" + words + "\"]}}"));
            }
            // A network error reaches recognitionError.
            shadowOf(mic).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
            assertEquals(Arrays.asList("机器人闺蜜", "机器人女友", "你好", "物体", "人脸", "退出", "错误"), got);
            // Each malformed, empty or missing result leaves the callbacks untouched but starts
            // listening again with a new recogniser intent.
            for (String bad : new String[]{"不是 JSON", "{\"content\":{\"item\":[]}}", "{\"item\":[\"你好\"]}", null}) {
                Intent before = shadowOf(mic).getLastRecognizerIntent();
                recognition.onResults(heard(bad));
                assertNotSame(bad, before, shadowOf(mic).getLastRecognizerIntent());
            }
            assertEquals(7, got.size());
        } finally {
            EventBus.getDefault().unregister(events);
            new ActionType().setDefaultAction();
            RobotManager.clear();
            // Releases the recogniser that the RecognitionUtils object opened.
            recognition.onDestroy();
        }
    }
}

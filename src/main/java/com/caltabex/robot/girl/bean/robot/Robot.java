/*
 * Describes one robot persona as a mutable bean whose fluent setters each return this, so the four
 * static factories can build a persona in one chained expression. Each factory gives its persona a
 * distinct Number code, a config file, drawables, a server alias, a wake name, an awake word and a
 * speaker value. setConfigName stores a full path under external storage rather than the bare file
 * name. addWakeName creates the wake list lazily and skips duplicates, while setWakeName replaces
 * the list's contents but ignores null or empty input.
 */
package com.caltabex.robot.girl.bean.robot;

import android.support.annotation.DrawableRes;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.utils.SpeechUtils;
import com.fast.library.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;

public class Robot {
    public String serverAlias; //后台别名
    public int number; //标识
    public String name; //名称
    public String desc; //描述
    @DrawableRes
    public int head; //头像
    /**
     * Null until the first addWakeName call or a non-empty setWakeName call; entries are unique
     * because every insert goes through addWakeName.
     */
    public ArrayList<String> wakes; //唤醒词
    public String awakeWord;
    @DrawableRes
    public int changeRes; //切换图片
    public String speaker;
    /**
     * After setConfigName this holds the full path, not just the file name passed in.
     */
    public String configName;//配置名称

    @DrawableRes
    public int bg; //主页背景

    /**
     * Every factory returns a new instance, so a caller may change the result without affecting
     * later calls.
     */
    public static Robot createGirl() {
        Robot robot = new Robot()
                .setNumber(Number.GIRL)
                .setConfigName("robot_girl.txt")
                .setHead(R.drawable.head_nvyou)
                .setAlias("girl")
                .setName("机器人女友")
                .setDesc("机器人女友-莹莹")
                .addWakeName("机器人女友")
                .setAwakeWord("莹莹美女")
                .setSpeaker(SpeechUtils.SpeakParam.GIRL)
                .setChangedRes(R.drawable.left_robot_girl)
                .setMainBackGround(R.drawable.blue_new_bg);
        return robot;
    }

    public static Robot createGuimi() {
        Robot robot = new Robot()
                .setNumber(Number.GUIMI)
                .setConfigName("robot_guimi.txt")
                .setHead(R.drawable.head_guimi)
                .setAlias("bestie")
                .setName("机器人闺蜜")
                .addWakeName("机器人闺蜜")
                .setDesc("机器人闺蜜-潇潇")
                .setAwakeWord("潇潇潇潇")
                .setSpeaker(SpeechUtils.SpeakParam.GIRL)
                .setChangedRes(R.drawable.left_robot_guimi)
                .setMainBackGround(R.drawable.robot_main_guimi_bg);
        return robot;
    }

    public static Robot createBoy() {
        Robot robot = new Robot()
                .setNumber(Number.BOY)
                .setConfigName("robot_boy.txt")
                .setHead(R.drawable.head_nanyou)
                .setAlias("boy")
                .setName("机器人男友")
                .addWakeName("机器人男友")
                .setDesc("机器人男友-小卓")
                .setAwakeWord("小卓小卓")
                .setSpeaker(SpeechUtils.SpeakParam.BOY)
                .setChangedRes(R.drawable.left_robot_boy)
                .setMainBackGround(R.drawable.robot_main_boy_bg);

        return robot;
    }

    /**
     * The cat reuses one drawable for both head and changeRes, and shares the main background with
     * the girl persona.
     */
    public static Robot createCat() {
        Robot robot = new Robot()
                .setNumber(Number.CAT)
                .setConfigName("robot_cat.txt")
                .setHead(R.drawable.benbenda)
                .setAlias("cat")
                .setName("宠物笨笨哒")
                .setDesc("宠物笨笨哒")
                .addWakeName("宠物笨笨哒")
                .setAwakeWord("笨笨哒")
                .setSpeaker(SpeechUtils.SpeakParam.CAT)
                .setChangedRes(R.drawable.benbenda)
                .setMainBackGround(R.drawable.blue_new_bg);
        return robot;
    }

    /**
     * Plain int codes stored in number; setNumber accepts any int, so only these four values
     * identify a known persona.
     */
    public interface Number {
        int GIRL = 100;
        int GUIMI = 101;
        int BOY = 102;
        int CAT = 103;
    }

    public Robot(){}

    public Robot setAlias(String alias) {
        this.serverAlias = alias;
        return this;
    }

    public Robot setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Robot setAwakeWord(String awakeWord) {
        this.awakeWord = awakeWord;
        return this;
    }

    public Robot setChangedRes(@DrawableRes int res) {
        changeRes = res;
        return this;
    }

    public Robot setSpeaker(String speaker) {
        this.speaker = speaker;
        return this;
    }

    public Robot setMainBackGround(@DrawableRes int bg) {
        this.bg = bg;
        return this;
    }

    public Robot setConfigName(String configName) {
        // The storage root is read when the robot is built; for example,
        // setConfigName("robot_boy.txt") yields the external storage path followed by
        // /BrainRobot/robot_boy.txt, using the platform separator.
        this.configName = SDCardUtils.getExternalStorage() + File.separator + "BrainRobot" + File.separator + configName;
        return this;
    }

    public Robot setHead(@DrawableRes int head) {
        this.head = head;
        return this;
    }

    public Robot addWakeName(String wake) {
        if (wakes == null) {
            wakes = new ArrayList<>();
        }
        // contains compares with equals, so adding the same text twice leaves a single entry.
        if (!wakes.contains(wake)) {
            wakes.add(wake);
        }
        return this;
    }

    public Robot setWakeName(String[] w) {
        // Null or empty input returns early and keeps the current list untouched instead of
        // clearing it.
        if (w == null || w.length <= 0) {
            return this;
        }
        // Guards the clear call below, which would throw on a null list.
        if (wakes == null) {
            wakes = new ArrayList<>();
        }
        wakes.clear();
        // Duplicates inside the array collapse through addWakeName; for example, {"a","b","a"}
        // leaves [a, b].
        for (int i = 0; i < w.length; i++) {
            addWakeName(w[i]);
        }
        return this;
    }

    public Robot setNumber(int number) {
        this.number = number;
        return this;
    }

    public Robot setName(String name) {
        this.name = name;
        return this;
    }
}

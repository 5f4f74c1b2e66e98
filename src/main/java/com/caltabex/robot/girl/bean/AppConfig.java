/*
 * Models the app configuration: the repeating main hint, the list of robot roles with their wake
 * words and prompts, and share details. Gson maps the snake_case JSON keys onto the camel-case
 * fields through @SerializedName. WelcomeActivity reads mainHint to speak content and requeue it
 * every time seconds.
 */
package com.caltabex.robot.girl.bean;

import com.fast.library.bean.Pojo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig extends Pojo {
    /**
     * main_hint : {"time":10,"content":"请确认喇叭是打开的，自动配网要有提示"}
     * robot : [{"name":"问本","role":"robot","keyword":["问本","你好问本"],"wake_up_str":"主人我在呢","dormancy_str":"那我先告退了","toggle_prompt":"内容切换","home_prompt":"你叫问本","dormancy_period":60,"toggle_prompt_delay":10},{"name":"百度","role":"baidu","keyword":["你好百度","百度"],"wake_up_str":"百度在呢","dormancy_str":"那我先告退了","toggle_prompt":"度娘在听","home_prompt":"请呼叫百度"},{"name":"美女","role":"girl","keyword":["小欧欧","星期日"],"wake_up_str":"我在呢","dormancy_str":"那我先告退了","toggle_prompt":"银在听","home_prompt":"请呼叫小欧欧"}]
     */

    @SerializedName("main_hint")
    public MainHintBean mainHint;
    @SerializedName("robot")
    public List<RobotBean> robots;
    public ShareBean share;

    public static class MainHintBean {
        /**
         * time : 10
         * content : 请确认喇叭是打开的，自动配网要有提示
         */

        public int time;
        /**
         * time above is in seconds and is multiplied by 1000 for the hint delay, so the sample's
         * 10 repeats the hint every 10 s.
         */
        public String content;
    }

    public static class RobotBean {
        /**
         * name : 问本
         * role : robot
         * keyword : ["问本","你好问本"]
         * wake_up_str : 主人我在呢
         * dormancy_str : 那我先告退了
         * toggle_prompt : 内容切换
         * home_prompt : 你叫问本
         * dormancy_period : 60
         * toggle_prompt_delay : 10
         */

        public String name;
        public String role;
        @SerializedName("keyword")
        public List<String> keyWord;
        @SerializedName("wake_up_str")
        public String wakeUpStr;
        @SerializedName("dormancy_str")
        public String dormancyStr;
        @SerializedName("toggle_prompt")
        public String togglePrompt;
        @SerializedName("home_prompt")
        public String homePrompt;
        /**
         * Gson builds the object through the no-arg constructor, so the default of 60 stays when
         * the key is missing, as in the second and third sample robots; a value in the JSON
         * overrides it.
         */
        @SerializedName("dormancy_period")
        public int period = 60;
        @SerializedName("toggle_prompt_delay")
        public int togglePromptDelay;
    }

    public static class ShareBean {
        public String title;
        @SerializedName("subtitle")
        public String subTitle;
        public String pic;
        public String url;
    }
}

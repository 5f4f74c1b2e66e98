package com.caltabex.robot.girl.bean;

/**
 * Base class for the response beans. type is a String so codes such as "E1" fit alongside plain
 * digits and words.
 */
public class TypeBean {
    /**
     *
     * Type:
     *
     *            1:网址链接,
     *			E1:网址解析失败
     *
     *			2:自定义链接,
     *			E2:无相关链接
     *
     *			3:追问,
     *			E3:无相关追问
     *
     *			4:闲聊,
     *			E4:无相关闲聊
     *
     *			5:其它,
     *			E5:无相关内容
     *			----------闲聊分类----------
     *			topic -----倍智型 (新发的主题)
     *			terms -----即时分词型
     *			Q&A -----Q&A型
     *			follow -----追问型
     *			get_angry -----骂人
     *			please-----招聘类(待扩展)
     *			guide -----指南类（帮助、功能介绍等）
     *			title -----热点类（查天气、北京失踪女工等），以及查找缺失的url
     *			chinese -----成语类（词语解释等）
     *
     *			----------交换智能----------
     *			music -----音乐
     *			radio -----电台
     *			email -----邮件
     *			traffic -----路况
     *			weather -----天气
     */
    public String type;
}

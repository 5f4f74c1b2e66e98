/*
 * Holds a list-style reply with a text, code and status, plus entries that each give a name, info
 * text, icon and detail url.
 */
package com.caltabex.robot.girl.bean;

import java.util.List;

public class FoodBean extends TypeBean {
    public String text;
    public String code;
    public int status;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * name : 沙瓢
         * info : 心灰意懒，白发皑皑！好好的日子在很短的时间结束了～～今生安守还是颠沛流离？？？
         * icon : https://www.sinaimg.cn/deco/tuijian_in/114/96.jpg
         * detailurl : http://news.sina.cn/gn/2016-12-07/detail-ifxypsxy7492690.d.html
         */

        public String name;
        public String info;
        public String icon;
        public String detailurl;
    }
}

/*
 * Holds a custom-content reply whose rows each carry a type, timing values, a keyword and either
 * text or a url. The three static helpers scan the rows in order and stop at the first row of a
 * given type, returning the mp3 row itself, the video url or the custom text, or null when no row
 * matches.
 */
package com.caltabex.robot.girl.bean;

import com.caltabex.robot.girl.item.ItemType;
import com.fast.library.utils.StringUtils;

import java.util.List;

public class CustomBean extends TypeBean {

    /**
     * msg : 执行成功
     * number : 6
     * code : 000
     * rows : [{"interval":0,"word_start_time":0,"pic_start_time":0,"type":3,"keyword":"黄磊","text":"滴滴滴"},{"interval":1,"word_start_time":0,"pic_start_time":0,"type":3,"keyword":"黄磊","text":"这个是黄磊"},
     * {"interval":1,"word_start_time":0,"pic_start_time":0,"type":3,"keyword":"理想","text":"理想是地狱"},
     * {"interval":3,
     * "word_start_time":0,"pic_start_time":0,"type":0,"keyword":"黄磊1","url":"www.baidu.com"},
     * {"interval":3,"word_start_time":0,"pic_start_time":0,"type":0,"keyword":"黄磊2","url":"www.baidu.com"},{"interval":3,"word_start_time":0,"pic_start_time":0,"type":1,"keyword":"hhhh","url":"www.baidu.com1"}]
     */

    public String msg;
    public int number;
    public String code;
    /**
     * interval : 0
     * word_start_time : 0
     * keyword : 黄磊
     * text : 滴滴滴
     * type : 3
     * keyword : 黄磊
     * pic_start_time : 0
     * url : www.baidu.com
     */

    public List<RowsBean> rows;

    public static class RowsBean {
        public String type;
        public String interval;
        public String word_start_time;
        public String keyword;
        public String text;
        public String pic_start_time;
        public String pic_play_time;
        public String url;
    }

    public static RowsBean getMp3(CustomBean json) {
        // number, not rows.size(), gates the scan: with number 0 it returns null even if rows is
        // filled, and with number above 0 rows must not be null.
        if (json.number > 0) {
            for (RowsBean it : json.rows) {
                // Types are compared as strings, so a row matches only when its type equals
                // ItemType.TYPE_MP3 exactly.
                if (StringUtils.isEquals(it.type, ItemType.TYPE_MP3)) {
                    return it;
                }
            }
        }
        return null;
    }

    public static String getVideo(CustomBean json) {
        if (json.number > 0) {
            for (RowsBean it : json.rows) {
                if (StringUtils.isEquals(it.type, ItemType.TYPE_VIDEO)) {
                    // A matching row with no url still ends the scan and returns null, the same
                    // result as no match.
                    return it.url;
                }
            }
        }
        return null;
    }

    public static String getText(CustomBean json) {
        if (json.number > 0) {
            for (RowsBean it : json.rows) {
                if (StringUtils.isEquals(it.type, ItemType.TYPE_CUSTOM_TEXT)) {
                    return it.text;
                }
            }
        }
        return null;
    }

}

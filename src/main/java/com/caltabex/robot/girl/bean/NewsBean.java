/*
 * Holds a news reply with a text, code and status, plus article entries that give the text, icon,
 * detail url and source.
 */
package com.caltabex.robot.girl.bean;

import java.util.List;

public class NewsBean extends TypeBean {


    /**
     * text : 新闻
     * code : 200000
     * status : 0
     * list : [{"article":"（Clestra/文）","icon":null,"detailurl":"http://news.sina.cn/2016-12-07/detail-ifxypryh1478996.d.html","source":"新浪云"},{"article":"黄景瑜，同时为在影视作品中出演角色而苦恼。","icon":null,"detailurl":"http://tech.sina.cn/i/2016-12-07/detail-ifxyukpp2261708.d.html","source":"新浪科技"}]
     */

    public String text;
    public String code;
    public int status;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * article : （Clestra/文）
         * icon : null
         * detailurl : http://news.sina.cn/2016-12-07/detail-ifxypryh1478996.d.html
         * source : 新浪云
         */

        public String article;
        /**
         * icon may arrive as JSON null, as it does in both sample entries.
         */
        public String icon;
        public String detailurl;
        public String source;
    }
}

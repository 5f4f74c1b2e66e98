/*
 * List item that wraps a NewsBean for the multi-type adapter.
 */
package com.caltabex.robot.girl.item;

import com.caltabex.robot.girl.bean.NewsBean;
import com.fast.library.Adapter.multi.Item;

public class NewsItem implements Item {
    public NewsBean bean;

    public NewsItem(NewsBean bean) {
        this.bean = bean;
    }
}

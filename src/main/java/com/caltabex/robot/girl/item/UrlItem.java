/*
 * List item that wraps a UrlBean for the multi-type adapter.
 */
package com.caltabex.robot.girl.item;

import com.caltabex.robot.girl.bean.UrlBean;
import com.fast.library.Adapter.multi.Item;

public class UrlItem implements Item {
    public UrlBean bean;

    public UrlItem(UrlBean bean) {
        this.bean = bean;
    }
}

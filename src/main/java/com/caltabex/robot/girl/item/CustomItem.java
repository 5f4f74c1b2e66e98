/*
 * List item that wraps a CustomBean so the multi-type adapter can show it.
 */
package com.caltabex.robot.girl.item;

import com.caltabex.robot.girl.bean.CustomBean;
import com.fast.library.Adapter.multi.Item;

public class CustomItem implements Item {
    public CustomBean bean;

    public CustomItem(CustomBean bean) {
        this.bean = bean;
    }
}

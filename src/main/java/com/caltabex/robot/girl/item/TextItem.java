/*
 * List item wrapping a TextBean; the String constructor builds a new bean holding only that text.
 */
package com.caltabex.robot.girl.item;

import com.caltabex.robot.girl.bean.TextBean;
import com.fast.library.Adapter.multi.Item;

public class TextItem implements Item {
    public TextBean bean;

    public TextItem(TextBean bean) {
        this.bean = bean;
    }

    public TextItem(String text) {
        TextBean textBean = new TextBean();
        textBean.text = text;
        this.bean = textBean;
    }
}

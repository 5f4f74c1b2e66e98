/*
 * List item that wraps a FoodBean for display in the multi-type adapter.
 */
package com.caltabex.robot.girl.item;

import com.caltabex.robot.girl.bean.FoodBean;
import com.fast.library.Adapter.multi.Item;

public class FoodItem implements Item {
    public FoodBean bean;

    public FoodItem(FoodBean bean) {
        this.bean = bean;
    }
}

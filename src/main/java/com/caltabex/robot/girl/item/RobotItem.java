/*
 * List item carrying a single speak string for display.
 */
package com.caltabex.robot.girl.item;

import com.fast.library.Adapter.multi.Item;

public class RobotItem implements Item {
    public String speak;
}

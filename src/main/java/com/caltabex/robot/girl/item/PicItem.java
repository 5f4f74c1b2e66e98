/*
 * List item for a captured picture: camera id, width, height and image file.
 */
package com.caltabex.robot.girl.item;

import com.fast.library.Adapter.multi.Item;

import java.io.File;

public class PicItem implements Item {
    public int cameraId;
    public int w;
    public int h;
    public File file;
}

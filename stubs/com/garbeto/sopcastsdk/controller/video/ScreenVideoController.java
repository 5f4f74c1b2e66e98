// Stand-in for the SopCast RTMP SDK's ScreenVideoController: keeps the screen-capture grant; captures nothing.
package com.garbeto.sopcastsdk.controller.video;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

public class ScreenVideoController {
    private final MediaProjectionManager manager;
    private final int resultCode;
    private final Intent data;

    public ScreenVideoController(MediaProjectionManager manager, int resultCode, Intent data) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.data = data;
    }
}

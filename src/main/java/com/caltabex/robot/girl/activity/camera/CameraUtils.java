package com.caltabex.robot.girl.activity.camera;

import android.content.Intent;

import com.caltabex.robot.girl.activity.CommonActivity;

/**
 * Opens the capture screen. Its result comes back to request code 0 with CAMERA_TYPE, IMG_PATH,
 * PIC_WIDTH and PIC_HEIGHT.
 */
public class CameraUtils {

    public static final String CAMERA_TYPE = "CAMERA_TYPE";
    public static final String CAMERA_TYPE_OBJECT = "CAMERA_TYPE_OBJECT";
    public static final String CAMERA_ID = "CAMERA_ID";

    private static CameraUtils sInstance = new CameraUtils();

    public static CameraUtils getInstance() {
        return sInstance;
    }

    public void camera(CommonActivity activity) {
        camera(activity, CAMERA_TYPE_OBJECT, 0);
    }

    /**
     * cameraId 0 is the back camera, 1 the front one.
     */
    public void camera(CommonActivity activity, String cameraType, int cameraId) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CAMERA_TYPE, cameraType);
        intent.putExtra(CAMERA_ID, cameraId);
        activity.startActivityForResult(intent, 0);
    }
}

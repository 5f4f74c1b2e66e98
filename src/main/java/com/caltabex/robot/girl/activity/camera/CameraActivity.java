/*
 * Takes one picture with android.hardware.Camera and returns it as a file. The camera is opened in
 * onResume and released in onPause; the surface callbacks only track the holder. startPreview runs
 * in onResume and again in surfaceCreated, so the preview gets its display whichever of the two
 * comes first. A two-second timer and the shutter button both call takePicture, which isTaking
 * limits to one capture per resume. onPictureTaken checks that the JPEG decodes, saves it in the
 * cache directory and finishes with its path and size.
 */
package com.caltabex.robot.girl.activity.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.activity.CommonActivity;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.FileUtils;

import java.io.File;

/**
 * Capture screen: shows the preview and takes the picture after two seconds, or at a tap. With no
 * camera or an empty picture it returns RESULT_CANCELED.
 */
@ContentView(R.layout.activity_camera)
public class CameraActivity extends CommonActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

    private static final long AUTO_TAKE_DELAY = 2000;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Set once a capture has been requested, so the timer and the button cannot start a second
     * one; onResume resets it.
     */
    private boolean isTaking;
    private Handler mHandler = new Handler();
    private Runnable mTakeRunnable = new Runnable() {
        @Override
        public void run() {
            takePicture();
        }
    };

    @Override
    public void onInitStart() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_camera);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CAMERA_ID defaults to 0; ActivityTakePhoto asks for 1.
        mCamera = openCamera(getIntent().getIntExtra(CameraUtils.CAMERA_ID, 0));
        if (mCamera == null) {
            fail();
            return;
        }
        startPreview();
        // Reset before the timer is posted, so the auto capture can run again after each resume.
        isTaking = false;
        mHandler.postDelayed(mTakeRunnable, AUTO_TAKE_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending auto capture is cancelled so it cannot fire while the screen is paused.
        mHandler.removeCallbacks(mTakeRunnable);
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Falls back to the default camera when the asked one is missing; null when there is none.
     */
    private static Camera openCamera(int cameraId) {
        // Camera.open throws RuntimeException when the id is missing or busy. Camera.open() then
        // tries the first back-facing camera and returns null when there is none; a second
        // exception also gives null.
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            try {
                return Camera.open();
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    private void startPreview() {
        try {
            // Before surfaceCreated the holder is null and the preview starts with no display;
            // surfaceCreated calls this again once the holder exists.
            if (mHolder != null) {
                mCamera.setPreviewDisplay(mHolder);
            }
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (mCamera == null || isTaking) {
            return;
        }
        isTaking = true;
        // The timer is removed so a button press does not leave a second capture pending.
        mHandler.removeCallbacks(mTakeRunnable);
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            fail();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String type = getIntent().getStringExtra(CameraUtils.CAMERA_TYPE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so the picture is checked and measured without loading pixels; a
        // 1600x1200 JPEG gives outWidth 1600 and outHeight 1200.
        options.inJustDecodeBounds = true;
        if (data != null && data.length > 0) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        // outWidth is not positive when data is null, empty or cannot be decoded, and all three
        // cases fail.
        if (options.outWidth <= 0) {
            fail();
            return;
        }
        // The file is named after the capture type, so each type overwrites its previous capture
        // in the cache directory.
        File file = new File(getCacheDir(), type + ".jpg");
        FileUtils.saveFileCache(data, file);
        Intent intent = new Intent();
        intent.putExtra(CameraUtils.CAMERA_TYPE, type);
        intent.putExtra("IMG_PATH", file.getAbsolutePath());
        intent.putExtra("PIC_WIDTH", options.outWidth);
        intent.putExtra("PIC_HEIGHT", options.outHeight);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows a toast, returns RESULT_CANCELED and closes; used when there is no camera, when the
     * capture fails and when the data cannot be decoded.
     */
    private void fail() {
        shortToast(getString(R.string.camera_take_failed));
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only forgets the holder; the camera is released in onPause, not here.
        mHolder = null;
    }
}

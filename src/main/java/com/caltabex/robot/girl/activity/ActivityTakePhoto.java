/*
 * Relays a photo request. onInitStart opens either the in-app capture screen with camera id 1 or
 * the system content picker, and onActivityResult copies whatever comes back to savePath. The
 * requestCode extra chooses the branch and is also the code given to startActivityForResult, so
 * the caller gets its own code back. savePath is read from the intent again when the result
 * arrives, so it has to be set through start.
 */
package com.caltabex.robot.girl.activity;

import android.content.Intent;
import android.net.Uri;

import com.caltabex.robot.girl.activity.camera.CameraActivity;
import com.caltabex.robot.girl.activity.camera.CameraUtils;
import com.fast.library.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Takes a picture (273) or picks one from the gallery (274) and saves it at savePath. The caller
 * gets RESULT_OK with the path under "path".
 */
public class ActivityTakePhoto extends CommonActivity {

    private static final String REQUEST_CODE = "requestCode";
    private static final String SAVE_PATH = "savePath";
    private static final int TAKE_PHOTO = 273;

    public static void start(CommonActivity activity, int requestCode, String savePath) {
        Intent intent = new Intent(activity, ActivityTakePhoto.class);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(SAVE_PATH, savePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onInitStart() {
        Intent intent;
        // A missing requestCode extra defaults to 273, so only an explicit other code opens the
        // picker.
        if (getIntent().getIntExtra(REQUEST_CODE, TAKE_PHOTO) == TAKE_PHOTO) {
            intent = new Intent(this, CameraActivity.class);
            intent.putExtra(CameraUtils.CAMERA_TYPE, "CAMERA_TYPE_PHOTO");
            intent.putExtra(CameraUtils.CAMERA_ID, 1);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        // Inner request code 1 is not checked when the result arrives; any result finishes this
        // screen.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String savePath = getIntent().getStringExtra(SAVE_PATH);
        // A cancel, missing data or a failed copy all end as RESULT_CANCELED, and the screen
        // finishes either way.
        if (resultCode == RESULT_OK && data != null && save(data, savePath)) {
            setResult(RESULT_OK, new Intent().putExtra("path", savePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean save(Intent data, String savePath) {
        // The capture screen returns a file path under IMG_PATH, while the picker returns a
        // content Uri, which is read only when that extra is absent.
        String imgPath = data.getStringExtra("IMG_PATH");
        Uri uri = data.getData();
        try {
            InputStream in = imgPath != null ? new FileInputStream(imgPath) : getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            File file = new File(savePath);
            FileUtils.saveFileCache(out.toByteArray(), file);
            // Success means the written file is non-empty; any exception while reading or writing
            // returns false.
            return file.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}

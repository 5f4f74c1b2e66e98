/*
 * Collects static helpers used across the app. init sets up the logging configuration and the
 * hardware controller. Logging goes to a shared RobotLogger instance or its static error method.
 * Other helpers resize a photo into the fixed face-image file, read the device manufacturer by
 * reflection, and keep a persistent user id in Rsp's preferences. The rest scroll a layout when
 * the soft keyboard appears and stamp a QR image in the bottom-right corner of a bitmap.
 */
package com.caltabex.robot.girl.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.caltabex.common.lib.RConstant;
import com.caltabex.common.lib.utils.RobotLogger;
import com.caltabex.robot.girl.R;
import com.fast.library.FastFrame;
import com.fast.library.utils.FileUtils;
import com.fast.library.utils.StringUtils;
import com.garvira.AndroidSDK.hardware.RobotControler;
import com.google.code.microlog4android.config.PropertyConfigurator;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 机器人工具类
 */
public class RobotUtils {

    private final static RobotLogger sRobotLogger = new RobotLogger();

    public static void init(final Application application){
        PropertyConfigurator.getConfigurator(application).configure();
        RobotControler.controler.init();
    }

    public static void logInfo(String log){
        sRobotLogger.logInfo(log);
    }

    public static void errorInfo(String log){
        RobotLogger.errorInfo(log);
    }

    /**
     * 缩放图片并保存到人脸图片文件
     */
    public static File resizeImage(File imageUrl , int targetWidth ,int targetHeight) {
        // Decodes twice: first reading only the bounds to pick a sample size, then decoding the
        // pixels.
        File result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;

        // If the source cannot be read or either target is zero, the sample size stays 1 and the
        // full image is decoded.
        if (outWidth != 0 && outHeight != 0 && targetWidth != 0 && targetHeight != 0) {
            int sampleSize = (outWidth / targetWidth + outHeight / targetHeight) / 2;
            // When all four sizes are non-zero, each side is divided by the mean of the two
            // ratios, e.g. 2560x1440 to 1280x720 by 2; below 2 the image keeps its size.
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        // Every call writes to the same RConstant.FACE_IMAGE path and overwrites the previous face
        // image.
        result = new File(RConstant.FACE_IMAGE);
        Bitmap bitmap  = BitmapFactory.decodeFile(imageUrl.getAbsolutePath(), options);
        FileUtils.bitmapToFile(bitmap,result.getAbsolutePath());
        return result;
    }

    /**
     * Searches Build's declared fields for MANUFACTURER and returns its value. It returns an empty
     * string if the field is not found, and a read failure on a field is printed while the search
     * goes on.
     */
    public static String manufacturer() {
        String vendor = "";
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if ("MANUFACTURER".equals(field.getName())) {
                    vendor = field.get(null).toString();
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return vendor;
    }


    /**
     * Creates a UUID on the first call and stores it under USERID, so later calls return the same
     * id until the preference is cleared.
     */
    public static String getUserId(){
        String userId = Rsp.getSp().readString(Rsp.Key.USERID);
        if(StringUtils.isEmpty(userId)){
            userId = StringUtils.UUID();
            Rsp.getSp().write(Rsp.Key.USERID,userId);
        }
        return userId;
    }

    /**
     * Each call adds another global-layout listener that is never removed. Example: root view
     * height 1920 and visible bottom 1100 give 820 hidden pixels, above 100, so the keyboard
     * counts as shown. An editLayout at y 1000 with height 200 then scrolls root by 1200 - 1100 =
     * 100.
     */
    public static void controlKeyboardLayout(final View root, final View editLayout) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    Log.v("keyboard", "不可视区域高度大于100，则键盘显示");
                    int[] location = new int[2];
                    //获取editLayout在窗体的坐标
                    editLayout.getLocationInWindow(location);
                    //计算root滚动高度，使editLayout在可见区域的底部
                    int srollHeight = (location[1] + editLayout.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    Log.v("keyboard", "不可视区域高度小于100，则键盘隐藏");
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Returns a new bitmap and leaves src unchanged. Null or recycled input returns null.
     */
    public static Bitmap mergeBitmap(Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        final Bitmap qrLogoBitmap = BitmapFactory.decodeResource(FastFrame.getApplication().getResources(), R.drawable.qr_download);

        // 取底图长宽
        int w = src.getWidth();
        int h = src.getHeight();
        // The QR image is a quarter of the base width and keeps its own aspect ratio. For an
        // 800x600 base and a 200x200 QR resource it is 200x200, drawn at (570, 370) to leave a
        // 30-pixel margin.
        int logoW = w / 4;
        int logoH = logoW * qrLogoBitmap.getHeight() / qrLogoBitmap.getWidth();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, config);
        Bitmap newQrLogoBitmap = createScaledBitmap(qrLogoBitmap, logoW, logoH, true);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(newb);
        // 画底图
        canvas.drawBitmap(src, 0, 0, null);
        // 在右下角画二维码
        canvas.drawBitmap(newQrLogoBitmap, w - logoW - 30, h - logoH - 30, null);
        // 保存所有元素
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 恢复画布状态
        canvas.restore();
        return newb;
    }

    /**
     * On OutOfMemoryError this requests garbage collection and retries once; a second failure
     * propagates to the caller.
     */
    private static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, boolean filter){
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, dstWidth, dstHeight, filter);
        } catch(OutOfMemoryError e){
            System.gc();
            scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, dstWidth, dstHeight, filter);
        }
        return scaledBitmap;
    }
}

// Stand-in for the Luban image compressor: decodes, scales down and re-encodes a picture as JPEG in the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** The long side of the third gear, the only one the app uses. */
    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private File mFile;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    /**
     * The gear is ignored, so every call caps the long side at MAX_SIDE and writes JPEG at quality
     * 60, while Luban derives its scaling and output size from the gear it is given.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** onStart, then onSuccess or onError, all posted to the main thread; the work runs on its own thread. */
    public void launch() {
        final OnCompressListener listener = mListener;
        final File src = mFile;
        final File dest = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                Throwable error = null;
                try {
                    compress(src, dest, MAX_SIDE);
                    result = dest;
                } catch (Throwable e) {
                    dest.delete();
                    error = e;
                }
                final File file = result;
                final Throwable e = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (file != null) {
                            listener.onSuccess(file);
                        } else {
                            listener.onError(e);
                        }
                    }
                });
            }
        }).start();
    }

    private static void compress(File src, File dest, int maxSide) throws IOException {
        if (src == null) {
            throw new IOException("no image to compress");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("cannot decode " + src);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * maxSide / side),
                    Math.max(1, bitmap.getHeight() * maxSide / side), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                throw new IOException("cannot encode " + dest);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}

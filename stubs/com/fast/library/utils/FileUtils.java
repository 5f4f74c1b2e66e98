// Stand-in for FastLib's FileUtils: read, write and delete files.
package com.fast.library.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        deleteAllFile(file);
        return file.delete();
    }

    /** Deletes everything inside a folder, keeping the folder. */
    public static boolean deleteAllFile(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return ok;
    }

    /** The file's text (UTF-8), "" when it cannot be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveFileCache(byte[] data, File file) {
        try (OutputStream out = open(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** PNG when the path ends in .png, JPEG otherwise. */
    public static void bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = open(new File(path))) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static OutputStream open(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }
}

// Stand-in for FastLib's ACache: a disk cache of strings (one file per key) whose entries expire after their save time.
package com.fast.library.utils;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(mDir, key);
    }

    /** saveTime in seconds; the first line of the file holds the expiry time (ms). A null value removes the entry. */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        try {
            FileUtils.saveFileCache((expiry + "\n" + value).getBytes("UTF-8"), file(key));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when absent or expired (an expired entry is deleted). */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        String data = FileUtils.readFile(file.getAbsolutePath());
        int nl = data.indexOf('\n');
        if (nl < 0 || System.currentTimeMillis() > Long.parseLong(data.substring(0, nl))) {
            file.delete();
            return null;
        }
        return data.substring(nl + 1);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}

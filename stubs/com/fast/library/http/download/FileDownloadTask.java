// Stand-in for FastLib's http module: downloads a url into a file off the main thread (okhttp).
package com.fast.library.http.download;

import android.os.AsyncTask;

import com.fast.library.http.callback.DownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadTask extends AsyncTask<Void, Long, File> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final File file;
    private final DownloadCallBack callBack;
    private String error;

    public FileDownloadTask(String url, File file, DownloadCallBack callBack) {
        this.url = url;
        this.file = file;
        this.callBack = callBack;
    }

    @Override
    protected File doInBackground(Void... voids) {
        try (Response r = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            long total = r.body().contentLength(), done = 0;
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    publishProgress(done += n, total);
                }
            }
            return file;
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (callBack != null) callBack.onProgress(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(File result) {
        if (callBack == null) return;
        if (result != null) callBack.onSuccess(result);
        else callBack.onFailure(-1, error);
    }
}

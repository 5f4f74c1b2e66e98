// Stand-in for the Qupai runtime's DataStatistics: calls its ReportListener every interval (ms) between start and stop.
package com.duanqu.qupai.logger;

import android.os.Handler;
import android.os.Looper;

public class DataStatistics {
    public interface ReportListener {
        void onInfoReport();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int interval;
    private ReportListener listener;
    private boolean running;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (listener != null) listener.onInfoReport();
            handler.postDelayed(this, interval);
        }
    };

    public DataStatistics(int interval) {
        this.interval = interval;
    }

    public void setReportListener(ReportListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.postDelayed(report, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(report);
    }
}

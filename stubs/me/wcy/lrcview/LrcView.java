// Stand-in for the LrcView library's LrcView: parses LRC text (or loads it from an http url) and draws the line playing now.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mLines = new ArrayList<>();
    private String mSource;
    private String mCurrentLine = "";

    public LrcView(Context context) {
        this(context, null);
    }

    /**
     * The library's custom attributes for text size and colours are not read from attrs; the paint
     * is always white 14sp text with a black shadow.
     */
    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * Takes LRC text, or an http(s) url of an LRC file, which is fetched off the main thread.
     * A later call replaces a load still in progress.
     */
    public void loadLrc(final String lrc) {
        mSource = lrc;
        // Only this stub fetches an http(s) url here; the library's loadLrc(String) parses its
        // argument as LRC text.
        if (lrc != null && lrc.trim().matches("(?i)https?://\\S+")) {
            setLrc("");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String text = download(lrc.trim());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (lrc.equals(mSource)) {
                                setLrc(text);
                            }
                        }
                    });
                }
            }).start();
        } else {
            setLrc(lrc);
        }
    }

    public void updateTime(long time) {
        String line = "";
        for (int i = 0; i < mTimes.size() && mTimes.get(i) <= time; i++) {
            line = mLines.get(i);
        }
        if (!line.equals(mCurrentLine)) {
            mCurrentLine = line;
            setContentDescription(line);
            invalidate();
        }
    }

    public void onDrag(long time) {
        updateTime(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        // Only the current line is drawn, centred, whereas the library draws the lines around it
        // as well, scrolling, with the current one in a highlight colour.
        canvas.drawText(mCurrentLine, getWidth() / 2f, y, mPaint);
    }

    /** Lines are split on newlines; the escaped form "\n" (as in LocalData.lrc) counts too. */
    private void setLrc(String lrc) {
        TreeMap<Long, String> lines = new TreeMap<>();
        if (lrc != null) {
            for (String row : lrc.replace("\\n", "\n").split("\n")) {
                row = row.trim();
                Matcher m = TIME.matcher(row);
                int end = -1;
                List<Long> times = new ArrayList<>();
                while (m.find() && m.start() == Math.max(end, 0)) {
                    times.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
                    end = m.end();
                }
                for (Long t : times) {
                    lines.put(t, row.substring(end).trim());
                }
            }
        }
        mTimes.clear();
        mTimes.addAll(lines.keySet());
        mLines.clear();
        mLines.addAll(lines.values());
        mCurrentLine = null;
        updateTime(-1);
    }

    private static String download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

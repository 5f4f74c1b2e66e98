/*
 * Animates a voice wave. start sets isRunning and asks for a draw. While running, each onDraw
 * advances mPhase and schedules the next draw after 30 ms, so the frames keep scheduling each
 * other until stop clears the flag. stop also resets the phase, and with the flag off the
 * amplitude is zero, so the next draw is a flat line at mid-height.
 */
package com.caltabex.common.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音波纹：start 后正弦波持续流动，stop 后回到直线
 */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mPhase;
    private boolean isRunning;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void start() {
        // The guard stops a second start from launching a second chain of delayed redraws.
        if (!isRunning) {
            isRunning = true;
            postInvalidate();
        }
    }

    public void stop() {
        isRunning = false;
        mPhase = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        if (w == 0) return;
        float mid = getHeight() / 2f;
        float amp = isRunning ? mid * 0.8f : 0;
        mPath.reset();
        mPath.moveTo(0, mid);
        for (int x = 0; x <= w; x += 4) {
            // The envelope is 0 at both edges and 1 at the centre, and the carrier runs two full
            // periods across the width; for example w=400, x=100 gives an envelope of about 0.71.
            double envelope = Math.sin(Math.PI * x / w);
            mPath.lineTo(x, mid + (float) (amp * envelope * Math.sin(4 * Math.PI * x / w + mPhase)));
        }
        canvas.drawPath(mPath, mPaint);
        if (isRunning) {
            mPhase += 0.3f;
            postInvalidateDelayed(30);
        }
    }
}

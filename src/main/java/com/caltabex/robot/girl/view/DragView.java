/*
 * A RelativeLayout that follows a dragging finger by changing its translation, clamped to stay
 * inside its parent. onInterceptTouchEvent records the down point and the starting translation,
 * then claims the gesture once movement passes the touch slop, unless the touch began over a
 * SeekBar. After that, onTouchEvent moves the view by the finger's offset from the down point.
 */
package com.caltabex.robot.girl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * The music panel. A finger moving over it drags it inside its parent; taps still reach the
 * children and a touch on the seek bar stays with the seek bar.
 */
public class DragView extends RelativeLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY, mStartX, mStartY;
    private boolean isDragging, isOnSeekBar;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift coordinates measured relative to it.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mStartX = getTranslationX();
                mStartY = getTranslationY();
                isDragging = false;
                // getX and getY are relative to this view, the same space as the child bounds that
                // hitSeekBar compares against.
                isOnSeekBar = hitSeekBar(this, ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16 px, a move of 10 right and 10 down (distance about
                // 14.1) is still a tap, while 12 and 12 (about 17) starts a drag.
                if (!isOnSeekBar && Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop) {
                    isDragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes later moves arrive here when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's total raw offset is added to the starting translation, so each move
                // is absolute and no error builds up between events.
                moveTo(mStartX + ev.getRawX() - mDownX, mStartY + ev.getRawY() - mDownY);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Keeps the whole panel inside its parent.
     */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Translation is relative to the layout position, so x can range from -left to the
            // parent's width minus right; for example, left 100 and right 400 in a 1080 wide
            // parent allow x from -100 to 680.
            x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
            y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    private static boolean hitSeekBar(ViewGroup group, float x, float y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                if (child instanceof SeekBar) {
                    return true;
                }
                // Coordinates are shifted into the child's own space before recursing; scroll
                // offsets and child transforms are not taken into account.
                if (child instanceof ViewGroup && hitSeekBar((ViewGroup) child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Builds a float ObjectAnimator for one view property through a chained Builder. The duration
 * defaults to 300 ms, and the target and property name are passed to ObjectAnimator.ofFloat as
 * they were set.
 */
package com.caltabex.robot.girl.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {

    public static class Builder {
        private long duration = 300;
        private View target;
        private String propertyName;

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setPropertyName(String propertyName) {
            this.propertyName = propertyName;
            return this;
        }

        public ObjectAnimator build(float... values) {
            // The values are keyframes, so build(0f, 1f) animates from 0 to 1; build only creates
            // the animator and does not start it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, values);
            animator.setDuration(duration);
            return animator;
        }
    }
}

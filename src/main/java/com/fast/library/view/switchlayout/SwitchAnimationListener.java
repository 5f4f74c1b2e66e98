/*
 * A callback pair: one fires when an animation starts and one when it ends.
 */
package com.fast.library.view.switchlayout;

public interface SwitchAnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

}

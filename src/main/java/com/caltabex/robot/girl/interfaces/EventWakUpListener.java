/*
 * Callback that receives the word which triggered a wake-up.
 */
package com.caltabex.robot.girl.interfaces;

public interface EventWakUpListener {
    void wakeUp(String word);
}

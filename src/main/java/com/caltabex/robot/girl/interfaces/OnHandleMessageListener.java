/*
 * Callback for handing an Android Message to whatever code processes it.
 */
package com.caltabex.robot.girl.interfaces;

import android.os.Message;

public interface OnHandleMessageListener {
    void handleMessage(Message msg);
}

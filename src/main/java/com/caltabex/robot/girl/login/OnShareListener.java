/*
 * Callbacks for a share's outcome, each given the platform name.
 */
package com.caltabex.robot.girl.login;

public interface OnShareListener {

    void shareSuccess(String type);

    void shareFailed(String type);

    void shareCancel(String type);

}

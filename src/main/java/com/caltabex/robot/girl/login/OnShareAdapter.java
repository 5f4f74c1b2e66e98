/*
 * Lets listeners implement only shareSuccess; failure and cancel callbacks do nothing.
 */
package com.caltabex.robot.girl.login;

public abstract class OnShareAdapter implements OnShareListener {
    @Override
    public void shareFailed(String type) {

    }

    @Override
    public void shareCancel(String type) {

    }
}

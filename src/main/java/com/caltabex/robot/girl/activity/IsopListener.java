package com.caltabex.robot.girl.activity;

/**
 * Result of SopScreen's screen-capture request.
 */
public interface IsopListener {

    void requestRecordSuccess();

    void requestRecordFail();
}

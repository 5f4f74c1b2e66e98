package com.caltabex.robot.girl.bean;

/**
 * time is kept as the raw string from the sample's format and is not parsed here.
 */
public class CustomerContentBean {
    /**
     * from : txt
     * message : 我在的!
     * role : robot
     * time : 2016-12-04 15:30:19.030
     * to : andrid
     * type : urlResults
     */

    public String from;
    public String message;
    public String role;
    public String time;
    public String to;
    public String type;

}

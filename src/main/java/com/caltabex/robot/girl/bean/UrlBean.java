package com.caltabex.robot.girl.bean;

public class UrlBean extends TypeBean {


    /**
     * text : 北京
     * code : E
     * status : 310000
     * url : data is null
     */

    public String text;
    public String code;
    public int status;
    /**
     * May hold non-URL text such as "data is null", so check it before opening it.
     */
    public String url;

}

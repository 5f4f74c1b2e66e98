/*
 * Holds a plain text reply; isBack is true only when the text is exactly the fixed back-mode
 * phrase.
 */
package com.caltabex.robot.girl.bean;

public class TextBean extends TypeBean {

    /**
     * status : 200000
     * code : 0
     * text : 我在的!
     */

    public String status;
    public String code;
    public String text;

    public boolean isBack(){
        return  "返回模式".equals(text);
    }
}

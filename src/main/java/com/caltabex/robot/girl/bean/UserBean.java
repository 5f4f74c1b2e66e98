/*
 * Holds a user profile reply; result 1 means success, and the getters return the EMPTY placeholder
 * for a missing nickname, address or age.
 */
package com.caltabex.robot.girl.bean;

import com.fast.library.bean.Pojo;
import com.fast.library.utils.StringUtils;

public class UserBean extends Pojo {
    public static final String EMPTY = "未填写";

    public String message;
    public int code;
    public int result;
    public String avatar;
    public String age;
    public String nickname;
    public String token;
    public String sex;
    public String address;

    public boolean isSuccess(){
        return result == 1;
    }

    public String getNickName(){
        return StringUtils.isNotEmpty(nickname) ? nickname :EMPTY;
    }

    public String getAddress() {
        return  StringUtils.isNotEmpty(address) ? address :EMPTY;
    }

    public String getSex() {
        // Maps sex "f" and "m" to the Chinese words for female and male; any other value gives
        // EMPTY.
        return  StringUtils.isEquals("f",sex) ? "女" :  StringUtils.isEquals("m",sex) ? "男" : EMPTY;
    }

    public String getAge() {
        return  StringUtils.isNotEmpty(age) ? age :EMPTY;
    }
}

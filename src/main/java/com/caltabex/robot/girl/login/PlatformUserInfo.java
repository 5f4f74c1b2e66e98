/*
 * Turns a ShareSDK result map into one user record for the WeChat, Sina Weibo or QQ platforms.
 * create picks the key names by platform type and fills the fields through the setters, and
 * callers read them back through the getters.
 */
package com.caltabex.robot.girl.login;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class PlatformUserInfo {
    private String gender;
    private String token;
    private String unionid;
    /**
     * No setter exists, so age keeps this initial 0.
     */
    private int age = 0;
    private String platformName;
    private String headImgUrl;
    private String nickName;

    /**
     * Returns null when type matches none of the three platform names. Each value goes through
     * String.valueOf, so a missing key is stored as the text "null", not a Java null. For example,
     * a WeChat map without "headimgurl" gives headImgUrl "null".
     */
    public static PlatformUserInfo create(String type, HashMap<String, Object> map) {
        PlatformUserInfo info = new PlatformUserInfo();
        if (Wechat.NAME.equals(type)) {
            info.setPlatformName(Wechat.NAME);
            info.setGender(String.valueOf(map.get("sex")));
            info.setHeadImgUrl(String.valueOf(map.get("headimgurl")));
            info.setNickName(String.valueOf(map.get("nickname")));
            // After create, token and unionid hold the same value, read from the same key.
            info.setToken(String.valueOf(map.get("unionid")));
            info.setUnionid(String.valueOf(map.get("unionid")));
        } else if (SinaWeibo.NAME.equals(type)) {
            info.setPlatformName(SinaWeibo.NAME);
            info.setGender(String.valueOf(map.get("sex")));
            info.setHeadImgUrl(String.valueOf(map.get("profile_image_url")));
            info.setNickName(String.valueOf(map.get("name")));
            info.setToken(String.valueOf(map.get("idstr")));
            info.setUnionid(String.valueOf(map.get("idstr")));
        } else if (QQ.NAME.equals(type)) {
            info.setPlatformName(QQ.NAME);
            // For QQ, "uid" and "sex" do not come from the profile itself; UserPlatformHelper adds
            // them from the platform's stored data before calling create.
            info.setGender(String.valueOf(map.get("sex")));
            info.setHeadImgUrl(String.valueOf(map.get("figureurl_2")));
            info.setNickName(String.valueOf(map.get("nickname")));
            info.setToken(String.valueOf(map.get("uid")));
            info.setUnionid(String.valueOf(map.get("uid")));
        } else {
            info = null;
        }
        return info;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "PlatformUserInfo{" +
                "platformName='" + platformName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}

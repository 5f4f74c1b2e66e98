/*
 * Reads and writes the logged-in user and token through the shared Rsp cache.
 */
package com.caltabex.robot.girl.helper;

import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.utils.Rsp;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.StringUtils;

public class UserHelper {

	/**
	 * Both a stored user and a non-empty token are needed; either alone counts as logged out.
	 */
	public static boolean isLogin(){
		UserBean user = readUser();
		boolean isLogin = (user!=null && StringUtils.isNotEmpty(getToken()));
		return isLogin;
	}
	/**
	 * Removes the same cache keys that getToken reads, so isLogin returns false afterwards.
	 */
	public static void loginOut(){
		Rsp.getACache().remove("USER_INFO");
		Rsp.getACache().remove("USER_TOKEN");
	}
	public static void save(UserBean user){
		Rsp.saveUser(user); 
	}
	public static void saveToken(String token){
		Rsp.saveUserToken(token); 
	}
	public static String getToken(){
		return Rsp.getACache().getAsString("USER_TOKEN"); 
	}
	/**
	 * Returns null for missing or empty data, which isLogin treats as logged out.
	 */
	public static UserBean readUser(){
		String data = Rsp.getUserInfo();
		if(StringUtils.isNotEmpty(data)){
			return (UserBean) GsonUtils.toBean(data, UserBean.class);
		}
		return null;
	}
}

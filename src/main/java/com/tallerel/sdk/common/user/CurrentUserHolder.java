/*
 * Keeps one process-wide current user; setting a non-null user marks it locally cached, then saves
 * it through UserFileStore.
 */
package com.tallerel.sdk.common.user;

public class CurrentUserHolder {
	private static UserInfo currentUser;
	
	public static UserInfo getCurrentUser() {
		return currentUser;
	}
	
	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
		// 新用户登陆，给系统设置标识缓存在本地
		if (currentUser != null)
			currentUser.setLocalCache(1);
		UserFileStore.saveUser(user);
	}
}

/*
 * Holds its own static current user, separate from the one in CurrentUserHolder, and saves it
 * through UserFileStore when set, without touching localCache. Each read accessor checks
 * isLoggedIn first, so with no user set the string getters return an empty string and the int
 * getters return 0 instead of throwing.
 */
package com.tallerel.sdk.common.user;

public class UserAccessor {
	
	private static UserInfo currentUser;
	
	public static UserInfo getCurrentUser() {
		return currentUser;
	}
	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
		UserFileStore.saveUser(user);
	}
	
	public static boolean isLoggedIn() {
		return currentUser!=null;
	}
	
	public static String getUserId() {
		return isLoggedIn() ? currentUser.getUserId() : "";
	}
	public static String getUserName() {
		return isLoggedIn() ? currentUser.getUserName() : "";
	}
	public static String getToken() {
		return isLoggedIn() ? currentUser.getToken() : "";
	}
	public static String getPhone() {
		return isLoggedIn() ? currentUser.getPhone() : "";
	}
	public static String getHeadUrl() {
		return isLoggedIn() ? currentUser.getHeadUrl() : "";
	}
	public static int getIsReg() {
		return isLoggedIn() ? currentUser.getIsIdentityReg() : 0;
	}
	public static int getLoginType() {
		return isLoggedIn() ? currentUser.getLoginType() : 0;
	}
}

/*
 * Persists each UserInfo as one file per user id under StoragePaths.ucacheDir and reads it back.
 * saveUser writes the user's toString JSON after StringCipher.encrypt, then records the file name
 * in two places: AppConfig, and ConfigStore keyed by package name. The loaders read through
 * StringCipher.decrypt and UserInfo.parseJson. loadCurrentUser tries those two recorded names in
 * turn, then falls back to the first file in the directory. When FileUtil.isSDCardAvailable
 * reports false, the public operations return false or null, except loadUserFromFile and
 * loadUserById, which skip that check.
 */
package com.tallerel.sdk.common.user;

import android.text.TextUtils;

import com.tallerel.framework.FwManager;
import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.utils.FileUtil;
import com.tallerel.sdk.common.app.AppConfig;
import com.lorvetor.sdk.storage.ConfigStore;
import com.lorvetor.sdk.core.StoragePaths;
import com.tallerel.sdk.common.app.StringCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>用户信息的存取</pre>
 */
public final class UserFileStore {
	
	/**
	 * Maps an id to its cache file name, e.g. "10086" gives "10086.uc"; a null or empty id gives
	 * "", which loadUserFromFile treats as nothing to load.
	 */
	public static String getUserFileName(String userid) {
		return TextUtils.isEmpty(userid) ? "" : userid+".uc";
	}
	
	public static String getUserFileName(UserInfo userData) {
		return userData==null ? "" : getUserFileName(userData.getUserId());
	}
	
	/**
	 * Returns true only when the file was written and both file-name records were updated with no
	 * exception; a null user, an unavailable card or an empty toString result returns false with
	 * nothing written.
	 */
	public static boolean saveUser(UserInfo user) {
		boolean ret = false;
		try {
			if (user != null) {
				// 必须sd卡可用
				if (FileUtil.isSDCardAvailable()) {
					String fileName = getUserFileName(user);
					final String filePath = StoragePaths.ucacheDir + fileName;
					if(!FileUtil.isExist(filePath)) {
						FileUtil.createFile(filePath, 1);
					}
					String userInfoOfJson = user.toString();
					if(!TextUtils.isEmpty(userInfoOfJson)) {
						// The cipher output is turned into bytes with the platform default
						// charset, and the loaders assume the same charset when they rebuild the
						// string.
						byte[] buf = StringCipher.encrypt(userInfoOfJson).getBytes();
						FileUtil.rewriteData(filePath, buf);
						// 保存当前登陆的用户信息
						AppConfig.getInstance().setLatestUserFileName(fileName);
						// 按包名缓存在sd卡中
						String ownerPkg = FwManager.getContext().getPackageName();
						ConfigStore.getInstance().setUserDataFilePath(ownerPkg, fileName);
						ret = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns true whenever the card is available, even if no file existed; the names that
	 * saveUser recorded in AppConfig and ConfigStore are left as they are.
	 */
	public static boolean deleteUser(UserInfo user) {
		boolean ret = false;
		try {
			if (user != null) {
				// 必须sd卡可用
				if (FileUtil.isSDCardAvailable()) {
					final String filePath = StoragePaths.ucacheDir + getUserFileName(user);
					if(FileUtil.isExist(filePath)) {
						FileUtil.deleteFile(filePath);
					}
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Loads the user named by the last file name that saveUser stored in AppConfig; any exception
	 * is printed and yields null.
	 */
	public static UserInfo loadLatestFromPrefs() {
		UserInfo user = null;
		if (FileUtil.isSDCardAvailable()) {
			try {
				// 最近登陆的用户
				String fileName = AppConfig.getInstance().getLatestUserFileName();
				user = loadUserFromFile(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}
	
	/**
	 * Loads the user whose file name ConfigStore holds for this app's package, as written by
	 * saveUser.
	 */
	public static UserInfo loadLatestFromSdCardByPackage() {
		UserInfo user = null;
		if (FileUtil.isSDCardAvailable()) {
			try {
				// sdcard中保存的用户文件名
				String ourPkg = FwManager.getContext().getPackageName();
				String fileName = ConfigStore.getInstance().getUserDataFilePath(ourPkg);
				user = loadUserFromFile(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}
	
	/**
	 * Takes the first user that loadAllUsers parsed, in the order FileUtil.getFileSort lists the
	 * files, or null if none parsed.
	 */
	public static UserInfo loadFirstUser() {
		UserInfo user = null;
		// 必须sd卡可用
		if (FileUtil.isSDCardAvailable()) {
			ArrayList<UserInfo> list = loadAllUsers();
			if (list != null && list.size() > 0) {
				user = list.get(0);
			}
		}
		return user;
	}
	
	/**
	 * Returns null for an empty name, an empty or null read, or an empty decrypted string. It
	 * neither checks card availability nor catches exceptions, so errors reach the caller.
	 */
	public static UserInfo loadUserFromFile(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			final String filePath = StoragePaths.ucacheDir + fileName;
			byte[] buf = FileUtil.getFileData(filePath);
			if (buf != null && buf.length > 0) {
				String userInfoOfJson = new String(buf);
				userInfoOfJson = StringCipher.decrypt(userInfoOfJson);
				if(!TextUtils.isEmpty(userInfoOfJson)) {
					return UserInfo.parseJson(userInfoOfJson);
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when the card is unavailable, the directory is missing or
	 * empty, or an exception occurs. Files that are empty or fail to decrypt or parse are skipped,
	 * so the returned list can still be empty.
	 */
	public static ArrayList<UserInfo> loadAllUsers() {
		try {
			// 必须sd卡可用
			if (!FileUtil.isSDCardAvailable()) {
				return null;
			}
			List<File> fileList = null;
			if (FileUtil.isExist(StoragePaths.ucacheDir)) {
				fileList = FileUtil.getFileSort(StoragePaths.ucacheDir);
			}
			// 用户缓存文件不存在
			if (fileList==null || fileList.size()==0) {
				return null;
			}
			ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
			int size = fileList.size();
			for (int i=0; i<size; i++) {
				File file = fileList.get(i);
				byte[] buf = FileUtil.getFileData(file.getAbsolutePath());
				if (buf!=null && buf.length>0) {
					String userInfoOfJson = new String(buf);
					userInfoOfJson = StringCipher.decrypt(userInfoOfJson);
					if(!TextUtils.isEmpty(userInfoOfJson)){
						UserInfo user = UserInfo.parseJson(userInfoOfJson);
						if(user != null){
							LogUtil.d("XW", "--sd卡中缓存的账号：" + user.getUserId());
							userList.add(user);
						}
					}
				}
			}
			return userList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fallback order: the latest name in AppConfig, then the package's name in ConfigStore, then
	 * the first parsed file; the first non-null result wins.
	 */
	public static UserInfo loadCurrentUser() {
		try {
			if (!FileUtil.isSDCardAvailable()) {
				return null;
			}
			UserInfo user = loadLatestFromPrefs();
			if (user != null) {
				LogUtil.d("XW", "SP中找到账号：" + user.getUserId());
				return user;
			}
			user = loadLatestFromSdCardByPackage();
			if (user != null) {
				LogUtil.d("XW", "sd卡中根据包名找到账号：" + user.getUserId());
				return user;
			}
			user = loadFirstUser();
			if (user != null) {
				LogUtil.d("XW", "sd卡中挑选到最优的账号：" + user.getUserId());
				return user;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * No try block wraps this call, so exceptions from reading or decrypting propagate to the
	 * caller.
	 */
	public static UserInfo loadUserById(String userid) {
		final String fileName = getUserFileName(userid);
		return loadUserFromFile(fileName);
	}
	
}

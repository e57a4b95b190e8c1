/*
 * Installs an APK in one of two ways: silently through the pm command, or by opening the system
 * installer. The installer path uses a FileProvider URI on newer API levels and a plain file URI
 * on older ones.
 */
package com.tallerel.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用安装
 */
public class PackageUtil {

	/**
	 * 静默安装（需要系统权限）
	 *
	 * @return 1 成功，其他 失败
	 */
	public static int installSilent(Context context, String filePath) {
		try {
			// "-r" replaces an app that is already installed. Only exit code 0 maps to 1; a
			// non-zero exit code or an exception gives -1.
			Process process = Runtime.getRuntime().exec(new String[]{"pm", "install", "-r", filePath});
			return process.waitFor() == 0 ? 1 : -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 打开系统安装界面
	 */
	public static void installNormal(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			// The authority is the package name plus ".fileprovider", which must match a
			// FileProvider declared in the manifest; the read-URI flag lets the installer open the
			// file.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context passed in may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

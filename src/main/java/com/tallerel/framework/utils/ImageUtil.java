/*
 * Saves a Bitmap to a file at full quality, creating missing parent directories first.
 */
package com.tallerel.framework.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		FileUtil.createFolder(path);
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The result is compress's own result, so false can mean either that encoding failed
			// or that an exception was caught.
			return bitmap.compress(format, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

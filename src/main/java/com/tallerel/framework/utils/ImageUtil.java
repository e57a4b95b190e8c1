package com.tallerel.framework.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		try {
			FileUtil.createFolder(path);
			FileOutputStream out = new FileOutputStream(path);
			boolean result = bitmap.compress(format, 100, out);
			out.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

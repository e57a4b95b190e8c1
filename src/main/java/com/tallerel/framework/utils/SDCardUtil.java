/*
 * Reports whether external storage is mounted and how many bytes the internal data partition holds
 * in total.
 */
package com.tallerel.framework.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储信息
 */
public class SDCardUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * @return 内部存储总大小（字节）
	 */
	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// The long getters keep large partitions from overflowing: 1,000,000 blocks of 4096 bytes
		// give 4,096,000,000.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}
}

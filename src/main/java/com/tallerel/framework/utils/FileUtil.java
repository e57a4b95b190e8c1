/*
 * Static file helpers: checking existence, creating parent directories, reading a whole file,
 * overwriting it from bytes or a stream, listing a directory newest first, and taking the name
 * part of a URL. The write helpers create missing parent directories before opening the file. Most
 * failures are printed and returned as null or false; createFile lets its exceptions through.
 */
package com.tallerel.framework.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * sd卡已挂载并且可写
	 */
	public static boolean isSDCardAvailable() {
		// The storage must be both mounted and writable; a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite();
	}

	public static boolean isExist(String path) {
		return new File(path).exists();
	}

	public static boolean isFileExist(String path) {
		return new File(path).isFile();
	}

	/**
	 * @param type 1 文件，其他 目录
	 */
	public static void createFile(String path, int type) throws Exception {
		File file = new File(path);
		if (type == 1) {
			createFolder(path);
			// createNewFile returns false for an existing file, and that result is ignored, so an
			// existing file is kept unchanged.
			file.createNewFile();
		} else {
			file.mkdirs();
		}
	}

	/**
	 * 创建文件所在的目录
	 */
	public static void createFolder(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	public static byte[] getFileData(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// The buffer is sized from the length at the time of opening. If the file ends early,
			// the loop stops, and the bytes not yet filled stay zero.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 覆盖写入文件
	 */
	public static boolean rewriteData(String path, byte[] data) {
		createFolder(path);
		// append is false, so any existing content is truncated before writing.
		try (FileOutputStream out = new FileOutputStream(path, false)) {
			out.write(data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean writeFile(String path, InputStream in) {
		createFolder(path);
		// The stream passed in is closed here as well, so the caller must not use it afterwards.
		try (InputStream src = in; FileOutputStream out = new FileOutputStream(path, false)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = src.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 目录下的文件，按修改时间从新到旧排序
	 */
	public static List<File> getFileSort(String dir) {
		File[] files = new File(dir).listFiles();
		List<File> list = new ArrayList<>();
		// A missing path or one that is not a directory gives null from listFiles, which becomes
		// an empty list.
		if (files != null) {
			list.addAll(Arrays.asList(files));
		}
		Collections.sort(list, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				return Long.compare(f2.lastModified(), f1.lastModified());
			}
		});
		return list;
	}

	/**
	 * @return url 最后一段路径
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}

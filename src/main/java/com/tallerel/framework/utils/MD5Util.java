/*
 * Computes the MD5 digest of a string's UTF-8 bytes as a 32-character lowercase hex string.
 */
package com.tallerel.framework.utils;

import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class MD5Util {

	/**
	 * @return 字符串 UTF-8 字节的 MD5，小写十六进制
	 */
	public static String getMd5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask makes the byte unsigned and %02x pads it to two digits: byte -1 gives
				// "ff" and byte 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception an empty string comes back, so callers cannot tell a failure from a
			// result.
			return "";
		}
	}
}

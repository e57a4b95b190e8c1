/*
 * URL-encodes text with spaces written as %20 instead of the form-style plus sign, and returns an
 * empty string for null or empty input.
 */
package com.tallerel.framework.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {

	public static String encode(String needEncode) {
		if (TextUtils.isEmpty(needEncode)) {
			return "";
		} else {
			// URLEncoder encodes a literal plus as %2B, so this replace only rewrites spaces. For
			// example, "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
			return URLEncoder.encode(needEncode).replace("+", "%20");
		}
	}

	public static String encode(String needEncode, String encode) {
		if (TextUtils.isEmpty(needEncode)) {
			return "";
		} else {
			try {
				return URLEncoder.encode(needEncode, encode).replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				// An unknown charset name falls back to the one-argument overload, which uses the
				// platform default encoding.
				return encode(needEncode);
			}
		}
	}
}

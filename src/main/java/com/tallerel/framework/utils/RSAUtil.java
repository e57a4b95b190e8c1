/*
 * Encrypts short text fields with a built-in RSA public key and returns the ciphertext as
 * single-line Base64, so it can be sent as an ordinary string field. Each call rebuilds the key
 * and cipher, and every failure becomes an empty string.
 */
package com.tallerel.framework.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，用于密码、token、验证码等字段
 */
public class RSAUtil {

	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7DoLl9p67acqES2cN8QskHXywzKfubnoQR10FsxTmzBIYlMidd24Z09q0sDVflTxjWbXpeNNxB5SIdq+848dqzr+RRZFWuONxH5KznEBsnjdSLjacwZlCZclBEu9jAWYdeHbpoBXZwjyRNj1Uy2k2/RRmMwKTVvFF5p+lvjlALQIDAQAB";

	/**
	 * RSA 加密后 Base64 编码，空串或失败时返回""
	 */
	public static String getRSAEncrypt(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding is randomized, so the same input gives different output on each call;
			// input too long for the key makes doFinal throw, and the caller gets an empty string.
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

/*
 * Encrypts and decrypts user cache text with AES under a fixed key, encoding the ciphertext as
 * Base64 without line breaks. decrypt undoes exactly what encrypt produced.
 */
package com.tallerel.sdk.common.app;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户缓存文件的加解密，各游戏共用同一个密钥
 */
public class StringCipher {
    /**
     * These 16 ASCII characters give 16 bytes, which selects AES-128.
     */
    private static final byte[] KEY = "TalleRelUserData".getBytes();

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including null input or text that encrypt did not produce, yields an empty
        // string. Callers cannot tell that apart from an empty plaintext.
        return "";
    }
}

/*
 * Hashes text with MD5 and hex-encodes it through AESUtils.toHex; if MD5 or UTF-8 is unavailable,
 * the input comes back unchanged.
 */
package com.ralvinex.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
    /**
     * MD5 摘要的十六进制文本，用作账号文件名
     */
    public static String sign(String text) {
        try {
            return AESUtils.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}

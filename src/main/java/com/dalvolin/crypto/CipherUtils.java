/*
 * Signs text with RSA: it decodes a Base64 PKCS#8 private key, signs the content's UTF-8 bytes
 * with SHA1withRSA and returns the signature as Base64 with no line breaks.
 */
package com.dalvolin.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class CipherUtils {
	/**
	 * RSA（SHA1withRSA）签名，privateKey 为 Base64 的 PKCS8 私钥，返回 Base64 的签名
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as a malformed key, is printed and returns "", so callers get an
			// empty string instead of an exception.
			e.printStackTrace();
			return "";
		}
	}
}

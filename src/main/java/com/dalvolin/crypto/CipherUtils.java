package com.dalvolin.crypto;

public class CipherUtils {
	public static String sign(String content, String privateKey) {
		return "";
	}
}

/*
 * Builds and signs payment order text. buildOrderInfo joins the order fields into key="value"
 * pairs separated by &. sign signs such text through CipherUtils. getSignType supplies the
 * matching sign_type pair.
 */
package com.dalvolin.utils;

import android.util.Base64;

import com.dalvolin.crypto.CipherUtils;
import com.xy.xypay.bean.XPayArg;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
	/**
	 * Generated on the first sign call and kept for the life of the process; because sign is
	 * synchronized, concurrent first calls still produce only one key.
	 */
	private static String privateKey;

	/**
	 * 支付宝订单信息
	 */
	public static String buildOrderInfo(String rmb, XPayArg payArg, String orderId, String partnerId, int payType) {
		return "partner=\"" + partnerId + "\"&seller_id=\"" + partnerId + "\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"" + payArg.PRODUCT_NAME + "\"&body=\"" + payArg.APP_NAME + "\"&total_fee=\"" + rmb
				+ "\"&notify_url=\"" + payArg.NOTIFY_URI
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/**
	 * 配置中没有私钥时用本进程生成的私钥签名
	 */
	public static synchronized String sign(String content, int payType) {
		if (privateKey == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				// Uses a 1024-bit key. If RSA is unavailable, sign returns "" and privateKey stays
				// null, so the next call tries again.
				generator.initialize(1024);
				privateKey = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(),
						Base64.NO_WRAP);
			} catch (NoSuchAlgorithmException e) {
				return "";
			}
		}
		return CipherUtils.sign(content, privateKey);
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}

package com.dalvolin.utils;

import com.xy.xypay.bean.XPayArg;

public class SignUtils {
	public static String buildOrderInfo(String rmb, XPayArg payArg, String orderId, String partnerId, int payType) {
		return "";
	}

	public static String sign(String content, int payType) {
		return "";
	}

	public static String getSignType() {
		return "";
	}
}

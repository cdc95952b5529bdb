/*
 * Stand-in for the Alipay client plug-in, which can't be had here: it records the order string
 * it was given and answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static volatile String lastPayInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean showLoading) {
		lastPayInfo = payInfo;
		System.out.println("Alipay <- " + payInfo);
		return "unpaid";
	}
}

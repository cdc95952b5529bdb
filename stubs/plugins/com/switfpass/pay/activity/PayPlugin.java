/*
 * Stand-in for the SwiftPass pay plug-in, which can't be had here: it records the request it was
 * given, and the payment stays unpaid.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
	public static volatile RequestMsg lastRequest;

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		lastRequest = msg;
		System.out.println("SwiftPass <- " + msg.getTradeType() + " " + msg.getTokenId());
	}
}

/*
 * Stand-in for the Heepay pay plug-in, which can't be had here: it records the
 * "token_id,agent_id,order_id,pay_type" text it was given, and the payment stays unpaid.
 */
package com.heepay.plugin.api;

import android.app.Activity;

public class HeepayPlugin {
	public static volatile String lastParams;

	public static void pay(Activity activity, String params) {
		lastParams = params;
		System.out.println("Heepay <- " + params);
	}
}

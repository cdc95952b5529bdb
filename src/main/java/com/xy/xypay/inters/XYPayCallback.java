/*
 * onStart reports the argument check even when it fails; onPayFinished receives a status from the
 * payment flow.
 */
package com.xy.xypay.inters;

import com.xy.xypay.bean.PayArgsCheckResult;

public interface XYPayCallback {
	void onStart(PayArgsCheckResult result);

	void onPayFinished(int status);
}

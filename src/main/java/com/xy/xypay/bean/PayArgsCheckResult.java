/*
 * Holds the code from checkPayArg, sent to XYPayCallback.onStart before any payment starts.
 */
package com.xy.xypay.bean;

/**
 * 支付参数检查结果：0 通过，其余见 PlatformKaiying.pay 中的说明。
 */
public class PayArgsCheckResult {
	private final int code;

	public PayArgsCheckResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

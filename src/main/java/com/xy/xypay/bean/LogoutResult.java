/*
 * Immutable code carried to XYLogoutCallback; LogoutActivity creates it.
 */
package com.xy.xypay.bean;

/**
 * 退出结果：1001 退出游戏，1002 进入论坛。
 */
public class LogoutResult {
	private final int code;

	public LogoutResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

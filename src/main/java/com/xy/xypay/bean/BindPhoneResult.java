/*
 * Immutable result handed to XYBindPhoneCallback; BindPhoneInfoCallback builds one with the saved
 * uid and newlyBound false.
 */
package com.xy.xypay.bean;

/**
 * 绑定手机查询结果。newlyBound 为 true 表示手机刚在绑定手机页面绑定，查询到已有的绑定为 false
 */
public class BindPhoneResult {
	private final String uid;
	private final boolean newlyBound;
	private final String phone;

	public BindPhoneResult(String uid, boolean newlyBound, String phone) {
		this.uid = uid;
		this.newlyBound = newlyBound;
		this.phone = phone;
	}

	public String getUid() {
		return uid;
	}

	public boolean isNewlyBound() {
		return newlyBound;
	}

	public String getPhone() {
		return phone;
	}
}

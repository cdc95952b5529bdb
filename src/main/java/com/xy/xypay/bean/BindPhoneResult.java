package com.xy.xypay.bean;

/**
 * 绑定手机查询结果
 */
public class BindPhoneResult {
	private final String uid;
	private final boolean bind;
	private final String phone;

	public BindPhoneResult(String uid, boolean bind, String phone) {
		this.uid = uid;
		this.bind = bind;
		this.phone = phone;
	}

	public String getUid() {
		return uid;
	}

	public boolean isBind() {
		return bind;
	}

	public String getPhone() {
		return phone;
	}
}

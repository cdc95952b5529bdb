/*
 * Mutable result passed to XYLoginCallback.onLogin; fields are filled through setters, and any
 * left unset stay at 0, null or false.
 */
package com.xy.xypay.bean;

/**
 * 登录结果：1001 成功，1002 失败，1003 取消，1000 未配置 app_key，8888 未调用 init。
 */
public class LoginResult {
	private int code;
	private String message;
	private String openUid;
	private boolean bindPhone;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOpenUid() {
		return openUid;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}

	public boolean isBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(boolean bindPhone) {
		this.bindPhone = bindPhone;
	}
}

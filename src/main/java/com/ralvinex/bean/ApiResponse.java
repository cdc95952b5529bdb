/*
 * Immutable reply holder; AccountManager.request builds it with code -1 when the reply cannot be
 * parsed.
 */
package com.ralvinex.bean;

/**
 * 服务器应答：{"code": 0, "msg": "…", "data": …}，data 为 JSON 文本。
 */
public class ApiResponse {
	private final int code;
	private final String message;
	/**
	 * AccountManager stores "" here when the reply has no data.
	 */
	private final Object data;

	public ApiResponse(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}

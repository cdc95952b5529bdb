/*
 * Single callback for server answers; XYLayoutHolder casts the response to ApiResponse.
 */
package com.ralvinex.net;

/**
 * response 为 com.ralvinex.bean.ApiResponse。
 */
public interface ResponseCallback {
	void onSuccess(ApiEvent event, Object response);
}

/*
 * Game-side receiver for login and account change results, given to login and changAccount.
 */
package com.xy.xypay.inters;

public interface XYLoginCallback {
	void onLogin(com.xy.xypay.bean.LoginResult loginResult);
}

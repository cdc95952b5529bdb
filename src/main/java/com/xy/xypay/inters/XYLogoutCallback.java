/*
 * Receives the choice made in the logout dialog, sent by LogoutActivity.
 */
package com.xy.xypay.inters;

public interface XYLogoutCallback {
	void onLogout(com.xy.xypay.bean.LogoutResult logoutResult);
}

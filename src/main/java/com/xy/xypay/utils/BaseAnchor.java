/*
 * Contract for the SDK's core operations, implemented by BaseAnchorImpl. XYPaySDK forwards each of
 * its static calls here to one shared instance. pay checks isInit and answers 8888 when it is
 * false, so init with the Application must run before paying.
 */
package com.xy.xypay.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.xy.xypay.inters.XYBindPhoneCallback;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYRecfectCallback;

public interface BaseAnchor {
	void init(Application context);

	boolean isInit();

	void setHandler(Handler handler);

	void login(Context context, XYLoginCallback loginCallback);

	void changAccount(Context context, XYLoginCallback loginCallback);

	void logout(Context context, XYLogoutCallback logoutCallback);

	void createRole(String roleId, String serverId, String roleName);

	void showFloatWindow(Context context);

	void hideFloatWindow(Context context);

	void userInfo(Context context);

	void showBindPhone(Context context, XYBindPhoneCallback bindPhoneCallback);

	void getBindPhone(Context context, XYBindPhoneCallback bindPhoneCallback);

	void reflectRealName(Context context, XYRecfectCallback xyRecfectCallback);

	void hotActivation(Context context, String key);

	boolean isRealNamePermission();
}

package com.xy.xypay.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.ralvinex.utils.BaseAnchorImpl;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYBindPhoneCallback;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.inters.XYRecfectCallback;

/**
 * SDK 对外接口，全部转给同一个 BaseAnchorImpl。
 */
public class XYPaySDK {
	private static final BaseAnchor anchor = new BaseAnchorImpl();

	public static void init(Application context) {
		anchor.init(context);
	}

	public static boolean isInit() {
		return anchor.isInit();
	}

	public static void setHandler(Handler handler) {
		anchor.setHandler(handler);
	}

	public static void login(Context context, XYLoginCallback loginCallback) {
		anchor.login(context, loginCallback);
	}

	public static void changAccount(Context context, XYLoginCallback loginCallback) {
		anchor.changAccount(context, loginCallback);
	}

	public static void logout(Context context, XYLogoutCallback logoutCallback) {
		anchor.logout(context, logoutCallback);
	}

	public static void createRole(String roleId, String serverId, String roleName) {
		anchor.createRole(roleId, serverId, roleName);
	}

	public static void showFloatWindow(Context context) {
		anchor.showFloatWindow(context);
	}

	public static void hideFloatWindow(Context context) {
		anchor.hideFloatWindow(context);
	}

	public static void userInfo(Context context) {
		anchor.userInfo(context);
	}

	public static void showBindPhone(Context context, XYBindPhoneCallback bindPhoneCallback) {
		anchor.showBindPhone(context, bindPhoneCallback);
	}

	public static void getBindPhone(Context context, XYBindPhoneCallback bindPhoneCallback) {
		anchor.getBindPhone(context, bindPhoneCallback);
	}

	public static void reflectRealName(Context context, XYRecfectCallback xyRecfectCallback) {
		anchor.reflectRealName(context, xyRecfectCallback);
	}

	public static void hotActivation(Context context, String key) {
		anchor.hotActivation(context, key);
	}

	public static boolean isRealNamePermission() {
		return anchor.isRealNamePermission();
	}

	public static void pay(Activity activity, XPayArg payArg, XYPayCallback payCallback) {
		// [pay]
	}
}

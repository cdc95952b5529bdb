/*
 * Static entry point for games: most methods pass straight to one BaseAnchorImpl held for the
 * process, while pay runs its own flow. pay validates the arguments and reports the check code to
 * onStart. Only when the code is 0 does it store the callback in PayManager, fetch the payment
 * config from the server and open PayCenterActivity with the arguments and config values. A failed
 * config reply shows a toast with the server message or a default text and opens nothing.
 */
package com.xy.xypay.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalvolin.core.PayManager;
import com.dalvolin.net.NetListener;
import com.dalvolin.net.NetWorkAction;
import com.dalvolin.net.ResponseParser;
import com.dalvolin.ui.PayCenterActivity;
import com.dalvolin.utils.StringUtils;
import com.dalvolin.utils.ToastUtils;
import com.ralvinex.utils.BaseAnchorImpl;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYBindPhoneCallback;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.inters.XYRecfectCallback;

import java.util.HashMap;

/**
 * SDK 对外接口，全部转给同一个 BaseAnchorImpl。
 */
public class XYPaySDK {
	/**
	 * Created when the class loads, so every call shares the same state; nothing here replaces or
	 * resets it.
	 */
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

	public static void pay(final Activity activity, final XPayArg payArg, XYPayCallback payCallback) {
		int code = checkPayArg(activity, payArg, payCallback);
		// onStart runs for every outcome, failures included, before anything else; a null callback
		// is itself a failure, code 1001, so it is skipped here.
		if (payCallback != null) {
			payCallback.onStart(new PayArgsCheckResult(code));
		}
		// Any nonzero code stops here, so no network request is made and no screen opens for bad
		// input.
		if (code != 0) {
			return;
		}
		// Set before the config request, so the callback is in place by the time PayCenterActivity
		// opens.
		PayManager.getInstance().setPayCallback(payCallback);
		PayManager.getInstance().requestPayConfig(activity, new NetListener<String>() {
			@Override
			public void onSuccess(NetWorkAction action, String response) {
				// A nonzero code in the reply ends the flow with a toast of msg, or the default
				// text when msg is empty, and no screen.
				if (ResponseParser.getInt(response, "code") != 0) {
					String message = ResponseParser.getString(response, "msg");
					ToastUtils.showMessage(activity, StringUtils.isEmpty(message) ? "请求失败" : message);
					return;
				}
				String data = ResponseParser.getString(response, "data");
				HashMap<String, Object> bean = new HashMap<String, Object>();
				// Five integer values copied into a HashMap, which is Serializable and so can
				// travel as an intent extra.
				for (String key : new String[] { "alipay", "weixin", "qq", "alipay_type", "weixin_type" }) {
					bean.put(key, ResponseParser.getInt(data, key));
				}
				// activity must still be usable when the reply arrives, since it starts the pay
				// screen.
				Intent intent = new Intent(activity, PayCenterActivity.class);
				intent.putExtra("pay.arg", payArg);
				intent.putExtra("bean", bean);
				intent.putExtra("PAY_URL", ResponseParser.getString(data, "pay_url"));
				intent.putExtra("XYPAY_OFFICIAL_URL", ResponseParser.getString(data, "official_url"));
				intent.putExtra("PRIVATE", ResponseParser.getString(data, "private_key"));
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 支付参数检查，返回码见 PlatformKaiying.pay，0 为通过
	 */
	private static int checkPayArg(Activity activity, XPayArg payArg, XYPayCallback payCallback) {
		// Checks run in a fixed order and the first failure wins; for example, an uninitialized
		// SDK called with null args returns 8888, because that test comes first.
		if (!isInit()) {
			return 8888;
		} else if (payArg == null) {
			return 1000;
		} else if (payCallback == null) {
			return 1001;
		} else if (!isPositive(payArg.AMOUNT)) {
			return 1002;
		} else if (StringUtils.isEmpty(PayManager.getAppId(activity))) {
			return 1003;
		}
		// Array order fixes each code as 1004 plus the index, so an empty APP_NAME gives 1004 and
		// an empty PRODUCT_NAME gives 1011; reordering the array changes the codes callers see.
		String[] fields = { payArg.APP_NAME, payArg.APP_ORDER_ID, payArg.APP_USER_ID, payArg.APP_USER_NAME,
				payArg.NOTIFY_URI, payArg.OPEN_UID, payArg.PRODUCT_ID, payArg.PRODUCT_NAME };
		for (int i = 0; i < fields.length; i++) {
			if (StringUtils.isEmpty(fields[i])) {
				return 1004 + i;
			}
		}
		// With every field present but no successful login the result is 1012; only this path can
		// return 0.
		return BaseAnchorImpl.sIsLoginSuccess ? 0 : 1012;
	}

	/**
	 * Any text Double.parseDouble accepts, such as "0.01" or "1e2", passes when above zero; null,
	 * "", "abc", "0" and "-5" all fail, null and "abc" through the caught exception.
	 */
	private static boolean isPositive(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (Exception e) {
			return false;
		}
	}
}

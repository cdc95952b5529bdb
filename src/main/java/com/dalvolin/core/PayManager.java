package com.dalvolin.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvolin.net.NetListener;
import com.dalvolin.net.NetWorkAction;
import com.dalvolin.net.ResponseParser;
import com.dalvolin.ui.PayCenterActivity;
import com.dalvolin.utils.ResourceUtils;
import com.ralvinex.net.HttpUtils;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.VersionUtils;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYPayCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付相关的服务器请求。请求在后台线程执行，应答的 JSON 文本在主线程交给 NetListener。
 */
public class PayManager {
	private static final PayManager instance = new PayManager();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public String partnerId = "";
	public String privateKey = "";
	public int payType;
	private XPayArg payArg;
	private String payUrl;
	private final HashMap<String, Object> payParams = new HashMap<String, Object>();
	private XYPayCallback payCallback;

	public static PayManager getInstance() {
		return instance;
	}

	/**
	 * AndroidManifest.xml 中的 meta-data XOPENSDK_APPID，未配置时为空
	 */
	public static String getAppId(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object appId = metaData == null ? null : metaData.get("XOPENSDK_APPID");
			return appId == null ? "" : String.valueOf(appId);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 支付窗口关闭时回调一次
	 */
	public void setPayCallback(XYPayCallback callback) {
		payCallback = callback;
	}

	public void payFinished(int status) {
		XYPayCallback callback = payCallback;
		payCallback = null;
		if (callback != null) {
			callback.onPayFinished(status);
		}
	}

	public void initPay(Context context, XPayArg payArg, String payUrl, String officialUrl, String privateKey, int alipayType) {
		this.payArg = payArg;
		this.payUrl = payUrl;
		this.privateKey = privateKey;
		this.payType = alipayType;
		payParams.put("pay_rmb", payArg.AMOUNT);
	}

	public XPayArg getPayArg() {
		return payArg;
	}

	public HashMap<String, Object> getPayParams() {
		return payParams;
	}

	public String getPayUrl(Context context, String channel) {
		try {
			return payUrl + channel + "?" + HttpUtils.encode(params(context, true));
		} catch (IOException e) {
			return payUrl + channel;
		}
	}

	public void requestPayConfig(Context context, NetListener<String> listener) {
		post(context, "pay_config", null, listener, params(context, false));
	}

	public void requestAlipay(final PayCenterActivity activity) {
		post(activity, "alipay", NetWorkAction.EVENT_ALIPAY, new NetListener<String>() {
			@Override
			public void onSuccess(NetWorkAction action, String response) {
				partnerId = ResponseParser.getString(response, "partner_id");
				activity.onSuccess(action, response);
			}
		}, params(activity, true));
	}

	public void requestHfbAlipay(NetListener listener, Context context) {
		post(context, "hfb_alipay", NetWorkAction.EVENT_HFB_ALIPAY, listener, params(context, true));
	}

	public void requestWeixinPay(NetListener listener, Context context) {
		post(context, "weixing_pay", NetWorkAction.EVENT_WEIXING_PAY, listener, params(context, true));
	}

	public void requestWeixinHfbPay(NetListener listener, Context context) {
		post(context, "weixinhfb_pay", NetWorkAction.EVENT_WEIXINHFB_PAY, listener, params(context, true));
	}

	public void reportPayPage(Context context, String openUid) {
		post(context, "report_pay_page", null, null, params(context, false, "open_uid", openUid));
	}

	public void reportPayPageClose(Context context, String openUid) {
		post(context, "report_pay_page_close", null, null, params(context, false, "open_uid", openUid));
	}

	public void reportPayButton(Context context, String openUid, String channel) {
		post(context, "report_pay_button", null, null,
				params(context, false, "open_uid", openUid, "channel", channel));
	}

	public void reportPayOrder(Context context, String openUid, String channel, String orderId) {
		post(context, "report_pay_order", null, null,
				params(context, false, "open_uid", openUid, "channel", channel, "order_id", orderId));
	}

	/**
	 * 公共参数 app_key、uid、token、device_id、app_id；withOrder 时加上订单的各项
	 */
	private Map<String, String> params(Context context, boolean withOrder, String... keyValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		try {
			params.put("app_key", VersionUtils.getAppKey(context));
		} catch (PackageManager.NameNotFoundException e) {
			params.put("app_key", "");
		}
		params.put("uid", PreferenceUtils.getUid(context));
		params.put("token", PreferenceUtils.getToken(context));
		params.put("device_id", PreferenceUtils.getDeviceId(context));
		params.put("app_id", getAppId(context));
		if (withOrder) {
			params.put("app_user_id", payArg.APP_USER_ID);
			params.put("notify_uri", payArg.NOTIFY_URI);
			params.put("amount", payArg.AMOUNT);
			params.put("app_ext1", payArg.APP_EXT1);
			params.put("app_ext2", payArg.APP_EXT2);
			params.put("app_name", payArg.APP_NAME);
			params.put("app_order_id", payArg.APP_ORDER_ID);
			params.put("app_user_name", payArg.APP_USER_NAME);
			params.put("product_id", payArg.PRODUCT_ID);
			params.put("open_uid", payArg.OPEN_UID);
			params.put("sid", payArg.SID);
			params.put("product_name", payArg.PRODUCT_NAME);
		}
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	private void post(final Context context, String path, final NetWorkAction action,
			final NetListener listener, final Map<String, String> params) {
		final String url = HttpUtils.getServerUrl(context) + path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response;
				try {
					response = HttpUtils.post(url, params);
				} catch (IOException e) {
					response = "{\"code\":-1,\"ret\":-1,\"msg\":\"" + context.getString(ResourceUtils.getResId(context,
							"string", "net_failure_tip")) + "\"}";
				}
				final String result = response;
				mainHandler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (listener != null) {
							listener.onSuccess(action, result);
						}
					}
				});
			}
		}).start();
	}
}

package com.dalvolin.core;

import android.content.Context;

import com.dalvolin.net.NetListener;
import com.dalvolin.ui.PayCenterActivity;
import com.xy.xypay.bean.XPayArg;

import java.util.HashMap;

public class PayManager {
	private static final PayManager instance = new PayManager();
	public String partnerId = "";
	public String privateKey = "";
	public int payType;

	public static PayManager getInstance() {
		return instance;
	}

	public void initPay(Context context, XPayArg payArg, String payUrl, String officialUrl, String privateKey, int alipayType) {
	}

	public XPayArg getPayArg() {
		return null;
	}

	public HashMap<String, Object> getPayParams() {
		return new HashMap<String, Object>();
	}

	public String getPayUrl(Context context, String channel) {
		return "";
	}

	public void requestAlipay(PayCenterActivity activity) {
	}

	public void requestHfbAlipay(NetListener listener, Context context) {
	}

	public void requestWeixinPay(NetListener listener, Context context) {
	}

	public void requestWeixinHfbPay(NetListener listener, Context context) {
	}

	public void reportPayPage(Context context, String openUid) {
	}

	public void reportPayPageClose(Context context, String openUid) {
	}

	public void reportPayButton(Context context, String openUid, String channel) {
	}

	public void reportPayOrder(Context context, String openUid, String channel, String orderId) {
	}
}

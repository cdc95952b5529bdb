/*
 * Builds and signs an Alipay order string on a worker thread, runs the blocking Alipay PayTask,
 * then sends the channel report to the activity's handler before finishing it. The order id comes
 * from the response's f_id field and goes into the shared static mOrderId, where PayHandler reads
 * it for the report.
 */
package com.dalvolin.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalvolin.crypto.CipherUtils;
import com.dalvolin.core.PayManager;
import com.dalvolin.net.ResponseParser;
import com.dalvolin.utils.Logger;
import com.dalvolin.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

final class PayTaskRunnable implements Runnable {
final PayCenterActivity activity;
		private final String payResponse;

		PayTaskRunnable(PayCenterActivity activity, String payResponse) {
			this.activity = activity;
			this.payResponse = payResponse;
		}

		@Override
		public final void run() {
			// Partner id, key, pay type and amount all come from the PayManager singleton, so
			// initPay must already have run.
			String partnerId = PayManager.getInstance().partnerId;
			String privateKey = PayManager.getInstance().privateKey;
			int payType = PayManager.getInstance().payType;
			HashMap<String, Object> payParam = PayManager.getInstance().getPayParams();
			String RMB = (String) payParam.get("pay_rmb");
			PayCenterActivity.mOrderId = ResponseParser.getString(payResponse,
					"f_id");
			Logger.e("mTn-->" + PayCenterActivity.mOrderId);
			final String orderInfo = SignUtils.buildOrderInfo(RMB, PayManager
					.getInstance().getPayArg(), PayCenterActivity.mOrderId, partnerId, payType);
			String sign;
			// With no private key set, SignUtils signs by payType; otherwise CipherUtils signs
			// with that key.
			if (privateKey.equals("")) {
				sign = SignUtils.sign(orderInfo, payType);
			} else {
				sign = CipherUtils.sign(orderInfo, privateKey);
			}
			try {
				// The signature is URL-encoded before it is wrapped in quotes; if UTF-8 were
				// unsupported, the raw signature would be used.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final String payInfo = orderInfo + "&sign=\"" + sign
					+ "\"&" + SignUtils.getSignType();
			Logger.d("订单参数: " + payInfo);
			PayTask alipay = new PayTask(activity);
			// pay blocks this thread until the Alipay flow returns; its result is ignored, and the
			// report below is sent whatever the outcome.
			alipay.pay(payInfo, true);
			Message msg = new Message();
			msg.what = PayCenterActivity.SDK_PAY_CHANNEL;
			msg.obj = 2;
			activity.mHandler.sendMessage(msg);
			activity.finish();
		}
	}

/*
 * Carries out the payment route for each flag message queued by PayCenterActivity. WeChat first
 * checks that the app is installed and then, by weixin_type, calls a PayManager request or loads a
 * payment page in a WebView; Alipay chooses its route by alipay_type; QQ always uses the WebView
 * page; SDK_PAY_CHANNEL reports the channel and order id. It reads and writes the activity's
 * package-private fields directly, so the activity must already have run onCreate.
 */
package com.dalvolin.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalvolin.core.PayManager;
import com.dalvolin.utils.ResourceUtils;
import com.dalvolin.utils.ToastUtils;

final class PayHandler extends Handler {
		final PayCenterActivity activity;

		PayHandler(PayCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case PayCenterActivity.SDK_PAY_FLAG_WX:// 微信
				// Stops before any request when WeChat is missing; disabledView's timer handles
				// the pay button.
				if (!activity.isWeixinAvilible(activity)) {
					ToastUtils.showToast(activity, "请检查是否安装客户端");
					return;
				}
				switch (PayCenterActivity.weixin_type) {
				case 0:
					PayManager.getInstance().requestWeixinPay(activity.netListener, activity);
					break;
				case 1:
					PayManager.getInstance().requestWeixinHfbPay(activity.netListener, activity);
					break;
				case 2:
					// The flag blocks a second page load until PayWebViewClient resets it; the
					// Alipay and QQ WebView routes below have no such check.
					if(activity.flag){
						activity.flag = false;
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						// Each WebView route shares one WebView, attached to web_layout only the
						// first time; only its layout params are set again each time.
						if (activity.mWebView == null) {
							activity.mWebView = new WebView(activity);
						}
						activity.mWebView.setLayoutParams(params);
						if (activity.mLayout == null) {
							activity.mLayout = (LinearLayout) activity
									.findViewById(ResourceUtils.getResId(activity, "id", "web_layout"));
							activity.mLayout.addView(activity.mWebView);
						}
						activity.setWebViewProperty();
						activity.setWebViewClient();
						ToastUtils.showToast(activity, "正在启动支付请稍等。。。");
						// The key given to getPayUrl selects the page; PayWebViewClient then
						// passes app links from it to the system.
						String pay_url = PayManager.getInstance().getPayUrl(activity, "heepay_wx");
						activity.mWebView.loadUrl(pay_url);
					}
					break;
				default:
					PayManager.getInstance().requestWeixinPay(activity.netListener, activity);
					break;
				}
				break;
			case PayCenterActivity.SDK_PAY_FLAG_ALIPAY:// 支付宝
				// Types 0 and 3 and any unlisted value share requestAlipay, and only type 2 uses
				// the WebView.
				switch (PayCenterActivity.alipay_type) {
				case 0:
					PayManager.getInstance().requestAlipay(activity);
					break;
				case 1:
					PayManager.getInstance().requestHfbAlipay(activity.netListener, activity);
					break;
				case 2:
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					if (activity.mWebView == null) {
						activity.mWebView = new WebView(activity);
					}
					activity.mWebView.setLayoutParams(params);
					if (activity.mLayout == null) {
						activity.mLayout = (LinearLayout) activity
								.findViewById(ResourceUtils.getResId(activity, "id", "web_layout"));
						activity.mLayout.addView(activity.mWebView);
					}
					activity.setWebViewProperty();
					activity.setWebViewClient();
					ToastUtils.showToast(activity, "正在启动支付请稍等。。。");
					String pay_url = PayManager.getInstance().getPayUrl(activity, "heepay_alipay");
					activity.mWebView.loadUrl(pay_url);
					break;
				case 3:
					PayManager.getInstance().requestAlipay(activity);
					break;
				default:
					PayManager.getInstance().requestAlipay(activity);
					break;
				}
				break;
			case PayCenterActivity.SDK_PAY_FLAG_QQ:// QQ
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				if (activity.mWebView == null) {
					activity.mWebView = new WebView(activity);
				}
				activity.mWebView.setLayoutParams(params);
				if (activity.mLayout == null) {
					activity.mLayout = (LinearLayout) activity
							.findViewById(ResourceUtils.getResId(activity, "id", "web_layout"));
					activity.mLayout.addView(activity.mWebView);
				}
				activity.setWebViewProperty();
				activity.setWebViewClient();
				ToastUtils.showToast(activity, "正在启动支付请稍等。。。");
				String pay_url = PayManager.getInstance().getPayUrl(activity, "heepay_qq");
				activity.mWebView.loadUrl(pay_url);
				break;
			case PayCenterActivity.SDK_PAY_CHANNEL:// 上报支付渠道和订单
				// msg.obj is the channel number boxed as Integer, so toString gives "1" or "2" for
				// the report.
				PayManager.getInstance().reportPayOrder(activity, activity.mPayArg.OPEN_UID,
						msg.obj.toString(), PayCenterActivity.mOrderId);
				break;
			default:
				break;
			}
		}
	}

/*
 * Shows a payment picker with WeChat, Alipay and QQ rows, records the chosen row in mCheckedPayId
 * and, when the pay button is tapped, queues a flag message to PayHandler, which either calls
 * PayManager requests or loads a payment page into a WebView. Network results come back through
 * onSuccess as the NetListener, which either starts PayTaskRunnable on a worker thread or calls a
 * payment plugin, then queues an SDK_PAY_CHANNEL message so PayHandler reports the channel and
 * mOrderId. Static fields hold the intent's per-channel flags and types and the order id for the
 * other classes, so onCreate must run before any handler message.
 */
package com.dalvolin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heepay.plugin.api.HeepayPlugin;
import com.dalvolin.core.PayManager;
import com.dalvolin.net.NetListener;
import com.dalvolin.net.NetWorkAction;
import com.dalvolin.net.ResponseParser;
import com.dalvolin.utils.ResourceUtils;
import com.dalvolin.utils.StringUtils;
import com.dalvolin.utils.ToastUtils;
import com.dalvolin.utils.YpfUtils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.utils.XYPaySDK;

import java.util.HashMap;
import java.util.List;

public class PayCenterActivity extends Activity implements NetListener<String> {
	private ImageView mAlipayCheck, mWechatCheck, mQQCheck;
	/**
	 * Message.what codes handled by PayHandler; SDK_PAY_CHANNEL carries the channel number in obj
	 * (1 for WeChat routes, 2 for Alipay routes) for order reporting.
	 */
	static final int SDK_PAY_CHANNEL = 1;
	static final int SDK_PAY_FLAG_WX = 2;
	static final int SDK_PAY_FLAG_ALIPAY = 3;
	static final int SDK_PAY_FLAG_QQ = 4;
	/**
	 * Per-channel flags copied from the intent's "bean" map; a value of 1 hides that channel's row
	 * in onCreate.
	 */
	private static int alipay = 0;
	private static int weixin = 0;
	private static int qq = 0;
	/**
	 * Route selectors read by PayHandler to choose between PayManager requests and the WebView
	 * page; they are package-private so the handler can reach them.
	 */
	static int alipay_type = 0;
	static int weixin_type = 0;
	private Button payButton;
	private LinearLayout ll_pay_center;
	/**
	 * Static, so the last selection carries into the next instance of this activity unless
	 * onCreate overrides it.
	 */
	public static int mCheckedPayId = 1;// 1微信，2支付宝，3QQ
	private static String PAY_URL;
	private static String PRIVATE;
	private static String XYPAY_OFFICIAL_URL;
	/**
	 * Set to this in onCreate and passed to PayManager requests so that their results arrive in
	 * onSuccess.
	 */
	NetListener netListener;
	/**
	 * Created lazily by PayHandler, added once to the web_layout container and then reused.
	 */
	WebView mWebView = null;
	LinearLayout mLayout;
	/**
	 * Written by onSuccess or PayTaskRunnable before an SDK_PAY_CHANNEL message is sent, and read
	 * by PayHandler when it reports the order.
	 */
	static String mOrderId;
	/**
	 * Stops PayHandler's WeChat WebView route from loading twice; PayWebViewClient sets it back to
	 * true when it hands an app link to the system.
	 */
	boolean flag = true;
	XPayArg mPayArg;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even when PayTaskRunnable sends from its worker thread.
	 */
	Handler mHandler = new PayHandler(this);

	/**
	 * Compares the clicked view's id with ids looked up by name through ResourceUtils on each
	 * click. The three rows only change the selection and the icons, while the pay button reports
	 * the click and queues a flag message rather than paying inline.
	 */
	public void onClick(View v) {
		if (v.getId() == (ResourceUtils.getResId(this,"id","closeButton"))) {
			PayManager.getInstance().reportPayPageClose(this, mPayArg.OPEN_UID);
			finish();
		} else if (v.getId() == (ResourceUtils.getResId(this,"id", "wechatContainer"))) {
			mCheckedPayId = 1;
			setCheck(mCheckedPayId);
		} else if (v.getId() == (ResourceUtils.getResId(this,"id","alipayContainer"))) {
			mCheckedPayId = 2;
			setCheck(mCheckedPayId);
		} else if (v.getId() == (ResourceUtils.getResId(this,"id","qqPay"))) {
			mCheckedPayId = 3;
			setCheck(mCheckedPayId);
		} else if (v.getId() == (ResourceUtils.getResId(this,"id","payButton"))) {
			PayManager.getInstance().reportPayButton(this, mPayArg.OPEN_UID,
					String.valueOf(mCheckedPayId));
			Message msg = new Message();
			// Each case leaves the button unclickable for a while (1500 ms, or 5000 ms for QQ) so
			// that repeated taps cannot queue several requests; an mCheckedPayId outside 1 to 3
			// sends nothing.
			switch (mCheckedPayId) {
			case 1:
				disabledView(payButton, 1500);
				msg.what = SDK_PAY_FLAG_WX;
				mHandler.sendMessage(msg);
				break;
			case 2:
				disabledView(payButton, 1500);
				msg.what = SDK_PAY_FLAG_ALIPAY;
				mHandler.sendMessage(msg);
				break;
			case 3:
				disabledView(payButton, 5000);
				msg.what = SDK_PAY_FLAG_QQ;
				mHandler.sendMessage(msg);
				break;
			}

		}
	}

	/**
	 * Scans every installed package for the WeChat package name and returns false when none
	 * matches or the list is null.
	 */
	final boolean isWeixinAvilible(Context context) {
		String packageName = "com.tencent.mm";
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		final List<PackageInfo> pinfo = packageManager
				.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals(packageName))
					return true;
			}
		}
		return false;
	}

	/**
	 * Makes the view unclickable at once and posts an EnableViewRunnable for it after millis, on a
	 * Handler bound to the calling thread's looper.
	 */
	private static void disabledView(final View view, long millis) {
		view.setClickable(false);
		new Handler().postDelayed(new EnableViewRunnable(view), millis);
	}

	/**
	 * Gives exactly one of the three icons the checked drawable; an id outside 1 to 3 leaves every
	 * icon as it was.
	 */
	private void setCheck(int payId) {
		switch (payId) {
		case 1:
			mAlipayCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			mWechatCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_checked"));
			mQQCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			break;
		case 2:
			mAlipayCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_checked"));
			mWechatCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			mQQCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			break;
		case 3:
			mAlipayCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			mWechatCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_non_checked"));
			mQQCheck.setImageResource(ResourceUtils.getResId(this, "drawable", "selection_checked"));
			break;
		}
	}

	/**
	 * Reads the XPayArg and the "bean" map from the intent, keeps the URLs, channel flags and
	 * types in statics, and initialises PayManager before the views are bound. Each map value is
	 * unboxed from Integer, so a missing key throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netListener = this;
		setContentView(ResourceUtils.getResId(this, "layout", "xy_activity_pay_center"));
		mPayArg = (XPayArg) getIntent().getSerializableExtra("pay.arg");

		PayManager.getInstance().reportPayPage(this, mPayArg.OPEN_UID);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paybean = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("bean");
		PAY_URL = getIntent().getStringExtra("PAY_URL");
		XYPAY_OFFICIAL_URL = getIntent().getStringExtra("XYPAY_OFFICIAL_URL");
		PRIVATE = getIntent().getStringExtra("PRIVATE");
		alipay = (Integer) paybean.get("alipay");
		weixin = (Integer) paybean.get("weixin");
		qq = (Integer) paybean.get("qq");
		alipay_type = (Integer) paybean.get("alipay_type");
		weixin_type = (Integer) paybean.get("weixin_type");
		PayManager.getInstance().initPay(this, mPayArg, PAY_URL, XYPAY_OFFICIAL_URL, PRIVATE,
				alipay_type);
		TextView recharge_money = (TextView) findViewById(ResourceUtils.getResId(this,"id", "recharge_money"));
		recharge_money.setText("￥ " + mPayArg.AMOUNT + "元");
		mAlipayCheck = (ImageView) findViewById(ResourceUtils.getResId(this,"id", "alipayCheck"));
		mWechatCheck = (ImageView) findViewById(ResourceUtils.getResId(this,"id", "wechatCheck"));
		mQQCheck = (ImageView) findViewById(ResourceUtils.getResId(this,"id", "qqCheck"));
		payButton = (Button) findViewById(ResourceUtils.getResId(this,"id", "payButton"));
		LinearLayout mWeChatLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this,"id", "wechatContainer"));
		LinearLayout mAlipayLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this,"id", "alipayContainer"));
		LinearLayout mQQPayLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this,"id", "qqPay"));
		ll_pay_center = (LinearLayout) findViewById(ResourceUtils.getResId(this,"id", "ll_pay_center"));
		// Hiding a channel also moves the default selection, and later checks override earlier
		// ones: weixin 1 alone gives 2 (Alipay), alipay 1 alone gives 1, and qq 1 alone gives 1.
		if (weixin == 1) {
			mWeChatLayout.setVisibility(View.GONE);
			mCheckedPayId = 2;
		}
		if (alipay == 1) {
			mAlipayLayout.setVisibility(View.GONE);
			mCheckedPayId = weixin == 1 ? 3 : 1;
		}
		if (qq == 1) {
			mQQPayLayout.setVisibility(View.GONE);
			mCheckedPayId = weixin == 1 ? 2 : 1;
		}

	}

	/**
	 * Dismisses any progress dialog, restores the floating window that onResume hid, and tells
	 * PayManager the flow ended with 0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		YpfUtils.dismissProgress();
		XYPaySDK.showFloatWindow(this);
		PayManager.getInstance().payFinished(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Hides the floating window while the picker is visible and draws mCheckedPayId on the icons,
	 * which onCreate sets without drawing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		XYPaySDK.hideFloatWindow(this);
		setCheck(mCheckedPayId);
	}

	/**
	 * Handles PayManager responses. The Alipay events check "ret" and go on to PayTaskRunnable,
	 * while the other three check "code", read their fields from the nested "data" JSON string and
	 * start a plugin payment.
	 */
	@Override
	public void onSuccess(NetWorkAction action, String response) {
		switch (action) {
		case EVENT_ALIPAY_SUZ:
		case EVENT_ALIPAY: {
			// On success the picker is hidden, and signing plus the blocking Alipay call run on a
			// new thread; this branch leaves finishing the activity to PayTaskRunnable.
			if (ResponseParser.getInt(response, "ret") == 0) {
				ll_pay_center.setVisibility(View.GONE);
				new Thread(new PayTaskRunnable(this, response)).start();
			} else {
				// An empty server message falls back to a fixed error toast.
				String message = ResponseParser.getString(response, "msg");
				ToastUtils.showMessage(this, StringUtils.isEmpty(message) ? "请求失败" : message);
			}
		}
			break;
		case EVENT_HFB_ALIPAY:// 汇付宝支付宝
			if (ResponseParser.getInt(response, "code") == 0) {
				// The "data" value is read as a string and parsed again for each field; the four
				// values are joined with commas in this order for HeepayPlugin.pay.
				String tokenId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "token_id");
				String agent_id = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "agent_id");
				String pay_type = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "pay_type");
				mOrderId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "order_id");
				HeepayPlugin.pay(this, tokenId + "," + agent_id + "," + mOrderId
						+ "," + pay_type);
				// Reports channel 2 with the order id just stored in mOrderId.
				Message msg = new Message();
				msg.what = SDK_PAY_CHANNEL;
				msg.obj = 2;
				mHandler.sendMessage(msg);
			} else {
				String message = ResponseParser.getString(response, "msg");
				ToastUtils.showMessage(this, StringUtils.isEmpty(message) ? "请求失败" : message);
			}
			// Finishes on both success and failure; finish does not remove the report message
			// already queued on mHandler.
			finish();
			break;
		case EVENT_WEIXING_PAY:
			if (ResponseParser.getInt(response, "code") == 0) {
				String tokenId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "token_id");
				mOrderId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "order_id");
				// This route uses PayPlugin with the WeChat WAP trade type and only token_id;
				// order_id is kept for the report.
				RequestMsg msg = new RequestMsg();
				msg.setTokenId(tokenId);
				msg.setTradeType(MainApplication.PAY_WX_WAP);
				PayPlugin.unifiedH5Pay(this, msg);
				Message message = new Message();
				message.what = SDK_PAY_CHANNEL;
				message.obj = 1;
				mHandler.sendMessage(message);
			} else {
				String message = ResponseParser.getString(response, "msg");
				ToastUtils.showMessage(this, StringUtils.isEmpty(message) ? "请求失败" : message);
			}
			finish();
			break;
		case EVENT_WEIXINHFB_PAY:
			if (ResponseParser.getInt(response, "code") == 0) {
				String tokenId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "token_id");
				String agent_id = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "agent_id");
				String pay_type = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "pay_type");
				mOrderId = ResponseParser.getString(
						ResponseParser.getString(response, "data"), "order_id");
				HeepayPlugin.pay(this, tokenId + "," + agent_id + "," + mOrderId
						+ "," + pay_type);
				Message msg = new Message();
				msg.what = SDK_PAY_CHANNEL;
				// Reports channel 1, although it calls HeepayPlugin like the Alipay plugin route.
				msg.obj = 1;
				mHandler.sendMessage(msg);
			} else {
				String message = ResponseParser.getString(response, "msg");
				ToastUtils.showMessage(this, StringUtils.isEmpty(message) ? "请求失败" : message);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Installs PayWebViewClient so that app-scheme links from the payment page leave the WebView.
	 */
	protected void setWebViewClient() {
		mWebView.setWebViewClient(new PayWebViewClient(this));
	}

	/**
	 * The loaded payment page needs JavaScript, script-opened windows and DOM storage.
	 */
	protected void setWebViewProperty() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
	}

}

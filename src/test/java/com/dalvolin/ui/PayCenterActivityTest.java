/*
 * Drives the payment screen that XYPaySDK.pay opens from a plain host activity under Robolectric.
 * Each test puts pay settings into SdkServer.payConfig, calls pay, and builds PayCenterActivity
 * from the intent the host started. Helpers click views found by resource name, check which
 * selection icon is drawn, and scan the server's report lines. The tests check which channels are
 * shown and preselected, and that each channel and type reaches its plug-in, Alipay task or web
 * page. They also check that closing reports and calls onPayFinished once the activity is
 * destroyed.
 */
package com.dalvolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.dalvolin.utils.ResourceUtils;
import com.galtaren.mg.TestHelper;
import com.heepay.plugin.api.HeepayPlugin;
import com.ralvinex.utils.PreferenceUtils;
import com.switfpass.pay.activity.PayPlugin;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.utils.XYPaySDK;
import com.xy.xypay.utils.XYPaySDKTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {
	/**
	 * Prefix that every web-page channel URL must start with; assertPage appends the page name and
	 * a '?'.
	 */
	private static final String PAGE = "http://127.0.0.1:18631/pay/";
	private Activity game;
	/**
	 * Counts onPayFinished calls from every open() in the current test; JUnit makes a new instance
	 * per test, so it starts at zero each time.
	 */
	private int finished;

	@Before
	public void setUp() {
		// Resets the server and SDK first, so the login below goes to a freshly reset server.
		TestHelper.setUp();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		TestHelper.loginAs("payer", "pass123");
		// Installs a package named com.tencent.mm in the shadow package manager, so code that
		// looks this package up finds it installed.
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(game.getPackageManager()).installPackage(weixin);
	}

	/**
	 * Config is read as name/value pairs, so it needs an even length: open("weixin", 1, "alipay",
	 * 0) puts weixin=1 and alipay=0 into payConfig before paying. Nothing here removes entries put
	 * by earlier calls in the same test.
	 */
	private ActivityController<PayCenterActivity> open(Object... config) {
		for (int i = 0; i < config.length; i += 2) {
			SdkServer.start().payConfig.put((String) config[i], config[i + 1]);
		}
		// onStart is ignored; only onPayFinished is counted.
		XYPaySDK.pay(game, XYPaySDKTest.arg(), new XYPayCallback() {
			@Override
			public void onStart(PayArgsCheckResult result) {
			}

			@Override
			public void onPayFinished(int status) {
				finished++;
			}
		});
		// pay works asynchronously, so the main looper is idled until the host has started an
		// activity; peek leaves the intent queued for the get below.
		TestHelper.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent from the queue, so the next open() waits for a
		// new one; setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(PayCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	private static View view(Activity activity, String name) {
		return activity.findViewById(ResourceUtils.getResId(activity, "id", name));
	}

	/**
	 * Compares the resource id the ImageView's drawable was created from with selection_checked;
	 * any other drawable counts as unchecked.
	 */
	private static boolean checked(Activity activity, String name) {
		return shadowOf(((ImageView) view(activity, name)).getDrawable()).getCreatedFromResId() == ResourceUtils
				.getResId(activity, "drawable", "selection_checked");
	}

	/**
	 * Opens the screen with the given config, picks the channel view, presses payButton and idles
	 * the main looper once; callers wait for slower effects themselves.
	 */
	private PayCenterActivity pay(String channel, Object... config) {
		PayCenterActivity pay = open(config).get();
		view(pay, channel).performClick();
		view(pay, "payButton").performClick();
		TestHelper.idle();
		return pay;
	}

	/**
	 * True when some report line starts with the path plus a space and contains every given field;
	 * with no fields, a matching path alone is enough.
	 */
	private static boolean reported(String path, String... fields) {
		for (String report : SdkServer.start().reports) {
			boolean all = report.startsWith(path + " ");
			for (String field : fields) {
				all &= report.contains(field);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void configHidesChannels() {
		// weixin=1 hides the WeChat row and the Alipay row is preselected; weixin=0 with alipay=1
		// and qq=1 leaves only WeChat, which is then preselected.
		PayCenterActivity pay = open("weixin", 1).get();
		assertEquals(View.GONE, view(pay, "wechatContainer").getVisibility());
		assertEquals(View.VISIBLE, view(pay, "alipayContainer").getVisibility());
		assertEquals(View.VISIBLE, view(pay, "qqPay").getVisibility());
		assertTrue(checked(pay, "alipayCheck"));
		pay = open("weixin", 0, "alipay", 1, "qq", 1).get();
		assertEquals(View.VISIBLE, view(pay, "wechatContainer").getVisibility());
		assertEquals(View.GONE, view(pay, "alipayContainer").getVisibility());
		assertEquals(View.GONE, view(pay, "qqPay").getVisibility());
		assertTrue(checked(pay, "wechatCheck"));
		// Entries from earlier opens stay in payConfig: here qq is still 1, so only Alipay is
		// shown. On the next line weixin is still 1, so only QQ is shown; each time the one row
		// left is preselected.
		assertTrue(checked(open("weixin", 1, "alipay", 0).get(), "alipayCheck"));
		assertTrue(checked(open("alipay", 1, "qq", 0).get(), "qqCheck"));
	}

	@Test
	public void choosingAChannelChecksOnlyIt() {
		// Clicking each row in turn must leave only that row's icon checked; other == choice
		// compares array references, so it is true only for the row just clicked.
		PayCenterActivity pay = open().get();
		String[][] choices = { { "wechatContainer", "wechatCheck" }, { "alipayContainer", "alipayCheck" },
				{ "qqPay", "qqCheck" } };
		for (String[] choice : choices) {
			view(pay, choice[0]).performClick();
			for (String[] other : choices) {
				assertEquals(other == choice, checked(pay, other[1]));
			}
		}
	}

	@Test
	public void eachChannelTypeReachesItsPlugInOrPage() throws Exception {
		// Clears the static fields that record the last call to each payment entry point, so each
		// wait below sees only this test's calls.
		PayPlugin.lastRequest = null;
		HeepayPlugin.lastParams = null;
		PayTask.lastPayInfo = null;
		// weixin_type 0 reaches PayPlugin with trade type wx_wap and a non-empty token id,
		// followed by a report_pay_button line with channel=1.
		pay("wechatContainer", "weixin_type", 0);
		TestHelper.waitFor(() -> PayPlugin.lastRequest != null);
		assertEquals("wx_wap", PayPlugin.lastRequest.getTradeType());
		assertFalse(PayPlugin.lastRequest.getTokenId().isEmpty());
		TestHelper.waitFor(() -> reported("report_pay_button", "channel=1"));

		pay("wechatContainer", "weixin_type", 1);
		TestHelper.waitFor(() -> HeepayPlugin.lastParams != null);
		// The third comma-separated field of the params is read as the order id, which the
		// report_pay_order line must then carry.
		String orderId = HeepayPlugin.lastParams.split(",")[2];
		TestHelper.waitFor(() -> reported("report_pay_order", "channel=1", "order_id=" + orderId));

		// Cleared again so the wait below cannot pass on the params left by the WeChat order.
		HeepayPlugin.lastParams = null;
		pay("alipayContainer", "alipay_type", 1);
		TestHelper.waitFor(() -> HeepayPlugin.lastParams != null);
		// Alipay through HeepayPlugin also hands over exactly four comma-separated fields.
		assertEquals(4, HeepayPlugin.lastParams.split(",").length);

		// alipay_type 0 hands an order string to PayTask and finishes the screen. The string must
		// carry PayCenterActivity.mOrderId as out_trade_no, a total_fee of 6.00, and end with a
		// non-empty sign and sign_type RSA.
		PayCenterActivity alipay = pay("alipayContainer", "alipay_type", 0);
		TestHelper.waitFor(() -> PayTask.lastPayInfo != null && alipay.isFinishing());
		assertTrue(PayTask.lastPayInfo.contains("out_trade_no=\"" + PayCenterActivity.mOrderId + "\""));
		assertTrue(PayTask.lastPayInfo.contains("total_fee=\"6.00\""));
		assertTrue(PayTask.lastPayInfo.matches(".*&sign=\"[^\"]+\"&sign_type=\"RSA\""));
		TestHelper.waitFor(() -> reported("report_pay_order", "channel=2", "order_id=" + PayCenterActivity.mOrderId));

		PayTask.lastPayInfo = null;
		// Configures a freshly generated RSA private key as private_key; the order string's
		// signature must then verify with the matching public key.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		pay("alipayContainer", "private_key", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP));
		TestHelper.waitFor(() -> PayTask.lastPayInfo != null);
		String info = PayTask.lastPayInfo;
		// at points just past '&sign="', which is 7 characters. The signed text is everything
		// before '&sign=', and the signature is read up to the next quote, URL-decoded and then
		// Base64-decoded.
		int at = info.indexOf("&sign=\"") + 7;
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(keys.getPublic());
		signature.update(info.substring(0, at - 7).getBytes("UTF-8"));
		assertTrue(signature.verify(Base64.decode(URLDecoder.decode(info.substring(at, info.indexOf('"', at)), "UTF-8"),
				Base64.DEFAULT)));

		// Type 2 for WeChat and Alipay, and QQ with no further config, load a page under PAGE
		// instead of calling a plug-in.
		String[][] pages = { { "wechatContainer", "weixin_type", "heepay_wx" },
				{ "alipayContainer", "alipay_type", "heepay_alipay" } };
		for (String[] page : pages) {
			assertPage(pay(page[0], page[1], 2), page[2]);
		}
		assertPage(pay("qqPay"), "heepay_qq");
	}

	@Test
	public void refusedAlipayOrderShowsTheServerMessage() {
		// With the token set to "expired", the order request fails: the toast must show the
		// server's text, PayTask has not been called, and the screen stays open.
		PayTask.lastPayInfo = null;
		PayCenterActivity pay = open().get();
		PreferenceUtils.setToken(pay, "expired");
		view(pay, "alipayContainer").performClick();
		view(pay, "payButton").performClick();
		TestHelper.waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(PayTask.lastPayInfo);
		assertFalse(pay.isFinishing());
	}

	/**
	 * The URL must start with PAGE, the page name and '?', and must carry app_order_id=order1; the
	 * URL is passed as the assertion message so a failure shows it.
	 */
	private static void assertPage(PayCenterActivity pay, String page) {
		String url = shadowOf(pay.mWebView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(PAGE + page + "?"));
		assertTrue(url, url.contains("app_order_id=order1"));
	}

	@Test
	public void closingReportsAndAnswersOnPayFinishedOnce() {
		// Closing finishes the activity and sends both page reports, but onPayFinished waits for
		// destruction: finished stays 0 until pause, stop and destroy have run, then is exactly 1.
		ActivityController<PayCenterActivity> controller = open();
		view(controller.get(), "closeButton").performClick();
		assertTrue(controller.get().isFinishing());
		TestHelper.waitFor(() -> reported("report_pay_page_close", "open_uid=1"));
		assertTrue(reported("report_pay_page", "open_uid=1"));
		assertEquals(0, finished);
		controller.pause().stop().destroy();
		assertEquals(1, finished);
	}
}

package com.xy.xypay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvolin.ui.PayCenterActivity;
import com.dalvolin.utils.ResourceUtils;
import com.galtaren.mg.TestHelper;
import com.game.platform.PlatformKaiying;
import com.ralvinex.utils.BaseAnchorImpl;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYPayCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XYPaySDKTest {
	private Activity activity;
	private final List<Integer> codes = new ArrayList<Integer>();
	private final XYPayCallback callback = new XYPayCallback() {
		@Override
		public void onStart(PayArgsCheckResult result) {
			codes.add(result.getCode());
		}

		@Override
		public void onPayFinished(int status) {
		}
	};

	@Before
	public void setUp() {
		TestHelper.setUp();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKaiying.initPlatform(activity);
		TestHelper.loginAs("payer", "pass123");
	}

	@Test
	public void payFromLuaShowsPayCentreWithAmount() {
		PlatformKaiying.pay(7, "order1", 6, "60元宝", "role1", "小明", "s1", "一服", "1", "0", "http://game/notify");
		TestHelper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(TestHelper.lua().contains("function 7: success"));
		PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		TextView money = pay.findViewById(ResourceUtils.getResId(pay, "id", "recharge_money"));
		assertEquals("￥ 6.00元", money.getText().toString());
	}

	@Test
	public void eachBadArgumentGivesItsCode() throws Exception {
		String[] fields = { "AMOUNT", "AMOUNT", "APP_NAME", "APP_ORDER_ID", "APP_USER_ID", "APP_USER_NAME",
				"NOTIFY_URI", "OPEN_UID", "PRODUCT_ID", "PRODUCT_NAME" };
		String[] values = { "0", "六元", "", "", "", "", null, "", "", "" };
		for (int i = 0; i < fields.length; i++) {
			XPayArg arg = arg();
			XPayArg.class.getField(fields[i]).set(arg, values[i]);
			XYPaySDK.pay(activity, arg, callback);
		}
		XYPaySDK.pay(activity, null, callback);
		XYPaySDK.pay(activity, arg(), null);
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.remove("XOPENSDK_APPID");
		XYPaySDK.pay(activity, arg(), callback);
		metaData.putString("XOPENSDK_APPID", "xy_app_10086");
		BaseAnchorImpl.sIsLoginSuccess = false;
		XYPaySDK.pay(activity, arg(), callback);
		Field hasInit = BaseAnchorImpl.class.getDeclaredField("hasInit");
		hasInit.setAccessible(true);
		hasInit.set(null, false);
		XYPaySDK.pay(activity, arg(), callback);
		hasInit.set(null, true);
		assertEquals(Arrays.asList(1002, 1002, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1000, 1003, 1012, 8888),
				codes);
		TestHelper.idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	public static XPayArg arg() {
		XPayArg arg = new XPayArg();
		arg.APP_USER_ID = "role1";
		arg.NOTIFY_URI = "http://game/notify";
		arg.AMOUNT = "6.00";
		arg.APP_EXT1 = "ex1";
		arg.APP_EXT2 = "ex2";
		arg.APP_NAME = "新晋总裁";
		arg.APP_ORDER_ID = "order1";
		arg.APP_USER_NAME = "小明";
		arg.PRODUCT_ID = "6";
		arg.OPEN_UID = "1";
		arg.SID = "s1";
		arg.PRODUCT_NAME = "60元宝";
		return arg;
	}
}

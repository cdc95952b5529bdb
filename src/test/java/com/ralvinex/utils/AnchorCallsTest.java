package com.ralvinex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galtaren.mg.TestHelper;
import com.game.platform.PlatformKaiying;
import com.ralvinex.dialog.SelectAutonymDialog;
import com.ralvinex.ui.LogoutActivity;
import com.xy.xypay.bean.BindPhoneResult;
import com.xy.xypay.inters.XYBindPhoneCallback;
import com.xy.xypay.utils.XYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorCallsTest {
	private Application app;
	private Activity game;

	@Before
	public void setUp() {
		app = TestHelper.setUp();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKaiying.initPlatform(game);
	}

	private <T extends Activity> T open(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void click(Activity activity, String id) {
		activity.findViewById(ResourceUtils.getResId(activity, "id", id)).performClick();
		TestHelper.idle();
	}

	@Test
	public void exitWindowAndChangeAccountTipTellLua() {
		PlatformKaiying.logout("0");
		LogoutActivity window = open(LogoutActivity.class);
		click(window, "xy_logout_exit_btn");
		assertEquals(Arrays.asList("floatSwitchAccount: "), TestHelper.lua());
		assertTrue(window.isFinishing());

		PlatformKaiying.exitGame(0);
		click(open(LogoutActivity.class), "xy_logout_forum_btn");
		assertEquals("进入论坛", ShadowToast.getTextOfLatestToast());

		int toasts = ShadowToast.shownToastCount();
		PlatformKaiying.logout("0");
		window = open(LogoutActivity.class);
		click(window, "xy_logout_close_btn");
		assertTrue(window.isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(1, TestHelper.lua().size());

		PlatformKaiying.changeAccountTip();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHelper.idle();
		assertEquals(Arrays.asList("floatSwitchAccount: ", "floatSwitchAccount: "), TestHelper.lua());
	}

	@Test
	public void realNameWindowAnswersItsCallback() {
		TestHelper.loginAs("autonym01", "pwd123");
		assertTrue(XYPaySDK.isRealNamePermission());
		final List<String> answers = new ArrayList<String>();
		XYPaySDK.reflectRealName(game, (success, message) -> answers.add(success + " " + message));
		SelectAutonymDialog window = open(SelectAutonymDialog.class);
		EditText name = window.findViewById(ResourceUtils.getResId(app, "id", "mEditRealName"));
		EditText card = window.findViewById(ResourceUtils.getResId(app, "id", "mEditCardNum"));

		click(window, "mLayoutConfirm");
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		name.setText("张三");
		click(window, "mLayoutConfirm");
		assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
		assertTrue(answers.isEmpty());

		card.setText("12345");
		click(window, "mLayoutConfirm");
		TestHelper.waitFor(() -> answers.size() == 1);
		assertEquals("false 身份证号码格式错误", answers.get(0));
		assertFalse(window.isFinishing());

		card.setText("11010519491231002X");
		click(window, "mLayoutConfirm");
		TestHelper.waitFor(() -> answers.size() == 2);
		assertEquals("true 成功", answers.get(1));
		assertTrue(window.isFinishing());
		assertEquals(1, PreferenceUtils.getIdCard(app));
		assertFalse(XYPaySDK.isRealNamePermission());
		TestHelper.loginAs("autonym02", "pwd123");
		assertTrue(XYPaySDK.isRealNamePermission());
		TestHelper.loginAs("autonym01", "pwd123");
		assertFalse(XYPaySDK.isRealNamePermission());
	}

	@Test
	public void realNamePermissionNeedsNoPhoneAndPayRealNameOn() {
		assertTrue(XYPaySDK.isRealNamePermission());
		PreferenceUtils.setSwitches(app, "{\"real_name_pay\":2}");
		assertFalse(XYPaySDK.isRealNamePermission());
		PreferenceUtils.setSwitches(app, "{}");
		PreferenceUtils.setPhone(app, "13800000001");
		assertFalse(XYPaySDK.isRealNamePermission());
	}

	@Test
	public void bindPhoneAskedFromServerWhenNoneKnown() {
		SdkServer.get().register("bind01", "pwd123", "13800000002");
		String uid = TestHelper.loginAs("bind01", "pwd123");
		BaseAnchorImpl.mPhone = "";
		final List<BindPhoneResult> results = new ArrayList<BindPhoneResult>();
		XYBindPhoneCallback callback = new XYBindPhoneCallback() {
			@Override
			public void onBindPhone(BindPhoneResult result) {
				results.add(result);
			}
		};
		XYPaySDK.getBindPhone(game, callback);
		assertTrue(results.isEmpty());
		TestHelper.waitFor(() -> results.size() == 1);
		assertEquals(uid + " 13800000002", results.get(0).getUid() + " " + results.get(0).getPhone());

		XYPaySDK.getBindPhone(game, callback);
		assertEquals("13800000002", results.get(1).getPhone());
		assertFalse(results.get(0).isNewlyBound() || results.get(1).isNewlyBound());
	}

	@Test
	public void createRoleAndHotActivationRecorded() {
		PlatformKaiying.submitLoginInfo("createRole", "r1", "勇者", "s1", "一区", "1", "0");
		XYPaySDK.hotActivation(game, "KEY123");
		TestHelper.waitFor(() -> SdkServer.get().reports.containsAll(Arrays.asList(
				"create_role role_id=r1 server_id=s1 role_name=勇者", "hot_activation key=KEY123")));
	}
}

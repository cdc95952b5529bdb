/*
 * Walks the bind-phone flow started by XYPaySDK.showBindPhone. Without a login the call only
 * toasts and starts nothing; after loginAs it starts AccountDetailActivity with fragment type 5,
 * which shows BindPhoneFragment without its title bar. The test then requests an SMS code, has a
 * bind with a wrong code rejected, and binds with the code SdkServer recorded for the phone. After
 * that bind, the result, the stored phone and BaseAnchorImpl.mPhone all carry the number, and the
 * screen finishes. View lookup, clicks and toast waits reuse UserCenterActivityTest's static
 * helpers.
 */
package com.ralvinex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galtaren.mg.TestHelper;
import com.ralvinex.fragment.BindPhoneFragment;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.xy.xypay.bean.BindPhoneResult;
import com.xy.xypay.utils.XYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

import static com.ralvinex.ui.UserCenterActivityTest.click;
import static com.ralvinex.ui.UserCenterActivityTest.res;
import static com.ralvinex.ui.UserCenterActivityTest.v;
import static com.ralvinex.ui.UserCenterActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
	@Test
	public void showBindPhoneBindsWithTheSmsCode() {
		TestHelper.setUp();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final List<BindPhoneResult> results = new ArrayList<BindPhoneResult>();
		// Forcing the static login flag to false makes the first call toast and start no activity.
		BaseAnchorImpl.sIsLoginSuccess = false;
		XYPaySDK.showBindPhone(game, results::add);
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());

		String uid = TestHelper.loginAs("zhou06", "pw1234");
		XYPaySDK.showBindPhone(game, results::add);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The 'account fragment type' extra chooses the page; 5 leads to BindPhoneFragment in the
		// main layout.
		assertEquals(5, intent.getIntExtra("account fragment type", 0));
		AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
		assertTrue(detail.getSupportFragmentManager().findFragmentById(
				res(detail, "id", "xy_activity_account_detail_main_layout")) instanceof BindPhoneFragment);
		assertEquals(View.GONE, v(detail, "title_layout").getVisibility());

		// With the phone field empty, the toast is checked right after the click, with no wait.
		click(detail, "fragment_bindphone_get_security_code_tv");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) v(detail, "fragment_bindphone_phone_ed")).setText("13900000006");
		click(detail, "fragment_bindphone_get_security_code_tv");
		// The server keeps the code it sent for each phone number; waiting for it confirms the
		// request arrived.
		TestHelper.waitFor(() -> SdkServer.get().smsCode("13900000006") != null);
		((EditText) v(detail, "fragment_bindphone_security_code_ed")).setText("000000x");
		click(detail, "fragment_bindphone_bind_btn");
		waitToast("验证码错误");
		assertTrue(results.isEmpty());
		((EditText) v(detail, "fragment_bindphone_security_code_ed")).setText(SdkServer.get().smsCode("13900000006"));
		click(detail, "fragment_bindphone_bind_btn");
		TestHelper.waitFor(() -> !results.isEmpty());
		// The result carries the uid returned by loginAs, the phone and the newly-bound flag.
		assertEquals(uid, results.get(0).getUid());
		assertTrue(results.get(0).isNewlyBound());
		assertEquals("13900000006", results.get(0).getPhone());
		assertEquals("13900000006", PreferenceUtils.getPhone(detail));
		assertEquals("13900000006", BaseAnchorImpl.mPhone);
		assertTrue(detail.isFinishing());
	}
}

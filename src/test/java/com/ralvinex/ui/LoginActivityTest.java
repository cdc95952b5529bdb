/*
 * Drives LoginActivity as opened by PlatformKaiying.login or switchAccount with callback id 7,
 * against SdkServer, preferences and account files on external storage. Helpers look up views by
 * resource name in the current form. loggedIn waits for the form to finish and checks that a
 * success call with uid and token, then a release for id 7, were the only Lua calls. Tests cover
 * password login, one-key and phone registration, password reset, switching and auto login, the
 * saved-account drop-down, filling the list from files and the device, and the float-window tip
 * dialog.
 */
package com.ralvinex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galtaren.mg.TestHelper;
import com.game.platform.PlatformKaiying;
import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.Account;
import com.ralvinex.utils.AccountFileUtils;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.SignUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	Activity game;
	LoginActivity act;
	SdkServer server;

	@Before
	public void setUp() {
		TestHelper.setUp();
		server = SdkServer.get();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKaiying.initPlatform(game);
	}

	@After
	public void tearDown() throws InterruptedException {
		// act is null when a test never opened the form.
		if (act != null) {
			act.finish();
		}
		// The login forms' file reads and device lookups answer here, not into the next test.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(50);
			TestHelper.idle();
		}
	}

	/**
	 * Both entry points make the game activity start LoginActivity; the started intent is taken
	 * from the queue here, so each call builds the newest request.
	 */
	LoginActivity open(boolean switchAccount) {
		if (switchAccount) {
			PlatformKaiying.switchAccount(7);
		} else {
			PlatformKaiying.login(7);
		}
		act = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		return act;
	}

	<T extends View> T v(String id) {
		// Returns null when the id is not in the current layout, which tests use to tell which
		// form is showing.
		return act.findViewById(ResourceUtils.getResId(act, "id", id));
	}

	String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	void type(String id, String text) {
		((TextView) v(id)).setText(text);
	}

	void click(String id) {
		v(id).performClick();
	}

	/**
	 * Logs the account in so it is stored as a saved account, then clears the Lua calls that login
	 * made, so loggedIn sees only the form's calls.
	 */
	void saved(String name, String pwd) {
		TestHelper.loginAs(name, pwd);
		TestHelper.lua().clear();
	}

	void loggedIn() {
		TestHelper.waitFor(() -> act.isFinishing());
		// Exactly two calls in this order, 'function 7: success|uid|token' and then 'release 7',
		// with uid and token read from preferences after the login.
		assertEquals(Arrays.asList("function 7: success|" + PreferenceUtils.getUid(act) + "|"
				+ PreferenceUtils.getToken(act), "release 7"), TestHelper.lua());
	}

	@Test
	public void loginFormLogsIn() {
		server.register("alice", "pw1", "");
		open(false);
		type("login_holer_account_edit", "alice");
		click("login_holder_login_btn");
		// With only the account typed, the click is refused with a toast that is checked without
		// waiting.
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
		type("login_holder_pwd_edit", "pw1");
		click("login_holder_login_btn");
		loggedIn();
		// The last login is stored as name, '&#&', password.
		assertEquals("alice&#&pw1", PreferenceUtils.getLastUserLogin(act));
	}

	@Test
	public void oneKeyRegistrationLogsInAndShowsProtocol() {
		open(false);
		click("login_holder_one_key_lregin_btn");
		// The generated account name appears asynchronously, so the test waits for the edit to be
		// filled before reading it.
		TestHelper.waitFor(() -> text("onekeyregin_holder_account_edit").length() > 0);
		String name = text("onekeyregin_holder_account_edit");
		click("onekeyregin_holder_xieyi_tv");
		ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		WebView web = protocol.findViewById(ResourceUtils.getResId(act, "id", "xy_activity_protocol_webview"));
		// The protocol page gets empty uid and token, since nobody has logged in yet in this test.
		assertEquals("http://127.0.0.1:18631/web/protocol?uid=&token=", shadowOf(web).getLastLoadedUrl());
		protocol.findViewById(ResourceUtils.getResId(act, "id", "xy_activity_protocol_back_btn")).performClick();
		assertTrue(protocol.isFinishing());
		click("onekeyregin_holder_finish_regin_btn");
		loggedIn();
		assertEquals(name, PreferenceUtils.getUserName(act));
	}

	@Test
	public void phoneRegistrationWithSmsCodeLogsIn() {
		open(false);
		click("login_holder_phone_regin_btn");
		click("phoneregin_holder_get_the_game_btn");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type("phoneregin_holder_phone_edit", "13800000001");
		click("phoneregin_holder_get_the_game_btn");
		// The code-entry form replaces the phone form; its password field exists only once the
		// server has answered.
		TestHelper.waitFor(() -> v("phoneregin_security_code_holder_pwd_edit") != null);
		type("phoneregin_securitycode_holder_security_code_edit", server.smsCode("13800000001"));
		type("phoneregin_security_code_holder_pwd_edit", "pw2");
		click("phoneregin_security_code_holder_get_the_game_btn");
		loggedIn();
		assertEquals("13800000001", PreferenceUtils.getUserName(act));
	}

	@Test
	public void findPasswordThenLoginWithNewPassword() {
		// bob is registered with the phone number the reset flow then uses.
		server.register("bob", "old", "13900000002");
		open(false);
		click("login_holder_forget_pwd_tv");
		type("findpwd_holder_phone_edit", "13900000002");
		click("findpwd_holder_verify_id_btn");
		TestHelper.waitFor(() -> v("finpwdreset_holder_code_edit") != null);
		type("finpwdreset_holder_code_edit", server.smsCode("13900000002"));
		type("findpwdreset_holder_newpwd_edit", "new1");
		click("finpwdreset_holder_resetpwd_getthegame_btn");
		// After the reset the login form returns with bob's name already filled in.
		TestHelper.waitFor(() -> v("login_holder_login_btn") != null);
		assertEquals("bob", text("login_holer_account_edit"));
		type("login_holder_pwd_edit", "new1");
		click("login_holder_login_btn");
		loggedIn();
	}

	@Test
	public void switchAccountShowsFormAndClosingCancels() {
		saved("carol", "pc");
		// With this preference set to true and a saved account, switchAccount shows the form
		// filled with carol. Finishing it without logging in toasts a cancel and sends 'fail|1003'
		// then 'release 7' to Lua.
		PreferenceUtils.setLoding(RuntimeEnvironment.getApplication(), true);
		open(true);
		assertEquals("carol", text("login_holer_account_edit"));
		act.finish();
		assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("function 7: fail|1003", "release 7"), TestHelper.lua());
	}

	@Test
	public void autoLoginLogsInWithoutFormAndCanChangeAccount() {
		saved("dave", "pd");
		// With the same preference and a saved account, plain login completes without showing the
		// form, and the server's forum switch reaches preferences.
		PreferenceUtils.setLoding(RuntimeEnvironment.getApplication(), true);
		server.switches.put("forum", 1);
		open(false);
		assertNull(v("login_holder_login_btn"));
		loggedIn();
		TestHelper.waitFor(() -> PreferenceUtils.isForum(act) == 1);
		TestHelper.lua().clear();
		server.register("erin", "pe", "");
		// Holding the server's monitor while the form opens and the change-account button is
		// pressed keeps dave's auto login from completing before the switch to the form.
		synchronized (server) { // the server answers nothing until the button is clicked
			open(false);
			click("loginloading_holder_change_account_btn");
		}
		assertEquals("dave", text("login_holer_account_edit"));
		type("login_holer_account_edit", "erin");
		type("login_holder_pwd_edit", "pe");
		click("login_holder_login_btn");
		loggedIn();
		assertEquals("erin", PreferenceUtils.getUserName(act));
	}

	@Test
	public void savedAccountsDropDownPickAndDelete() {
		saved("eve", "pe");
		saved("fay", "pf");
		open(false);
		click("login_holder_drop_iv");
		AutoCompleteTextView edit = v("login_holer_account_edit");
		// Picking item 0 fills eve and her saved password; eve was saved first.
		edit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("eve", text("login_holer_account_edit"));
		assertEquals("pe", text("login_holder_pwd_edit"));
		ListAdapter adapter = edit.getAdapter();
		click("login_holder_drop_iv");
		// Builds the first row directly from the adapter and presses its delete button. Eve leaves
		// the adapter, the account list and her file on storage, while fay stays; the popup is
		// closed until the drop icon is clicked again.
		adapter.getView(0, null, new FrameLayout(act)).findViewById(
				ResourceUtils.getResId(act, "id", "xy_account_list_item_dell_btn")).performClick();
		assertEquals(1, adapter.getCount());
		assertEquals("fay", adapter.getItem(0));
		assertEquals(Arrays.asList("fay"), AccountManager.getInstance().getAccountNames());
		assertFalse(file("eve").exists());
		assertTrue(file("fay").exists());
		assertFalse(edit.isPopupShowing());
		click("login_holder_drop_iv");
		assertTrue(edit.isPopupShowing());
	}

	File file(String name) {
		// Account files live under SDKDATA on external storage, named by SignUtils.sign of the
		// account name.
		return new File(Environment.getExternalStorageDirectory(), "SDKDATA/" + SignUtils.sign(name));
	}

	@Test
	public void noSavedAccountFillsListFromFilesAndDevice() {
		// Two accounts exist with no saved login: gus, written directly to a file, and hal, made
		// by one-key register. 'elsewhere' is registered only on the server and must not appear in
		// the list.
		AccountFileUtils.saveAccountToFile(new Account("u1", "", "pg", "t1", "gus"));
		server.register("elsewhere", "pw", "");
		boolean[] done = {false};
		AccountManager.getInstance().oneKeyRegister((e, r) -> done[0] = true, "hal", "ph");
		TestHelper.waitFor(() -> done[0]);
		open(false);
		// The list fills asynchronously, so the test waits for both names; the first one, gus,
		// then fills the form with its password pg.
		TestHelper.waitFor(() -> AccountManager.getInstance().getAccountNames().size() == 2);
		assertEquals(Arrays.asList("gus", "hal"), AccountManager.getInstance().getAccountNames());
		assertEquals(2, ((AutoCompleteTextView) v("login_holer_account_edit")).getAdapter().getCount());
		TestHelper.idle();
		assertEquals("gus", text("login_holer_account_edit"));
		assertEquals("pg", text("login_holder_pwd_edit"));
	}

	@Test
	public void floatTipDialogPaths() {
		// The float switch is set both on the server and in the stored switches, so the tip dialog
		// shows on opening. Rounds 0 to 2 close it with the positive button, cancel and the
		// negative button. Round 3 finds no dialog showing and the form present at once.
		server.switches.put("float", 1);
		PreferenceUtils.setSwitches(RuntimeEnvironment.getApplication(), "{\"float\":1}");
		for (int path = 0; path < 4; path++) {
			open(false);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(path < 3, dialog.isShowing());
			assertEquals(path == 3, v("login_holder_login_btn") != null);
			if (path == 0) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			} else if (path == 1) {
				dialog.cancel();
			} else if (path == 2) {
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			}
			TestHelper.idle();
			if (path == 0) {
				// The positive button asks for the overlay-permission settings screen.
				assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(act).getNextStartedActivity().getAction());
			}
			// Only the negative button stores the flag that suppresses the tip: round 2 sets it,
			// and round 3 then skips the dialog.
			assertEquals(path >= 2, PreferenceUtils.isForbidFloatWinTipShow(act));
			assertNotNull(v("login_holder_login_btn"));
			act.finish();
		}
	}
}

/*
 * Tests the user centre, whose six tabs swap fragments in xy_user_center_main_layout, against
 * SdkServer. Static helpers find views by resource name, click and idle, read the fragment on top,
 * wait for toasts, and log in with or without a phone; AccountDetailActivityTest reuses them.
 * userInfo opens the centre through XYPaySDK.userInfo and waits for the account page's nickname,
 * while open builds it with a chosen tab. Tests cover nickname edits, tab pages and the back key,
 * switch-hidden tabs, red points and real-name checks, password changes, account switching, and an
 * answer arriving after the tab changed.
 */
package com.ralvinex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.mg.TestHelper;
import com.game.platform.PlatformKaiying;
import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.fragment.AccountFragment;
import com.ralvinex.fragment.AccountSecurityFragment;
import com.ralvinex.fragment.BindPhoneFragment;
import com.ralvinex.fragment.ChangePwdFragment;
import com.ralvinex.fragment.CustomerFragment;
import com.ralvinex.fragment.ForumFragment;
import com.ralvinex.fragment.GameCenterFragment;
import com.ralvinex.fragment.GiftFragment;
import com.ralvinex.fragment.RealNameFragment;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.xy.xypay.utils.XYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
	/**
	 * TABS and ICONS share an index: tab i uses views user_center_<TABS[i]>_tv, _img and _layout,
	 * and icons com_xy_xylogin_<ICONS[i]>_butn_pressed or _normal. Only index 2 differs between
	 * the two arrays.
	 */
	static final String[] TABS = {"account", "forum", "gift", "kefu", "shiming", "game"};
	static final String[] ICONS = {"account", "forum", "action", "kefu", "shiming", "game"};
	Activity game;

	@Before
	public void setUp() {
		TestHelper.setUp();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKaiying.initPlatform(game);
	}

	static int res(Activity a, String type, String name) {
		return ResourceUtils.getResId(a, type, name);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T v(Activity a, String id) {
		return (T) a.findViewById(res(a, "id", id));
	}

	static void click(Activity a, String id) {
		v(a, id).performClick();
		TestHelper.idle();
	}

	/**
	 * Null when no fragment is in the main layout.
	 */
	static Object top(UserCenterActivity uc) {
		return uc.getSupportFragmentManager().findFragmentById(res(uc, "id", "xy_user_center_main_layout"));
	}

	/**
	 * Looks only at the latest toast, so a toast with the same text that is still the latest
	 * already satisfies it.
	 */
	static void waitToast(String text) {
		TestHelper.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static ApiResponse login(String name, String pwd) {
		AtomicReference<ApiResponse> answer = new AtomicReference<ApiResponse>();
		AccountManager.getInstance().login((event, response) -> answer.set((ApiResponse) response), name, pwd);
		TestHelper.waitFor(() -> answer.get() != null);
		return answer.get();
	}

	static void loginWithPhone(String name, String pwd, String phone) {
		SdkServer.get().register(name, pwd, phone);
		// Registers with the phone, then runs the post-login step with the server's answer; the
		// login code is not checked here.
		AccountManager.getInstance().onRegisterSuccess(login(name, pwd), pwd, name);
	}

	/**
	 * Takes the intent that XYPaySDK.userInfo started and builds it; the nickname edit fills only
	 * once the account data has arrived.
	 */
	UserCenterActivity userInfo() {
		XYPaySDK.userInfo(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		EditText nick = v(uc, "fragment_account_nickname_edit");
		TestHelper.waitFor(() -> nick.length() > 0);
		return uc;
	}

	/**
	 * The 'selected fragment' extra picks the starting tab by its index in TABS.
	 */
	static UserCenterActivity open(int tab) {
		return Robolectric.buildActivity(UserCenterActivity.class,
				new Intent().putExtra("selected fragment", tab)).setup().get();
	}

	/**
	 * Every tab's text colour and icon are checked: yellow and pressed for the selected index,
	 * gray and normal for the other five.
	 */
	static void assertTab(UserCenterActivity uc, int selected) {
		for (int i = 0; i < 6; i++) {
			String state = i == selected ? "pressed" : "normal";
			assertEquals(uc.getResources().getColor(res(uc, "color", i == selected ? "yellow" : "gray")),
					((TextView) v(uc, "user_center_" + TABS[i] + "_tv")).getCurrentTextColor());
			assertEquals(res(uc, "drawable", "com_xy_xylogin_" + ICONS[i] + "_butn_" + state),
					shadowOf(((ImageView) v(uc, "user_center_" + TABS[i] + "_img")).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void userInfoShowsServerAccountAndChangesNick() {
		loginWithPhone("zhang01", "pw1234", "13800000001");
		UserCenterActivity uc = userInfo();
		assertTrue(top(uc) instanceof AccountFragment);
		assertTab(uc, 0);
		assertEquals("zhang01", ((TextView) v(uc, "fragment_account_account_tv")).getText().toString());
		EditText nick = v(uc, "fragment_account_nickname_edit");
		assertEquals("未设置昵称", nick.getText().toString());
		assertEquals(View.GONE, v(uc, "fragment_account_security_tip_tv").getVisibility());
		click(uc, "fragment_account_account_security_layout");
		assertTrue(top(uc) instanceof AccountSecurityFragment);
		assertEquals("绑定手机：13800000001",
				((TextView) v(uc, "fragment_accountsecurity_phone_tv")).getText().toString());
		click(uc, "mImageTitleBack");

		// An empty name and a name with a space are both refused. The first click on the edit icon
		// makes the field editable, the second submits, and the field returns to its earlier text.
		for (String bad : new String[]{"", "小 张"}) {
			click(uc, "fragment_account_edit_img");
			assertTrue(nick.isCursorVisible() && nick.getInputType() != InputType.TYPE_NULL);
			nick.setText(bad);
			click(uc, "fragment_account_edit_img");
			assertEquals("用户名不能为空或者包含空格", ShadowToast.getTextOfLatestToast());
			assertEquals("未设置昵称", nick.getText().toString());
		}
		click(uc, "fragment_account_edit_img");
		nick.setText("小张");
		click(uc, "fragment_account_edit_img");
		waitToast("昵称修改成功");
		uc.finish();
		// A fresh centre shows the changed nickname.
		EditText again = v(userInfo(), "fragment_account_nickname_edit");
		assertEquals("小张", again.getText().toString());
	}

	@Test
	public void tabsShowTheirPagesAndBackKeyFollowsTab() {
		String uid = TestHelper.loginAs("wang02", "pw1234");
		UserCenterActivity uc = userInfo();
		Class<?>[] pages = {AccountFragment.class, ForumFragment.class, GiftFragment.class,
				CustomerFragment.class, RealNameFragment.class, GameCenterFragment.class};
		// Visits tabs 1 to 5 and then 0, so each tab is entered from another one and the loop ends
		// on the account page.
		for (int i : new int[]{1, 2, 3, 4, 5, 0}) {
			click(uc, "user_center_" + TABS[i] + "_layout");
			assertEquals(pages[i], top(uc).getClass());
			assertTab(uc, i);
		}
		// Visiting the game tab also started GameActivity, which loads the game-centre page with
		// uid and token in the query.
		Intent gameCenter = shadowOf(uc).getNextStartedActivity();
		GameActivity ga = Robolectric.buildActivity(GameActivity.class, gameCenter).setup().get();
		String token = PreferenceUtils.getToken(uc);
		WebView gameWeb = v(ga, "xy_activity_game_webview");
		assertEquals("http://127.0.0.1:18631/web/game_center?uid=" + uid + "&token=" + token,
				shadowOf(gameWeb).getLastLoadedUrl());
		// Starting the page load shows a dialog whose window width is 40, while the activity's
		// window spans its parent.
		shadowOf(gameWeb).getWebViewClient().onPageStarted(gameWeb, shadowOf(gameWeb).getLastLoadedUrl(), null);
		assertEquals(40, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, ga.getWindow().getAttributes().width);

		// For this account, registered with an empty phone, the change-password row opens
		// BindPhoneFragment; back then returns to the account page without finishing.
		click(uc, "fragment_account_change_pwd_layout");
		assertTrue(top(uc) instanceof BindPhoneFragment);
		uc.onBackPressed();
		assertTrue(top(uc) instanceof AccountFragment);
		assertFalse(uc.isFinishing());
		click(uc, "user_center_forum_layout");
		WebView forum = v(uc, "fragment_forum_webview");
		String forumUrl = "http://127.0.0.1:18631/web/forum?uid=" + uid + "&token=" + token;
		assertEquals(forumUrl, shadowOf(forum).getLastLoadedUrl());
		// Two history entries let the first back go back inside the web view; the second back has
		// no history left and finishes the centre.
		shadowOf(forum).pushEntryToHistory(forumUrl);
		shadowOf(forum).pushEntryToHistory(forumUrl + "&topic=1");
		uc.onBackPressed();
		assertEquals(forumUrl, forum.getUrl());
		assertFalse(uc.isFinishing());
		uc.onBackPressed();
		assertTrue(uc.isFinishing());
		// From every tab except forum, one back finishes the centre.
		for (int tab : new int[]{0, 2, 3, 4, 5}) {
			UserCenterActivity other = open(tab);
			other.onBackPressed();
			assertTrue(other.isFinishing());
		}
	}

	@Test
	public void switchesHideGiftForumAndGameTabs() {
		// sendUpgrade brings the switches into preferences; once isGame reads 1, the centre hides
		// the forum, gift and game tabs, indices 1, 2 and 5.
		SdkServer.get().switches.put("welfare", 1);
		SdkServer.get().switches.put("forum", 1);
		SdkServer.get().switches.put("game", 1);
		SdkServer.get().switches.put("float", 1);
		AccountManager.getInstance().sendUpgrade();
		TestHelper.waitFor(() -> PreferenceUtils.isGame(game) == 1);
		assertEquals(1, PreferenceUtils.isFloatOpen(game));
		UserCenterActivity uc = open(3);
		for (int i = 0; i < 6; i++) {
			assertEquals(TABS[i], i == 1 || i == 2 || i == 5 ? View.GONE : View.VISIBLE,
					v(uc, "user_center_" + TABS[i] + "_layout").getVisibility());
		}
	}

	@Test
	public void forumNewsShowsRedPointsAndRealNameClearsThem() {
		// With forumNews at 1, the forum, real-name and account-page points become visible;
		// opening the forum tab hides its own point.
		SdkServer.get().forumNews = 1;
		TestHelper.loginAs("zhao03", "pw1234");
		UserCenterActivity uc = userInfo();
		View forumPoint = v(uc, "mViewForumRedPoint");
		View realNamePoint = v(uc, "mViewRealNameRedPoint");
		View accountPoint = ((AccountFragment) top(uc)).getView().findViewById(res(uc, "id", "mViewRealNameRedPoint"));
		TestHelper.waitFor(() -> forumPoint.getVisibility() == View.VISIBLE
				&& realNamePoint.getVisibility() == View.VISIBLE && accountPoint.getVisibility() == View.VISIBLE);
		click(uc, "user_center_forum_layout");
		assertEquals(View.INVISIBLE, forumPoint.getVisibility());

		// The real-name point sits inside the shiming tab's layout.
		assertEquals(res(uc, "id", "user_center_shiming_layout"), ((View) realNamePoint.getParent()).getId());
		click(uc, "user_center_shiming_layout");
		click(uc, "mLayoutConfirm");
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) v(uc, "mEditRealName")).setText("赵六");
		((EditText) v(uc, "mEditCardNum")).setText("11010519900307123");
		click(uc, "mLayoutConfirm");
		waitToast("身份证号码格式错误");
		assertEquals(0, PreferenceUtils.getIdCard(uc));
		((EditText) v(uc, "mEditCardNum")).setText("11010519900307123X");
		click(uc, "mLayoutConfirm");
		waitToast("实名认证成功");
		assertEquals(1, PreferenceUtils.getIdCard(uc));
		assertEquals(View.INVISIBLE, realNamePoint.getVisibility());
		assertEquals(View.INVISIBLE, accountPoint.getVisibility());
	}

	@Test
	public void changePwdThenLoginWithNewPassword() {
		loginWithPhone("sun04", "old111", "13800000004");
		UserCenterActivity uc = userInfo();
		click(uc, "fragment_account_change_pwd_layout");
		assertTrue(top(uc) instanceof ChangePwdFragment);
		((EditText) v(uc, "fragment_changepwd_current_pwd_ed")).setText("old111");
		click(uc, "fragment_changepwd_submit_btn");
		assertEquals("当前密码或新密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) v(uc, "fragment_changepwd_current_pwd_ed")).setText("bad000");
		((EditText) v(uc, "fragment_changepwd_new_pwd_ed")).setText("new222");
		((EditText) v(uc, "fragment_changepwd_confirm_new_pwd_ed")).setText("new223");
		click(uc, "fragment_changepwd_submit_btn");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) v(uc, "fragment_changepwd_confirm_new_pwd_ed")).setText("new222");
		click(uc, "fragment_changepwd_submit_btn");
		waitToast("原密码错误");
		((EditText) v(uc, "fragment_changepwd_current_pwd_ed")).setText("old111");
		click(uc, "fragment_changepwd_submit_btn");
		waitToast("密码修改成功");
		TestHelper.idle();
		assertTrue(top(uc) instanceof AccountFragment);
		// The saved account and the last login both hold the new password, and the server takes
		// only the new one: the old gives code 1, the new gives 0.
		assertEquals("new222", AccountManager.getInstance().getAccounts().get("sun04").getPass());
		assertEquals("sun04&#&new222", PreferenceUtils.getLastUserLogin(uc));
		assertEquals(1, login("sun04", "old111").getCode());
		assertEquals(0, login("sun04", "new222").getCode());
	}

	@Test
	public void switchAccountTellsLua() {
		TestHelper.loginAs("qian05", "pw1234");
		UserCenterActivity uc = userInfo();
		click(uc, "fragment_account_recharge_login");
		// Confirming the dialog sends 'floatSwitchAccount: ' to Lua and finishes the centre.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHelper.idle();
		assertTrue(TestHelper.lua().contains("floatSwitchAccount: "));
		assertTrue(uc.isFinishing());
	}

	@Test
	public void answerArrivingAfterLeavingTheAccountTabIsDropped() {
		TestHelper.loginAs("zhou06", "pw1234");
		AtomicReference<ApiResponse> changed = new AtomicReference<ApiResponse>();
		AccountManager.getInstance().changeNick((event, response) -> changed.set((ApiResponse) response), "小周");
		TestHelper.waitFor(() -> changed.get() != null);
		UserCenterActivity uc;
		// While the server's monitor is held, the account tab opens with its request held back and
		// the forum tab is chosen, so the account answer can only arrive after the switch.
		synchronized (SdkServer.get()) {
			uc = open(0);
			click(uc, "user_center_forum_layout");
		}
		View realNamePoint = v(uc, "mViewRealNameRedPoint");
		// The red point shows that answers are arriving; after a further 300 ms the forum page
		// must still be on top, so the late account answer did not bring its page back.
		TestHelper.waitFor(() -> realNamePoint.getVisibility() == View.VISIBLE);
		long end = System.currentTimeMillis() + 300;
		TestHelper.waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(top(uc) instanceof ForumFragment);
	}
}

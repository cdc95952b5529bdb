/*
 * Exercises AccountManager against SdkServer. Answers arrive through one ResponseCallback, which
 * stores them in a shared AtomicReference that await() polls and then clears. The tests cover a
 * wrong and a right password, the bookkeeping after a successful registration, and the failure
 * answer when the server is stopped.
 */
package com.ralvinex.account;

import android.app.Application;

import com.galtaren.mg.TestHelper;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.inters.XYLoginCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
	private Application app;
	/**
	 * One slot shared by every call in a test; await() swaps it back to null, so the next await
	 * waits for a fresh answer instead of returning the previous one.
	 */
	private final AtomicReference<ApiResponse> answer = new AtomicReference<ApiResponse>();
	private final ResponseCallback callback = new ResponseCallback() {
		@Override
		public void onSuccess(ApiEvent event, Object response) {
			answer.set((ApiResponse) response);
		}
	};

	@Before
	public void setUp() {
		app = TestHelper.setUp();
	}

	private ApiResponse await() {
		TestHelper.waitFor(() -> answer.get() != null);
		return answer.getAndSet(null);
	}

	@Test
	public void loginChecksThePassword() {
		SdkServer.get().register("alice", "pw1", "");
		AccountManager.getInstance().login(callback, "alice", "bad");
		ApiResponse wrong = await();
		assertEquals("账号或密码错误", wrong.getMessage());
		AccountManager.getInstance().login(callback, "alice", "pw1");
		ApiResponse right = await();
		assertEquals(0, right.getCode());
		assertNotEquals("", JsonUtils.getString(right.getData().toString(), "token"));
	}

	@Test
	public void registerSuccessStoresAndTellsTheGame() throws Exception {
		final List<LoginResult> results = new ArrayList<LoginResult>();
		// onRegisterSuccess reports to the static BaseAnchorImpl.loginCallback, so the test
		// installs one that records every result.
		BaseAnchorImpl.loginCallback = new XYLoginCallback() {
			@Override
			public void onLogin(LoginResult loginResult) {
				results.add(loginResult);
			}
		};
		JSONObject data = new JSONObject().put("uid", "10042").put("token", "tk").put("phone", "");
		// The stored values are checked joined by '|': uid 10042, token tk, and the last login
		// kept as name, '&#&', password.
		AccountManager.getInstance().onRegisterSuccess(new ApiResponse(0, "", data), "pw3", "carol");
		assertEquals("10042|tk|carol&#&pw3", PreferenceUtils.getUid(app) + "|" + PreferenceUtils.getToken(app)
				+ "|" + PreferenceUtils.getLastUserLogin(app));
		assertEquals("pw3", AccountManager.getInstance().getAccounts().get("carol").getPass());
		// The game receives code 1001 with the uid as its open uid, and the SDK's static login
		// flag is set.
		assertEquals(1001, results.get(0).getCode());
		assertEquals("10042", results.get(0).getOpenUid());
		assertTrue(BaseAnchorImpl.sIsLoginSuccess);
	}

	@Test
	public void serverDownAnswersAFailure() {
		// Stopping the server makes the login fail with a non-zero code and a fixed network
		// message; start() in finally brings the server back so later tests have one.
		SdkServer.stop();
		try {
			AccountManager.getInstance().login(callback, "alice", "pw1");
			ApiResponse failure = await();
			assertNotEquals(0, failure.getCode());
			assertEquals("网络连接失败，请检查网络后重试", failure.getMessage());
		} finally {
			SdkServer.start();
		}
	}
}

/*
 * Shared setup for the Robolectric tests: resets SdkServer, marks external storage as mounted,
 * clears the recorded Lua bridge calls and initialises XYPaySDK on the test application. The SDK
 * delivers its answers through the main looper, so waitFor idles that looper repeatedly until a
 * condition holds. The login helpers build on waitFor to log an account in, registering it on the
 * server first when the first login is refused.
 */
package com.galtaren.mg;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.utils.PreferenceUtils;
import com.xy.xypay.utils.XYPaySDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test setup: the server stand-in, the SDK's init, and waiting for answers. */
public class TestHelper {
	public static Application setUp() {
		SdkServer.start().reset();
		// Marks external storage as mounted, so code that reads or writes account files there
		// finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Drops calls recorded by earlier tests, so lua() lists only the current test's calls.
		Cocos2dxLuaJavaBridge.CALLS.clear();
		Application app = RuntimeEnvironment.getApplication();
		XYPaySDK.init(app);
		return app;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// Each round idles the looper, then checks, then sleeps 10 ms so work on other threads can
		// post its result; a condition that is already true still gets one idle.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				Assert.fail("condition not met in 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked because waitFor declares no checked exceptions.
				throw new IllegalStateException(e);
			}
		}
	}

	private static ApiResponse login(String name, String pwd) {
		// Holds the answer that the callback sets on the main looper; waitFor polls it from the
		// test thread.
		final AtomicReference<ApiResponse> answer = new AtomicReference<ApiResponse>();
		AccountManager.getInstance().login(new ResponseCallback() {
			@Override
			public void onSuccess(ApiEvent event, Object response) {
				answer.set((ApiResponse) response);
			}
		}, name, pwd);
		waitFor(() -> answer.get() != null);
		return answer.get();
	}

	/** Registers the account on the server if needed and logs it in as the login form does; returns the uid. */
	public static String loginAs(String name, String pwd) {
		ApiResponse answer = login(name, pwd);
		// A non-zero code is taken as an unknown account; after registering, the second login must
		// give code 0, and the server's message is shown if it does not.
		if (answer.getCode() != 0) {
			SdkServer.get().register(name, pwd, "");
			answer = login(name, pwd);
		}
		Assert.assertEquals(answer.getMessage(), 0, answer.getCode());
		// Runs the post-login step that stores uid, token and last login in preferences; idle lets
		// the work it posts finish before the uid is read.
		AccountManager.getInstance().onRegisterSuccess(answer, pwd, name);
		idle();
		return PreferenceUtils.getUid(RuntimeEnvironment.getApplication());
	}

	public static List<String> lua() {
		return Cocos2dxLuaJavaBridge.CALLS;
	}
}

/*
 * Runs a scripted game session inside a Robolectric test, using the SDK and the platform bridge
 * the way Lua would. After startup, each bridge call is followed by report. report settles the
 * main looper, prints the Lua messages, started screens and latest toast, then clears all three.
 * That way each block of output shows only what the call just before it caused. SdkServer.start()
 * comes first and stop() comes last, so every network-bound call runs while it is up.
 */
package com.galtaren.mg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.game.platform.AppUtils;
import com.game.platform.PlatformKaiying;
import com.xy.xypay.utils.XYPaySDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the game's part: starts the server stand-in, creates the game's activity, initialises the
 * SDK and the platform bridge, then makes the calls that Lua makes, printing what Lua was told
 * and which screen each call opened. Run: mvn -q test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
	/**
	 * Assigned in run before the first report, because report reads the started activities from
	 * this application's shadow.
	 */
	private Application app;

	private void report(String call) {
		// Runs the queued main-looper work first, so anything the call posted to the main thread
		// has happened before the output is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + call);
		for (String lua : Cocos2dxLuaJavaBridge.CALLS) {
			System.out.println("   Lua was told " + lua);
		}
		// Clearing the shared list limits each report to what happened since the previous one.
		Cocos2dxLuaJavaBridge.CALLS.clear();
		Intent started;
		// getNextStartedActivity consumes each intent it returns, so the loop drains the queue and
		// leaves it empty for the next report.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("   screen opened: " + started.getComponent().getShortClassName());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so the same toast is not printed again by the next report.
			ShadowToast.reset();
		}
	}

	@Test
	public void run() {
		SdkServer.start();
		// Marks external storage as mounted, so code that checks the storage state finds it
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume before it is handed to the
		// bridge.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		XYPaySDK.init(app);
		PlatformKaiying.initPlatform(game);
		report("initPlatform");

		PlatformKaiying.login(1);
		report("login(1)");
		PlatformKaiying.switchAccount(2);
		report("switchAccount(2)");
		PlatformKaiying.logout("3");
		report("logout(\"3\")");
		PlatformKaiying.exitGame(4);
		report("exitGame(4)");
		PlatformKaiying.pay(5, "order-20261216-1", 6, "60钻石", "role-1", "总裁一号", "s1", "一服", "10", "0",
				"http://127.0.0.1:18631/notify");
		report("pay(5, 6 元)");
		PlatformKaiying.submitLoginInfo("createRole", "role-1", "总裁一号", "s1", "一服", "1", "0");
		report("submitLoginInfo(createRole)");
		PlatformKaiying.changeAccountTip();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		report("changeAccountTip: dialog " + (tip != null && tip.isShowing() ? "shown" : "not shown"));
		AppUtils.setClipText("邀请码 XY2026");
		report("setClipText");
		// Printed after report and reads back the text set just above.
		System.out.println("   getClipText: " + AppUtils.getClipText());
		SdkServer.stop();
	}
}

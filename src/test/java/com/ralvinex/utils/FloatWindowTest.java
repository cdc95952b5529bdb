package com.ralvinex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.galtaren.mg.TestHelper;
import com.ralvinex.service.FloatWindowService;
import com.ralvinex.ui.HelpActivity;
import com.ralvinex.ui.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	private Application app;
	private ServiceController<FloatWindowService> service;

	@Before
	public void setUp() {
		app = TestHelper.setUp();
		BaseAnchorImpl.sIsLoginSuccess = false;
		PreferenceUtils.setSwitches(app, "{\"float\":1}");
		service = Robolectric.buildService(FloatWindowService.class).create();
	}

	/** Runs the started service intents; returns the ball shown in an overlay window, or null. */
	private View overlayBall() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			service.withIntent(intent).startCommand(0, 0);
		}
		WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
				return view.findViewById(id("float_id"));
			}
		}
		return null;
	}

	private int id(String name) {
		return ResourceUtils.getResId(app, "id", name);
	}

	private static View ball(Activity activity) {
		return activity.getWindow().getDecorView().findViewById(ResourceUtils.getResId(activity, "id", "float_id"));
	}

	/** Clicks the menu item and returns the screen it opened. */
	private Intent click(View ball, String item) {
		assertNotNull(ball);
		ball.performClick();
		View root = ball.getRootView();
		assertEquals(View.VISIBLE, root.findViewById(id("float_menu")).getVisibility());
		root.findViewById(id(item)).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void overlayBallAfterLoginHidesOverUserCentre() {
		ShadowSettings.setCanDrawOverlays(true);
		TestHelper.loginAs("float01", "pwd123");
		Intent intent = click(overlayBall(), "float_account");
		assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("selected fragment", -1));
		ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
		assertNull(overlayBall());
		centre.get().finish();
		centre.pause().stop().destroy();
		click(overlayBall(), "float_hide");
		assertNull(overlayBall());
	}

	@Test
	public void inAppBallWithoutPermissionAndMenuItems() {
		ShadowSettings.setCanDrawOverlays(false);
		TestHelper.loginAs("float02", "pwd123");
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
		assertNotNull(ball(game.get()));
		assertNull(overlayBall());

		Intent intent = click(ball(game.get()), "float_bbs");
		assertEquals(1, intent.getIntExtra("selected fragment", -1));
		game.pause();
		ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
		assertNull(ball(game.get()));
		centre.get().finish();
		centre.pause();
		game.resume();
		centre.stop().destroy();
		assertNotNull(ball(game.get()));
		assertNull(ball(centre.get()));

		assertEquals(2, click(ball(game.get()), "float_gift").getIntExtra("selected fragment", -1));
		assertEquals(HelpActivity.class.getName(), click(ball(game.get()), "float_help").getComponent().getClassName());
		click(ball(game.get()), "float_hide");
		assertNull(ball(game.get()));
	}
}

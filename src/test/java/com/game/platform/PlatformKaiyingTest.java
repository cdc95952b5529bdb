/*
 * Checks two behaviours of the platform layer after PlatformKaiying.initPlatform on a plain
 * activity: a login made while BaseAnchorImpl's static hasInit flag is false, and a clipboard
 * round trip through AppUtils.
 */
package com.game.platform;

import android.app.Activity;
import android.widget.Toast;

import com.galtaren.mg.TestHelper;
import com.ralvinex.utils.BaseAnchorImpl;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.utils.XYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlatformKaiyingTest {
	private Activity game;

	@Before
	public void setUp() {
		TestHelper.setUp();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKaiying.initPlatform(game);
	}

	@Test
	public void loginBeforeInitAnswers8888() throws Exception {
		// hasInit is a private static field, so reflection sets it to false on a null target. The
		// callback must then have run synchronously with code 8888, and nothing may reach the Lua
		// bridge.
		Field hasInit = BaseAnchorImpl.class.getDeclaredField("hasInit");
		hasInit.setAccessible(true);
		hasInit.set(null, false);
		final List<LoginResult> results = new ArrayList<LoginResult>();
		XYPaySDK.login(game, new XYLoginCallback() {
			@Override
			public void onLogin(LoginResult loginResult) {
				results.add(loginResult);
			}
		});
		assertEquals(8888, results.get(0).getCode());
		assertTrue(TestHelper.lua().isEmpty());
	}

	@Test
	public void clipTextRoundTrip() {
		// The clipboard starts empty; the text is read back only after the main looper is idled,
		// so any work the setter posts has run.
		assertEquals("", AppUtils.getClipText());
		AppUtils.setClipText("邀请码 XY2026");
		TestHelper.idle();
		assertEquals("邀请码 XY2026", AppUtils.getClipText());
	}
}

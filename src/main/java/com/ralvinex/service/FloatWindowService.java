/*
 * Adds or removes the floating ball as an overlay window, driven only by start intents; binding is
 * not supported. The floatBall field is both the ball itself and the record of whether it is
 * shown.
 */
package com.ralvinex.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.ralvinex.utils.FloatBall;

/**
 * 全局悬浮窗：operation 100 显示悬浮球，101 隐藏
 */
public class FloatWindowService extends Service {
	private FloatBall floatBall;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Only 100 shows the ball; any other value, including a missing extra read as 0, hides it.
		// The null check keeps the ball from being added twice.
		if (intent.getIntExtra("operation", 0) == 100) {
			if (floatBall == null) {
				floatBall = new FloatBall(this);
				// Not focusable, so key input still reaches the app below; it sizes to the ball
				// and sits at the left edge, vertically centered.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				windowManager.addView(floatBall.view, params);
			}
		} else if (floatBall != null) {
			windowManager.removeView(floatBall.view);
			floatBall = null;
		}
		// The system is not asked to recreate the service after killing it.
		return START_NOT_STICKY;
	}
}

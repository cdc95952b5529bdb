/*
 * Stand-in for the Cocos2d-x engine's GL view, which is not rebuilt here: queueEvent runs the
 * event at once on the calling thread instead of on the render thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}

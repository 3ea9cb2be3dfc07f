// Stand-in for GLSurfaceView's render thread, which Robolectric does not run (a renderer is not
// rebuilt): it hands a renderer a GL10 that takes every call and draws nothing, the surface's
// creation and its size, then frames paced at about 60 a second in real time, on the calling
// thread.
package com.obvora.standin;

import android.opengl.GLSurfaceView;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLThreadStandIn {
	public static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	/** onSurfaceCreated, then onSurfaceChanged with the view's width and height. */
	public static void createSurface(GLSurfaceView.Renderer renderer, View view) {
		// This passes a null EGLConfig, unlike GLSurfaceView, which passes its chosen one.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	public static void drawFrames(GLSurfaceView.Renderer renderer, int frames) {
		for (int i = 0; i < frames; i++) {
			renderer.onDrawFrame(gl);
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}

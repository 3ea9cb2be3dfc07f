package com.obvora.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.obvora.framework.FileIO;
import com.obvora.framework.Game;
import com.obvora.framework.Input;
import com.obvora.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that shows a GL view in a frame layout and runs its start screen on the GL thread.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	public FrameLayout frameLayout;
	protected int screenWidth, screenHeight;
	GLSurfaceView glView;
	GLGraphics glGraphics;
	FileIO fileIO;
	Input input;
	Screen screen;
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		// setRenderer starts the GL thread; the renderer callbacks below run there.
		glView.setRenderer(this);
		frameLayout = new FrameLayout(this);
		frameLayout.addView(glView);
		setContentView(frameLayout);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The display size in pixels when the activity is created.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Made after the view so Input can listen to it; GL itself is set later, in
		// onSurfaceCreated.
		glGraphics = new GLGraphics(glView);
		fileIO = new FileIO(this);
		input = new Input(glView);
	}

	/** After a pause the surface is made again, and the screen resumes. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Every new surface brings a new GL, stored before the screen resumes.
		glGraphics.gl = gl;
		// Sets the blend function only; GL_BLEND is not enabled here.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// No screen exists yet on the first surface.
		if (screen != null)
			screen.resume();
	}

	/**
	 * The start screen is made here, once, so that the subclass's onSurfaceCreated has loaded what
	 * it reads.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Only the first surface change makes the start screen; later ones keep the current
		// screen.
		if (screen == null)
			screen = getStartScreen();
		// Reset so the first frame's deltaTime leaves out loading and time in the background.
		startTime = System.nanoTime();
	}

	public void onDrawFrame(GL10 gl) {
		// Seconds since the previous frame; e.g. 16,666,667 ns gives about 0.0167.
		float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		startTime = System.nanoTime();
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onPause() {
		// Before any surface change there is no screen to pause.
		if (screen != null)
			screen.pause();
		glView.onPause();
		super.onPause();
	}

	public abstract Screen getStartScreen();

	public Input getInput() {
		return input;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}
}

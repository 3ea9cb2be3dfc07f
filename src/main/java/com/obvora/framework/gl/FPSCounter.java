/*
 * Counts calls to logFrame, and once at least a second of nanoTime has passed, logs the count and
 * restarts both the count and the clock.
 */
package com.obvora.framework.gl;

import android.util.Log;

/**
 * Logs the frames drawn each second.
 */
public class FPSCounter {
	long startTime = System.nanoTime();
	int frames;

	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}

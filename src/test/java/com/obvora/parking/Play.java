package com.obvora.parking;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvora.standin.GLThreadStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ParKingActivity as the host does, gives it a surface through the GL thread's stand-in and
 * plays it: frames in real time, touches on the GL view in the game's 480x800 or 800x480 space.
 */
class Play {
	final ActivityController<ParKingActivity> controller;
	final ParKingActivity activity;
	final View glView;

	Play() {
		controller = Robolectric.buildActivity(ParKingActivity.class).setup();
		activity = controller.get();
		glView = ((ViewGroup) activity.frameLayout).getChildAt(0);
		GLThreadStandIn.createSurface(activity, glView);
		frames(2);
	}

	CGame game() {
		return activity.mygame;
	}

	ScreenPad pad(int index) {
		return CGame.g_ScreenPad.m_ScreenPad[index];
	}

	void frames(int count) {
		GLThreadStandIn.drawFrames(activity, count);
	}

	void seconds(float seconds) {
		frames((int) (seconds * 60));
	}

	/** Runs the main looper's posts due in the next millis of its clock. */
	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void send(int action, float x, float y) {
		boolean landscape = glView.getWidth() > glView.getHeight();
		float scaleX = glView.getWidth() / (landscape ? 800f : 480f);
		float scaleY = glView.getHeight() / (landscape ? 480f : 800f);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
		glView.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	void down(float x, float y) {
		send(MotionEvent.ACTION_DOWN, x, y);
	}

	void drag(float x, float y) {
		send(MotionEvent.ACTION_MOVE, x, y);
	}

	void up(float x, float y) {
		send(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at the centre of a pad. */
	void tap(int index) {
		ScreenPad pad = pad(index);
		down(pad.x + pad.sx, pad.y + pad.sy);
		up(pad.x + pad.sx, pad.y + pad.sy);
		frames(1);
	}
}

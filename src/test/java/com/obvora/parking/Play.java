package com.obvora.parking;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvora.standin.GLThreadStandIn;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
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
		// Static state that a new process would start with
		Settings.soundEnabled = true;
		Settings.rightWheel = true;
		Settings.vibration = false;
		Leaderboard.submitted.clear();
		Achievement.unlocked.clear();
		Dashboard.lastOpened = null;
		// setup() runs create through resume, so frameLayout and its GL view exist before the
		// surface is made from the view's size.
		controller = Robolectric.buildActivity(ParKingActivity.class).setup();
		activity = controller.get();
		// Child 0 is the GL view; StartTest finds the ad banner at 1 and the game feed at 2.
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
		// This counts 60 frames a second, truncated: 1.5 s gives 90 frames and 0.01 s gives none.
		frames((int) (seconds * 60));
	}

	/**
	 * Plays frames until the game is in the mode, for at most the given seconds' worth of frames:
	 * each takes 16 ms or more, so the game's clock gets as far under any load.
	 */
	void untilMode(int mode, float seconds) {
		// With 6 seconds the loop stops after 360 frames; the assert then fails if the mode never
		// came.
		for (int frame = 0; game().g_iGameMode != mode && frame < seconds * 60; frame++)
			frames(1);
		assertEquals(mode, game().g_iGameMode);
	}

	/** From the main menu: PRACTICE, START, then the countdown until play. */
	void playFirstStage() {
		tap(game().g_spPracticeIdx);
		tap(game().g_spStartBigIdx);
		untilMode(game().GAMEMODE_PLAYING, 6);
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}

	/** Turns the device, e.g. to "w800dp-h480dp-land", as a configuration change it handles. */
	void rotate(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		// The qualifiers must be set first, so the copied configuration carries the new
		// orientation and size.
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		frames(1);
	}

	/** Puts the stopped car on the target slot, nose to the slot's heading or the other way. */
	void stopInTarget(boolean reversed) {
		CGame game = game();
		SCar slot = CGame.g_Object[game.g_iCurMission];
		// Reversing adds 180 and wraps, so a slot at 270 gives 90.
		float angle = (slot.angleorg + (reversed ? 180 : 0)) % 360;
		game.g_carangle = angle;
		// At 90 degrees sin is 1 and cos 0, so the car sits at xorg - 120, yorg - 96.
		game.g_x = slot.xorg - 96 - (float) Math.sin(Math.toRadians(angle)) * 24;
		game.g_y = slot.yorg - 96 + (float) Math.cos(Math.toRadians(angle)) * 24;
		game.g_fSpeed = 0;
		frames(1);
	}

	/** Runs the main looper's posts due in the next millis of its clock. */
	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void send(int action, float x, float y) {
		// Game coordinates are scaled to the view's pixels: a 1600x960 view is landscape with
		// scale 2, so (400, 240) lands at (800, 480).
		boolean landscape = glView.getWidth() > glView.getHeight();
		float scaleX = glView.getWidth() / (landscape ? 800f : 480f);
		float scaleY = glView.getHeight() / (landscape ? 480f : 800f);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
		glView.dispatchTouchEvent(event);
		// The event comes from the pool, so it goes back once dispatched.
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

	/** Quarter turns clockwise of an analog pad's wheel, still held. */
	void turn(int index, int quarterTurns) {
		ScreenPad pad = pad(index);
		// This starts 60 to the right of pad.x, pad.y and each drag goes a quarter round. Since y
		// grows downward, the first drag lands below, which is clockwise on screen.
		down(pad.x + 60, pad.y);
		for (int k = 1; k <= quarterTurns; k++)
			drag(pad.x + 60 * (float) Math.cos(k * Math.PI / 2), pad.y + 60 * (float) Math.sin(k * Math.PI / 2));
	}

	/** A press at the centre of a pad, held. */
	void press(int index) {
		ScreenPad pad = pad(index);
		down(pad.x + pad.sx, pad.y + pad.sy);
	}

	void release(int index) {
		ScreenPad pad = pad(index);
		up(pad.x + pad.sx, pad.y + pad.sy);
	}

	/** A tap at the centre of a pad. */
	void tap(int index) {
		ScreenPad pad = pad(index);
		down(pad.x + pad.sx, pad.y + pad.sy);
		up(pad.x + pad.sx, pad.y + pad.sy);
		// down and up each play a frame, so a tap spans three.
		frames(1);
	}
}

/*
 * Each test takes a started game from Play, lays out its own slots with slot() and places the car
 * with carAt(). It then calls CGame's rule methods directly and checks the fields they change.
 * Leaderboard and Achievement keep what was submitted in static collections, which the last test
 * reads by id.
 */
package com.obvora.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the jobs, on a started game whose map each test lays out itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CGameRulesTest {
	final CGame game = new Play().game();

	{
		// g_Object is static, so clearing every car here stops one test's layout from leaking into
		// the next.
		for (SCar car : CGame.g_Object)
			car.bLife = car.bVisible = car.bParkable = false;
	}

	/**
	 * Returns the car so that a test can move or turn the slot afterwards.
	 */
	SCar slot(int index, float xorg, float yorg, int parkSize, float angleorg) {
		SCar car = CGame.g_Object[index];
		car.bLife = car.bVisible = car.bParkable = true;
		car.xorg = xorg;
		car.yorg = yorg;
		car.iParkSize = parkSize;
		car.angleorg = angleorg;
		return car;
	}

	/** The player's car turned to angle, its point 24 ahead of its centre at x, y. */
	void carAt(float angle, float x, float y) {
		game.g_carangle = angle;
		// g_x and g_y lie 96 above and left of the centre. At angle 0, x 240 and y 240 give g_x
		// 144 and g_y 240 - 96 + 24 = 168.
		game.g_x = x - 96 - (float) Math.sin(Math.toRadians(angle)) * 24;
		game.g_y = y - 96 + (float) Math.cos(Math.toRadians(angle)) * 24;
	}

	@Test
	public void aMissionCompletesLinedUpEitherWayWithinTheSlotsTolerance() {
		SCar target = slot(0, 240, 240, 5, 90);
		game.g_iCurMission = 0;
		game.g_iMissionCompleted = 0;
		carAt(270, 240, 240);
		assertTrue(game.bCompleteMission());
		assertEquals(1, game.g_iMissionCompleted);
		carAt(99, 240, 240);
		// 99 is 9 degrees off the slot's 90 and passes, while 100 is 10 off and fails.
		assertTrue(game.bCompleteMission());
		carAt(100, 240, 240);
		assertFalse(game.bCompleteMission());
		target.angleorg = 179;
		// 179 against 1 is 2 degrees off when reversed, so the check wraps round 180.
		carAt(1, 240, 240);
		assertTrue(game.bCompleteMission());

		target.angleorg = 90;
		carAt(90, 250, 250);
		// +10 on both axes passes, but +10.5 on x or -10 on y fails, so the window is not
		// symmetric about the slot.
		assertTrue(game.bCompleteMission());
		carAt(90, 250.5f, 240);
		assertFalse(game.bCompleteMission());
		carAt(90, 240, 230);
		assertFalse(game.bCompleteMission());
		game.g_iCurMission = -1;
		carAt(90, 240, 240);
		assertFalse(game.bCompleteMission());
	}

	@Test
	public void carsCollideWithinFiftyFourAlongTheirLengthAndTheWallBounds() {
		SCar parked = CGame.g_Object[0];
		parked.bLife = parked.bVisible = true;
		parked.CarAngle = 0;
		game.g_x = 100;
		game.g_y = 200;
		game.g_carangle = 0;
		parked.x = 160;
		parked.y = 200;
		assertFalse(game.bCollision(0));
		parked.x = 150;
		assertTrue(game.bCollision(0));
		parked.bVisible = false;
		assertFalse(game.bCollision(0));
		parked.bVisible = true;
		// nose to tail
		parked.x = 100;
		// Nose to tail, 120 apart collides and 126 apart clears.
		parked.y = 80;
		assertTrue(game.bCollision(0));
		parked.y = 74;
		assertFalse(game.bCollision(0));
		assertFalse(game.bCheckCollision());

		// heading right: the nose, 60 ahead of the centre, meets the wall past 455
		game.g_carangle = 90;
		game.g_x = 300;
		game.g_y = 144;
		// The centre is g_x + 96, so g_x 300 puts the nose at 456, past 455, and g_x 298 puts it
		// at 454.
		assertTrue(game.bCheckCollision());
		game.g_x = 298;
		assertFalse(game.bCheckCollision());
	}

	/**
	 * Fixes the frame at a sixtieth of a second and runs one FrameMoveObject.
	 */
	void frame(int gear, boolean accelerator, boolean brake, float speed) {
		game.g_iGear = gear;
		game.g_fSpeed = speed;
		game.g_fElapsedTime = 1 / 60f;
		CGame.g_ScreenPad.m_ScreenPad[game.g_spAccelIdx].isOn = accelerator;
		CGame.g_ScreenPad.m_ScreenPad[game.g_spBrakeIdx].isOn = brake;
		game.FrameMoveObject();
	}

	@Test
	public void speedFollowsTheGearPedalsDragCreepAndLimit() {
		frame(1, true, false, 0);
		// 0.08 acceleration times 0.998 drag, less 0.01 and plus the 0.03 creep. Reverse mirrors
		// every sign.
		assertEquals(0.08f * 0.998f - 0.01f + 0.03f, game.g_fSpeed, 1e-5);
		frame(-1, true, false, 0);
		assertEquals(-0.08f * 0.998f + 0.01f - 0.03f, game.g_fSpeed, 1e-5);
		frame(0, true, false, 0);
		assertEquals(0, game.g_fSpeed, 0);
		frame(1, true, false, 16);
		assertEquals(16, game.g_fSpeed, 0);
		frame(1, false, false, 4.99f);
		// Coasting below 5 is lifted to 5, while 8 only loses drag and 0.01.
		assertEquals(5, game.g_fSpeed, 0);
		frame(1, false, false, 8);
		assertEquals(8 * 0.998f - 0.01f, game.g_fSpeed, 1e-5);
		// the brake stops the car but never turns it round
		frame(0, false, true, 0.5f);
		assertEquals(0, game.g_fSpeed, 0);
		frame(0, false, true, -3);
		// Braking at -3 moves the speed 0.6 towards zero before drag.
		assertEquals((-3 + 0.6f) * 0.998f + 0.01f, game.g_fSpeed, 1e-5);

		// the gear lever: R at its top, N in its middle, D below
		ScreenPad gear = CGame.g_ScreenPad.m_ScreenPad[game.g_spGearIdx];
		gear.isOn = true;
		// cy is the touch's offset within the lever: 20 selects R, 100 selects N and 150 selects
		// D.
		gear.cy = 20;
		frame(1, false, false, 0);
		assertEquals(-1, game.g_iGear);
		gear.cy = 100;
		frame(1, false, false, 0);
		assertEquals(0, game.g_iGear);
		gear.cy = 150;
		frame(0, false, false, 0);
		assertEquals(1, game.g_iGear);
	}

	@Test
	public void aFrameMovesTheCarSpeedSteps() {
		game.g_iGameMode = game.GAMEMODE_PLAYING;
		game.g_x = 200;
		game.g_y = 200;
		game.g_carangle = 0;
		// 5 drags to 4.98 this frame: 4 steps of 0.09
		frame(0, false, false, 5);
		assertEquals(200, game.g_x, 0.001);
		assertEquals(200 - 4 * 0.09f, game.g_y, 0.001);
		// a stalled frame counts as a twentieth of a second at most
		game.g_fElapsedTime = 1;
		game.g_fSpeed = 10;
		float y = game.g_y;
		game.FrameMoveObject();
		// Steps are speed times elapsed sixtieths, truncated, so the capped 1/20 s gives
		// (int)(speed * 3) steps, read after this frame's drag.
		assertEquals(y - (int) (game.g_fSpeed * 3) * 0.09f, game.g_y, 0.001);

		game.g_iGameMode = game.GAMEMODE_STARTING;
		frame(0, false, false, 10);
		assertEquals(200, game.g_x, 0);
	}

	@Test
	public void theNextTargetIsFarFirstThenNearerThenTheLastThenAny() {
		carAt(0, 240, 240);
		slot(0, 240, 450, 5, 0);	// 210 away
		slot(1, 240, 410, 5, 0);	// 170 away
		slot(2, 240, 370, 5, 0);	// 130 away
		game.g_iCurMission = -1;
		game.g_iLastMission = -1;
		// Without a last mission the farthest slot, 210 away, is taken, and the new target is
		// hidden.
		assertEquals(0, game.iFindNextMission());
		assertFalse(CGame.g_Object[0].bVisible);

		game.g_iCurMission = 0;
		assertEquals(1, game.iFindNextMission());
		game.g_iLastMission = 1;
		assertEquals(1, game.iFindNextMission());
		CGame.g_Object[1].bParkable = false;
		assertEquals(2, game.iFindNextMission());
		CGame.g_Object[2].yorg = 300;
		game.g_iLastMission = -1;
		// Moved to 60 away, slot 2 is still picked, since slot 0 is the current mission and slot 1
		// is unparkable.
		assertEquals(2, game.iFindNextMission());
	}

	@Test
	public void aCompletedLevelSubmitsItsTimeAndTheContestItsSavedTime() {
		game.g_iLevel = 3;
		game.g_bContestMode = false;
		game.g_fPlayingTime = 45.5f;
		game.OnCompleteLevel();
		// Playing time is sent in hundredths, so 45.5 s becomes 4550 on level 3's board.
		assertEquals(Collections.singletonList(4550L), Leaderboard.submitted.get("982376"));
		assertEquals(Collections.singleton("1358202"), Achievement.unlocked);
		assertNull(Leaderboard.submitted.get("982656"));

		game.g_bContestMode = true;
		game.g_fSavedTime = 100;
		game.OnCompleteLevel();
		// The contest adds 180 less the playing time: 100 + 134.5 = 234.5. At 200 s nothing is
		// added, yet 23450 is still submitted.
		assertEquals(234.5f, game.g_fSavedTime, 0);
		game.g_fPlayingTime = 200;
		game.OnCompleteLevel();
		assertEquals(234.5f, game.g_fSavedTime, 0);
		assertEquals(Arrays.asList(23450L, 23450L), Leaderboard.submitted.get("982656"));

		game.g_iLevel = 19;
		game.OnCompleteLevel();
		assertEquals(3, Leaderboard.submitted.get("982656").size());
		assertEquals(2, Leaderboard.submitted.size());
		assertEquals(1, Achievement.unlocked.size());
	}
}

package com.obvora.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.obvora.standin.GLThreadStandIn;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each job of the game, played through ParKingActivity: touches on the GL view, keys to the
 * activity, frames in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Play drives a running ParKingActivity; its game is the one under test.
	 */
	final Play play = new Play();
	final CGame game = play.game();

	@Test
	public void practiceStageWheelPicksTheStageAndTheHornLinesUpNearbyCars() {
		play.tap(game.g_spPracticeIdx);
		play.tap(game.g_spBacktoMenuIdx);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);

		play.tap(game.g_spPracticeIdx);
		assertEquals(game.GAMEMODE_MAPSELECT, game.g_iGameMode);
		// one full turn clockwise from stage 1's place, -510 degrees: stage 7
		play.turn(game.g_spLevelWheelIdx, 4);
		play.release(game.g_spLevelWheelIdx);
		// Released, the wheel keeps -510 less a full turn: -150.
		assertEquals(-150, play.pad(game.g_spLevelWheelIdx).Angle, 1);
		play.tap(game.g_spStartBigIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		assertEquals(7, game.g_iLevel);
		assertFalse(game.g_bContestMode);

		// slot 5 of stage 7 lies near the car's nose; knock its car askew, then sound the horn
		SCar near = CGame.g_Object[5];
		assertTrue(near.bVisible);
		near.CarAngle = near.angleorg + 7;
		near.x += 5;
		play.tap(game.g_spWheelIdx);
		// The horn puts the nearby car back to its slot's angle and place, with the same 96 and 24
		// offsets as carAt.
		assertEquals(near.angleorg, near.CarAngle, 0);
		assertEquals(near.xorg - 96 - Math.sin(Math.toRadians(near.angleorg)) * 24, near.x, 0.01);
	}

	@Test
	public void countdownThenTheGearsPedalsAndWheelDriveTheCar() {
		play.tap(game.g_spPracticeIdx);
		play.tap(game.g_spStartBigIdx);
		// the countdown's own clock past 3 of its 4 seconds: the car still waits
		for (int frame = 0; game.g_fStartingTime < 3 && frame < 240; frame++)
			play.frames(1);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		// Still at its start, 320.
		assertEquals(320, game.g_y, 0);
		play.untilMode(game.GAMEMODE_PLAYING, 3);

		// D and the accelerator: forward (up the screen), faster than the idle creep, however far
		// the creep got during the countdown
		float y = game.g_y;
		play.press(game.g_spAccelIdx);
		play.frames(70);
		play.release(game.g_spAccelIdx);
		assertTrue(game.g_fSpeed > 5);
		assertTrue(game.g_y < y);

		play.press(game.g_spBrakeIdx);
		play.frames(20);
		play.release(game.g_spBrakeIdx);
		// 20 frames of brake bring it to within 0.1 of a stop.
		assertEquals(0, game.g_fSpeed, 0.1);

		// N: the accelerator adds nothing
		ScreenPad gear = play.pad(game.g_spGearIdx);
		// The lever's middle is N.
		play.down(gear.x, gear.y);
		play.up(gear.x, gear.y);
		assertEquals(0, game.g_iGear);
		y = game.g_y;
		play.press(game.g_spAccelIdx);
		play.frames(20);
		play.release(game.g_spAccelIdx);
		assertEquals(0, game.g_fSpeed, 0);
		assertEquals(y, game.g_y, 0);

		// R, at the lever's top: backward
		play.down(gear.x, gear.y - 76);
		play.up(gear.x, gear.y - 76);
		assertEquals(-1, game.g_iGear);
		play.press(game.g_spAccelIdx);
		play.frames(20);
		play.release(game.g_spAccelIdx);
		assertTrue(game.g_fSpeed < 0);
		assertTrue(game.g_y > y);

		// D, at the lever's bottom, under way, and the wheel held a turn clockwise: the car turns
		// right
		play.press(game.g_spBrakeIdx);
		play.frames(10);
		play.release(game.g_spBrakeIdx);
		play.down(gear.x, gear.y + 76);
		play.up(gear.x, gear.y + 76);
		assertEquals(1, game.g_iGear);
		play.press(game.g_spAccelIdx);
		play.frames(40);
		play.release(game.g_spAccelIdx);
		play.turn(game.g_spWheelIdx, 4);
		play.frames(60);
		// Between 1 and 90: turned right, by less than a quarter turn.
		assertTrue(game.g_carangle > 1 && game.g_carangle < 90);
		play.release(game.g_spWheelIdx);
	}

	@Test
	public void backingIntoTheWallEndsTheStageUncompleted() {
		play.playFirstStage();
		ScreenPad gear = play.pad(game.g_spGearIdx);
		// R and the accelerator until the wall ends the stage.
		play.down(gear.x, gear.y - 76);
		play.up(gear.x, gear.y - 76);
		play.press(game.g_spAccelIdx);
		play.untilMode(game.GAMEMODE_ENDING, 4);
		play.release(game.g_spAccelIdx);
		assertEquals(0, game.g_iMissionCompleted);
		// An uncompleted stage submits nothing.
		assertTrue(Leaderboard.submitted.isEmpty());
		assertTrue(Achievement.unlocked.isEmpty());

		// the ending menu: HIGH SCORE, then NEXT to stage 2
		play.tap(game.g_spHighScoreIdx);
		assertEquals("leaderboards", Dashboard.lastOpened);
		play.tap(game.g_spNextLevelIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		assertEquals(2, game.g_iLevel);
	}

	@Test
	public void parkingEitherWayRoundCompletesMissionsAndLevels() {
		play.playFirstStage();
		play.seconds(0.5f);
		play.stopInTarget(true);
		assertEquals(game.GAMEMODE_ENDING, game.g_iGameMode);
		assertEquals(1, game.g_iMissionCompleted);
		// The stage's time is submitted in hundredths.
		assertEquals(Collections.singletonList((long) (game.g_fPlayingTime * 100)), Leaderboard.submitted.get("979006"));
		// 30 frames of at least 16 ms each have passed
		assertTrue(game.g_fPlayingTime > 0.4f);
		assertEquals(Collections.singleton("1358222"), Achievement.unlocked);

		// ending: RETRY plays the stage again
		play.tap(game.g_spRetryIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		assertEquals(1, game.g_iLevel);

		// stage 2 has two missions: the first shows the next target
		game.ChangeGameMode(game.GAMEMODE_ENDING);
		play.tap(game.g_spNextLevelIdx);
		play.untilMode(game.GAMEMODE_PLAYING, 6);
		int first = game.g_iCurMission;
		play.stopInTarget(false);
		assertEquals(game.GAMEMODE_PLAYING, game.g_iGameMode);
		assertEquals(1, game.g_iMissionCompleted);
		// The next target differs, the finished one becomes the last mission, and the new target
		// is hidden.
		assertNotEquals(first, game.g_iCurMission);
		assertEquals(first, game.g_iLastMission);
		assertFalse(CGame.g_Object[game.g_iCurMission].bVisible);

		play.stopInTarget(true);
		assertEquals(game.GAMEMODE_ENDING, game.g_iGameMode);
		assertTrue(Leaderboard.submitted.containsKey("979016"));
		play.tap(game.g_spMainMenuIdx);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
	}

	@Test
	public void pauseMenuResumesRetriesAndLeaves() throws InterruptedException {
		play.tap(game.g_spPracticeIdx);
		play.tap(game.g_spStartBigIdx);
		// a tap on the playfield during the countdown
		play.tap(game.g_spMenuIdx);
		assertEquals(game.GAMEMODE_PAUSE, game.g_iGameMode);
		play.tap(game.g_spResumeIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);

		play.untilMode(game.GAMEMODE_PLAYING, 6);
		play.key(KeyEvent.KEYCODE_BACK);
		assertEquals(game.GAMEMODE_PAUSE, game.g_iGameMode);
		play.tap(game.g_spResumeIdx);
		assertEquals(game.GAMEMODE_PLAYING, game.g_iGameMode);
		// a second in the background, then the surface made again: none of it is playing time
		float playing = game.g_fPlayingTime;
		play.controller.pause().stop();
		Thread.sleep(1000);
		play.controller.restart().resume();
		// Makes the surface again on the activity's GL view.
		GLThreadStandIn.createSurface(play.activity, play.glView);
		play.frames(1);
		// Under half a second is counted for a second's sleep.
		assertTrue(game.g_fPlayingTime - playing < 0.5f);
		play.key(KeyEvent.KEYCODE_MENU);
		assertEquals(game.GAMEMODE_PAUSE, game.g_iGameMode);
		play.tap(game.g_spHighScoreIdx);
		assertEquals("leaderboards", Dashboard.lastOpened);
		play.tap(game.g_spRetryIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		play.tap(game.g_spMenuIdx);
		play.tap(game.g_spMainMenuIdx);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
	}

	@Test
	public void contestAddsTheSavedTimeAndRetryReturnsToItsRules() {
		play.tap(game.g_spContestIdx);
		assertEquals(game.GAMEMODE_CONTEST, game.g_iGameMode);
		play.tap(game.g_spStartBigIdx);
		assertEquals(game.GAMEMODE_STARTING, game.g_iGameMode);
		assertTrue(game.g_bContestMode);
		assertEquals(1, game.g_iLevel);
		play.tap(game.g_spMenuIdx);
		play.tap(game.g_spRetryIdx);
		assertEquals(game.GAMEMODE_CONTEST, game.g_iGameMode);

		play.tap(game.g_spStartBigIdx);
		play.untilMode(game.GAMEMODE_PLAYING, 6);
		play.stopInTarget(false);
		assertEquals(game.GAMEMODE_ENDING, game.g_iGameMode);
		// In a contest, what is left of 180 seconds is saved and submitted in hundredths.
		assertEquals(180 - game.g_fPlayingTime, game.g_fSavedTime, 0.001);
		assertEquals(Arrays.asList((long) (game.g_fSavedTime * 100)), Leaderboard.submitted.get("982656"));
		play.tap(game.g_spRetryIdx);
		// Retry in a contest returns to the contest screen, not the countdown.
		assertEquals(game.GAMEMODE_CONTEST, game.g_iGameMode);
	}

	@Test
	public void mainMenuOpensTheLeaderboardsAndAchievements() {
		play.tap(game.g_spLeaderboardIdx);
		assertEquals("leaderboards", Dashboard.lastOpened);
		play.tap(game.g_spAchievementIdx);
		assertEquals("achievements", Dashboard.lastOpened);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
	}

	@Test
	public void keysToggleTheGameFeedReturnToTheMenuAndExit() {
		// The frame layout's third child is the game feed.
		View feed = play.activity.frameLayout.getChildAt(2);
		play.key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, feed.getVisibility());
		play.key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, feed.getVisibility());
		play.key(KeyEvent.KEYCODE_MENU);
		play.key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, feed.getVisibility());
		// Back first hides a shown feed, without finishing.
		assertFalse(play.activity.isFinishing());

		play.tap(game.g_spPracticeIdx);
		play.key(KeyEvent.KEYCODE_BACK);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
		play.key(KeyEvent.KEYCODE_BACK);
		// Back at the main menu finishes the activity.
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void adBannerHidesInLandscapePlayOnly() {
		View ad = play.activity.adView;
		play.idle(1000);
		// In portrait the banner is 480 by 72.
		assertEquals(480, ad.getWidth());
		assertEquals(72, ad.getHeight());

		play.rotate("w800dp-h480dp-land");
		// Turning to landscape first squeezes it to 1; back on the menu it returns after 200 ms.
		assertEquals(1, ad.getWidth());
		play.idle(200);
		assertEquals(480, ad.getWidth());

		play.playFirstStage();
		play.idle(200);
		// Playing in landscape keeps it at 1 by 1.
		assertEquals(1, ad.getWidth());
		assertEquals(1, ad.getHeight());

		play.rotate("w480dp-h800dp-port");
		assertEquals(480, ad.getWidth());
		assertEquals(72, ad.getHeight());

		// destroyed, the activity leaves no check on the main looper
		play.controller.pause().stop().destroy();
		play.idle(1000);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void optionSlidersSpanTheirRangeAndTogglesTurnBothWays() {
		// the option screen, as ProcessMainMenu opens it; no main menu pad leads there
		game.ChangeGameMode(game.GAMEMODE_OPTION);
		// the acceleration slider's right end, then its middle: the most, then the default
		ScreenPad accel = play.pad(game.g_spOptionAccelIdx);
		// szx / 2 - 1 from the centre is the slider's right end.
		play.down(accel.x + accel.sx + accel.szx / 2 - 1, accel.y + accel.sy);
		assertEquals(game.g_fAccelerationMax, game.g_fAcceleration, 0);
		assertTrue(game.g_fAcceleration > 0.08f);
		play.drag(accel.x + accel.sx, accel.y + accel.sy);
		play.up(accel.x + accel.sx, accel.y + accel.sy);
		// The slider's middle gives 0.08.
		assertEquals(0.08f, game.g_fAcceleration, 0.0001f);

		// the vibration toggle: on at its right end, off at its left, and saved
		ScreenPad vibration = play.pad(game.g_spOptionVibrationIdx);
		float right = vibration.x + vibration.sx + vibration.szx / 2 - 10, y = vibration.y + vibration.sy;
		play.down(right, y);
		play.up(right, y);
		assertTrue(Settings.vibration);
		play.down(right - vibration.szx + 20, y);
		play.up(right - vibration.szx + 20, y);
		assertFalse(Settings.vibration);
		play.tap(game.g_spBacktoMenuIdx);
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
	}

	@Test
	public void landscapeMovesEveryPadToItsPlace() {
		play.rotate("w800dp-h480dp-land");
		play.idle(16);
		// One frame applies the new orientation to the pads.
		play.frames(1);
		assertTrue(game.g_bLandscape);
		assertEquals(704, play.pad(game.g_spWheelIdx).x);
		assertEquals(48, play.pad(game.g_spAccelIdx).x);
		assertEquals(120, play.pad(game.g_spAccelIdx).szx);
		assertEquals(720, play.pad(game.g_spGearIdx).x);
		assertEquals(112 + 240, play.pad(game.g_spRetryIdx).x);
		play.tap(game.g_spPracticeIdx);
		assertEquals(game.GAMEMODE_MAPSELECT, game.g_iGameMode);
		assertEquals(484, play.pad(game.g_spLevelWheelIdx).x);
	}
}

/*
 * Starts the game through Play and checks its first screen: main menu mode with four buttons
 * active. The activity's frame layout holds the GL view, the ad banner and a hidden game feed. A
 * tap on PRACTICE then opens map select. A second createSurface must keep that screen and game
 * object.
 */
package com.obvora.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obvora.standin.GLThreadStandIn;
import com.openfeint.gamefeed.GameFeedView;

import net.daum.mobilead.MobileAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void gameStartsOnItsMainMenu() {
		Play play = new Play();
		CGame game = play.game();
		assertEquals(game.GAMEMODE_MAINMENU, game.g_iGameMode);
		assertTrue(play.pad(game.g_spPracticeIdx).isActive);
		assertTrue(play.pad(game.g_spContestIdx).isActive);
		assertTrue(play.pad(game.g_spLeaderboardIdx).isActive);
		assertTrue(play.pad(game.g_spAchievementIdx).isActive);
		assertSame(play.activity.frameLayout, play.activity.adView.getParent());
		// Play takes child 0 as the GL view, so the banner and feed follow it at 1 and 2.
		assertTrue(play.activity.frameLayout.getChildAt(1) instanceof MobileAdView);
		GameFeedView feed = (GameFeedView) play.activity.frameLayout.getChildAt(2);
		assertEquals(View.GONE, feed.getVisibility());

		play.tap(game.g_spPracticeIdx);
		assertEquals(game.GAMEMODE_MAPSELECT, game.g_iGameMode);

		// a surface made again after the GL context was lost reloads the textures, same screen
		GLThreadStandIn.createSurface(play.activity, play.glView);
		play.frames(1);
		// assertSame shows the renderer reuses its game rather than building a new one.
		assertSame(game, play.activity.mygame);
		assertEquals(game.GAMEMODE_MAPSELECT, game.g_iGameMode);
	}
}

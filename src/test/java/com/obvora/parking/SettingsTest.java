/*
 * Writes the app's private settings file, then starts the game through Play and checks what it
 * reads. The file holds newline-separated booleans in the order sound, right wheel, vibration. A
 * file with fewer lines leaves the defaults that Play puts in Settings.
 */
package com.obvora.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static void writeSettings(String text) throws IOException {
		// MODE_PRIVATE replaces any earlier file, so each test starts from exactly the given text.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(Settings.FILE_NAME, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	@Test
	public void savedChoicesComeBackPlaceTheWheelAndAreSavedOnPause() throws IOException {
		writeSettings("false\nfalse\ntrue\n");
		Play play = new Play();
		CGame game = play.game();
		assertFalse(game.g_bPlaySound);
		assertFalse(game.g_bRightWheel);
		assertTrue(game.g_bVibration);

		play.tap(game.g_spPracticeIdx);
		play.tap(game.g_spStartBigIdx);
		// With the wheel on the left, portrait places it at 90,710 and the accelerator at 430;
		// after the turn to 800x480 they sit at 96 and 752.
		assertEquals(90, play.pad(game.g_spWheelIdx).x);
		assertEquals(710, play.pad(game.g_spWheelIdx).y);
		assertEquals(430, play.pad(game.g_spAccelIdx).x);
		play.rotate("w800dp-h480dp-land");
		play.idle(16);
		play.frames(1);
		assertEquals(96, play.pad(game.g_spWheelIdx).x);
		assertEquals(752, play.pad(game.g_spAccelIdx).x);

		// the wheel side changed as the options screen does it, then the activity pauses
		game.g_bRightWheel = true;
		game.SaveData();
		play.controller.pause().stop().destroy();
		// Play resets Settings.soundEnabled to true, so sound still being off here can only come
		// from the file that SaveData wrote.
		Play next = new Play();
		assertTrue(next.game().g_bRightWheel);
		assertFalse(next.game().g_bPlaySound);
	}

	@Test
	public void aShortSettingsFileKeepsTheDefaults() throws IOException {
		writeSettings("false\n");
		CGame game = new Play().game();
		assertTrue(game.g_bPlaySound);
		assertTrue(game.g_bRightWheel);
		assertFalse(game.g_bVibration);
	}
}

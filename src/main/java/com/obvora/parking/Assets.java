package com.obvora.parking;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obvora.framework.gl.Font;
import com.obvora.framework.gl.Texture;
import com.obvora.framework.gl.TextureRegion;
import com.obvora.framework.impl.GLGame;

import java.io.IOException;

/**
 * The game's textures, their regions and its sounds, from src/main/assets.
 */
public class Assets {
	/**
	 * Made in load; reload needs load to have run first.
	 */
	public static Texture items, button, cars, road;

	// button.png: the pads by texture index, the main menu's panel and the countdown
	public static TextureRegion[] m_texButton = new TextureRegion[22];
	public static TextureRegion backgroundRegion, m_texCount1, m_texCount2, m_texCount3;

	// cars.png: the player's car (0) and the parked cars, parking areas by park size, a front
	// wheel, the gear lever and the mark of a mission left
	public static TextureRegion[] m_texCars = new TextureRegion[CGame.DEF_TEXTURE_MAXCARS + 1];
	/**
	 * Index 0 is never filled; park sizes run from 1 to 11.
	 */
	public static TextureRegion[] m_texArea = new TextureRegion[12];
	public static TextureRegion m_texRing, m_texGearR, m_texGearN, m_texGearD, m_texRedMini;

	public static TextureRegion roadRegion;
	public static Font font;

	public static int startSound, hornSound, crashSound, clearSound;
	static SoundPool soundPool;

	// m_texButton index of each 192x56 button of button.png, in the order they stand there
	static final int[] CLICK_BUTTONS = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17, 18, 19, 20, 21 };

	public static void load(GLGame game) {
		items = new Texture(game, "items.png");
		button = new Texture(game, "button.png");
		cars = new Texture(game, "cars.png");
		road = new Texture(game, "road.png");

		m_texButton[0] = new TextureRegion(button, 0, 0, 192, 192);
		m_texCount3 = new TextureRegion(button, 192, 0, 128, 128);
		m_texCount2 = new TextureRegion(button, 320, 0, 128, 128);
		m_texCount1 = new TextureRegion(button, 448, 0, 128, 128);
		m_texButton[1] = new TextureRegion(button, 576, 0, 88, 128);
		m_texButton[2] = new TextureRegion(button, 664, 0, 88, 92);
		backgroundRegion = new TextureRegion(button, 0, 192, 300, 280);
		m_texButton[13] = new TextureRegion(button, 300, 192, 344, 80);
		m_texButton[14] = new TextureRegion(button, 300, 272, 344, 80);
		for (int k = 0; k < CLICK_BUTTONS.length; k++)
			m_texButton[CLICK_BUTTONS[k]] = new TextureRegion(button, (k % 5) * 192, 480 + (k / 5) * 56, 192, 56);

		for (int i = 0; i < m_texCars.length; i++)
			m_texCars[i] = new TextureRegion(cars, (i % 5) * 192, (i / 5) * 192, 192, 192);
		// Area p is 60 + 2p by 130 + 2p, with 4 px before the next; e.g. p 1 at x 0 is 62x132, and
		// p 2 at x 66 is 64x134.
		for (int p = 1, x = 0; p < m_texArea.length; x += 60 + 2 * p + 4, p++)
			m_texArea[p] = new TextureRegion(cars, x, 384, 60 + 2 * p, 130 + 2 * p);
		m_texRing = new TextureRegion(cars, 0, 544, 12, 24);
		m_texRedMini = new TextureRegion(cars, 16, 544, 16, 16);
		m_texGearR = new TextureRegion(cars, 64, 544, 64, 192);
		m_texGearN = new TextureRegion(cars, 128, 544, 64, 192);
		m_texGearD = new TextureRegion(cars, 192, 544, 64, 192);

		roadRegion = new TextureRegion(road, 0, 0, 480, 480);

		// ' ' to '_', 8 glyphs of 16x16 to a row
		font = new Font(items, 64, 8, 16, 16);

		// Up to 4 sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		startSound = loadSound(game, "start.wav");
		hornSound = loadSound(game, "horn.wav");
		crashSound = loadSound(game, "crash.wav");
		clearSound = loadSound(game, "clear.wav");
	}

	static int loadSound(GLGame game, String fileName) {
		try (AssetFileDescriptor descriptor = game.getAssets().openFd(fileName)) {
			// load returns an id at once, before the sound is ready; playing it too early may be
			// silent.
			return soundPool.load(descriptor, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	/**
	 * Textures are uploaded again after the GL context was lost.
	 */
	public static void reload() {
		// Regions keep the u, v they were made with, so a reloaded texture must keep its size.
		items.reload();
		button.reload();
		cars.reload();
		road.reload();
	}

	/**
	 * Plays only while the sound setting is on.
	 */
	public static void playSound(int sound) {
		// Volume 1 on both sides, priority 0, no loop, rate 1.
		if (Settings.soundEnabled)
			soundPool.play(sound, 1, 1, 0, 0, 1);
	}
}

/*
 * activePad initialises the pads on first use, then adds one pad of the given type and size, moves
 * it to x, y and activates it. OnBegan, OnMoved and OnEnded play a touch's down, move and up, and
 * each test reads isOn, isClicked, Angle or cy afterwards.
 */
package com.obvora.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CScreenPadTest {
	final CScreenPad pads = new CScreenPad();

	int activePad(int type, int x, int y, int szx, int szy) {
		if (pads.m_ScreenPad == null)
			pads.Init();
		int index = pads.AddPad(type, 0, 0, 0, szx, szy);
		pads.m_ScreenPad[index].x = x;
		pads.m_ScreenPad[index].y = y;
		pads.ActivatePad(index);
		return index;
	}

	@Test
	public void aTouchHitsActivePadsWithinTheirSize() {
		int button = activePad(CScreenPad.MEPT_BUTTON, 100, 100, 88, 92);
		// Half of 88 is 44, so x 143 lands on the pad.
		pads.OnBegan(143, 100);
		assertTrue(pads.m_ScreenPad[button].isOn);
		pads.OnEnded(143, 100);
		assertFalse(pads.m_ScreenPad[button].isOn);

		// inside the 15 px margin but outside the pad
		pads.OnBegan(150, 100);
		assertFalse(pads.m_ScreenPad[button].isOn);
		pads.OnEnded(150, 100);

		// A deactivated pad ignores touches.
		pads.DeActivatePad(button);
		pads.OnBegan(100, 100);
		assertFalse(pads.m_ScreenPad[button].isOn);
	}

	@Test
	public void theWheelFollowsTheDragAcrossTheSeamAndStopsAtOneAndAHalfTurns() {
		int wheel = activePad(CScreenPad.MEPT_ANALOG, 200, 200, 192, 192);
		ScreenPad pad = pads.m_ScreenPad[wheel];
		// The first touch, 60 from the centre at -10 degrees, only sets the reference. Moving to
		// +10 then adds the 20 degrees between them.
		pads.OnBegan(200 + 60 * (float) Math.cos(Math.toRadians(-10)), 200 + 60 * (float) Math.sin(Math.toRadians(-10)));
		assertEquals(0, pad.Angle, 0);
		pads.OnMoved(200 + 60 * (float) Math.cos(Math.toRadians(10)), 200 + 60 * (float) Math.sin(Math.toRadians(10)));
		assertEquals(20, pad.Angle, 0.01);

		// Eight quarter turns would add 720 degrees, but Angle stops at 540.
		for (int k = 1; k <= 8; k++)
			pads.OnMoved(200 + 60 * (float) Math.cos(Math.toRadians(10 + 90 * k)), 200 + 60 * (float) Math.sin(Math.toRadians(10 + 90 * k)));
		assertEquals(540, pad.Angle, 0);
		pads.OnMoved(200 + 60 * (float) Math.cos(Math.toRadians(-60)), 200 + 60 * (float) Math.sin(Math.toRadians(-60)));
		// Going from 10 + 720 back to -60 turns 70 degrees back from the clamped 540.
		assertEquals(540 - 70, pad.Angle, 0.01);
	}

	@Test
	public void gaugeValueGearPressAndClickRelease() {
		// a gauge's value runs over its width less 20 px at each end: 80 + 20 to 320 - 20
		int gauge = activePad(CScreenPad.MEPT_GAUGE, 200, 100, 240, 40);
		// The value runs from 100 across 200 px: x 280 gives 180/200 = 0.9, and x 150 gives 0.25.
		pads.OnBegan(280, 100);
		assertEquals(0.9f, pads.m_ScreenPad[gauge].Angle, 0.0001);
		pads.OnMoved(150, 100);
		assertEquals(0.25f, pads.m_ScreenPad[gauge].Angle, 0.0001);
		// sliding off a held gauge commits it
		pads.OnMoved(200, 130);
		assertTrue(pads.m_ScreenPad[gauge].isClicked);
		assertFalse(pads.m_ScreenPad[gauge].isOn);
		pads.OnEnded(200, 130);

		// a gear is pressed by a touch that begins on it, not by one that slides on
		int gear = activePad(CScreenPad.MEPT_GEAR, 400, 300, 64, 192);
		// The lever is 192 high about y 300, so it spans 204 to 396. A touch beginning at 150
		// misses it, and a fresh touch at 230 sets cy to 230 - 204.
		pads.OnBegan(400, 150);
		pads.OnMoved(400, 230);
		assertFalse(pads.m_ScreenPad[gear].isOn);
		pads.OnEnded(400, 230);
		pads.OnBegan(400, 230);
		assertTrue(pads.m_ScreenPad[gear].isOn);
		assertEquals(230 - 204, pads.m_ScreenPad[gear].cy);
		pads.OnEnded(400, 230);

		int click = activePad(CScreenPad.MEPT_CLICK, 100, 500, 192, 56);
		pads.OnBegan(100, 500);
		// The release decides the click: x 300 falls off the pad's 4-to-196 span, while 110, 510
		// stays on it.
		pads.OnEnded(300, 500);
		assertFalse(pads.m_ScreenPad[click].isClicked);
		pads.OnBegan(100, 500);
		pads.OnEnded(110, 510);
		assertTrue(pads.m_ScreenPad[click].isClicked);
	}
}

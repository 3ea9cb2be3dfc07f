/*
 * Holds one touch pad's state as CScreenPad fills and updates it: type, texture, placement, touch
 * flags, touch offset and angle.
 */
package com.obvora.parking;

public class ScreenPad {
	public static final int MEPT_NONE= 0;
	public static final int MEPT_ANALOG= 1;
	public static final int MEPT_BUTTON= 2;
	public static final int MEPT_CLICK= 3;
	public static final int MEPT_GAUGE= 4;
	public static final int MEPT_GEAR= 5;
	
	boolean isOn= false;
	boolean isActive= false;
	boolean isClicked= false;
	int iTexture= -1;
	/**
	 * MEPT_NONE marks the slot free for AddPad.
	 */
	int Type= MEPT_NONE;
	
	int x, y, sx, sy, szx, szy, cx, cy;
	float Angle, AngleLast;
	
	public ScreenPad() {
	}
}

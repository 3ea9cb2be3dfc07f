/*
 * Holds one car's position, starting pose, status flags, parking size, angles and type.
 */
package com.obvora.parking;

public class SCar {
	
	float x, y, xorg, yorg, angleorg;
	boolean bLife= false, bVisible= false, bParkable= false, bHasLine= false;
	int iParkSize= 0;
	
	float CarAngle, WheelAngle;
	int Type;
	
	public SCar() {
		CarAngle= 0; WheelAngle= 0;
	}
}

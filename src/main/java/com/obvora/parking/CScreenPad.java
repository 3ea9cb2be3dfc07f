/*
 * Manages a fixed pool of 35 on-screen touch pads and turns raw touch coordinates into per-pad
 * state. Init creates the slots, AddPad claims a free one and ActivatePad enables it. OnBegan,
 * OnMoved and OnEnded then hit-test every active pad and update its isOn, isClicked, Angle, cx and
 * cy fields, which the caller reads through GetPadInfo. A touch counter kept across OnBegan and
 * OnEnded releases every pad once no touch remains.
 */
package com.obvora.parking;

public class CScreenPad {
	public static final int MEPT_NONE= 0;
	public static final int MEPT_ANALOG= 1;
	public static final int MEPT_BUTTON= 2;
	public static final int MEPT_CLICK= 3;
	public static final int MEPT_GAUGE= 4;
	public static final int MEPT_GEAR= 5;

	/**
	 * Raised by OnBegan and lowered by OnEnded; when it reaches zero every pad's isOn is cleared.
	 */
	int m_iTouchCount;
	public final int DEF_MAX_SCREENPAD= 35;
	public ScreenPad[] m_ScreenPad;
	
	/**
	 * Shared scratch values for the loops and touch math; each call overwrites them.
	 */
	int index;
	float length, fAngle;

	
	public CScreenPad() {
	}

	/**
	 * Must run before any other method, since every other method indexes the slots created here.
	 */
	public void Init()
	{
		m_iTouchCount= 0;
		m_ScreenPad= new ScreenPad[DEF_MAX_SCREENPAD];
		
		for(index= 0; index< DEF_MAX_SCREENPAD; index++)
			m_ScreenPad[index]= new ScreenPad();
	}
	
	/**
	 * Claims the first slot whose Type is MEPT_NONE and returns its index, or -1 when all 35 are
	 * taken. The pad starts inactive with x and y at 0, so sx and sy alone place its centre.
	 */
	public int AddPad(int Type, int iTexture, int sx, int sy, int szx, int szy)
	{	
		for(index= 0; index< DEF_MAX_SCREENPAD; index++)
		{
			if(m_ScreenPad[index].Type== MEPT_NONE)
			{	
				m_ScreenPad[index].Type= Type;
				m_ScreenPad[index].isActive= false;
				m_ScreenPad[index].iTexture= iTexture;

				m_ScreenPad[index].x= 0;
				m_ScreenPad[index].y= 0;

				m_ScreenPad[index].sx= sx;
				m_ScreenPad[index].sy= sy;
				m_ScreenPad[index].szx= szx;		
				m_ScreenPad[index].szy= szy;
				
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Deactivates every pad but keeps its Type, so the slots stay claimed and AddPad will not
	 * reuse them; ActivatePad brings them back.
	 */
	public void ClearPad()
	{	
		for(int i= 0; i< DEF_MAX_SCREENPAD; i++)
		{			
			m_ScreenPad[i].isActive= false;
		}
	}
	
	/**
	 * Resets the flags and Angle so a re-enabled pad starts released; an out-of-range Idx throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void ActivatePad(int Idx)
	{
		m_ScreenPad[Idx].isActive= true;
		m_ScreenPad[Idx].isOn= false;
		m_ScreenPad[Idx].isClicked= false;
		m_ScreenPad[Idx].Angle= 0;
	}
	
	public void DeActivatePad(int Idx)
	{
		m_ScreenPad[Idx].isActive= false;
		m_ScreenPad[Idx].isOn= false;
		m_ScreenPad[Idx].isClicked= false;
		m_ScreenPad[Idx].Angle= 0;
	}
	
	public void OnBegan(float x, float y)
	{			
		m_iTouchCount++;
		for(index= 0; index< DEF_MAX_SCREENPAD; index++)
		{
			if(m_ScreenPad[index].isActive)
			{			
				// Box centred at (x+sx, y+sy) with half sizes szx/2 and szy/2 (integer division),
				// widened by 15 px; with sx 100 and szx 60, x must lie in (55, 145).
				if((x> m_ScreenPad[index].x - m_ScreenPad[index].szx /2 + m_ScreenPad[index].sx -15)&& (x< m_ScreenPad[index].x  + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2+ 15)&& (y> m_ScreenPad[index].y - m_ScreenPad[index].szy /2 + m_ScreenPad[index].sy -15)&& (y< m_ScreenPad[index].y  + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2+ 15))
				{
					if(m_ScreenPad[index].Type== MEPT_ANALOG)
					{		
						// Manhattan distance from the pad's x, y rather than from sx, sy; under 20
						// marks a tap, and between 2 and 120 drives rotation.
						length= Math.abs(x - m_ScreenPad[index].x) + Math.abs(y- m_ScreenPad[index].y);	
						fAngle= (float) ((180 * Math.atan2(y - m_ScreenPad[index].y, x- m_ScreenPad[index].x)) / Math.PI);
						if(fAngle< 0) fAngle+= 360;
						
						if(length < 20)
						{ 
							m_ScreenPad[index].isClicked= true;
						}							
						if(length < 120 && length> 2)
						{
							if(m_ScreenPad[index].isOn== false)
							{
								m_ScreenPad[index].AngleLast= fAngle;
							}
							else
							{
								// Wraps the step into -180..180 so crossing 0/360 counts as a
								// small turn: AngleLast 350 and fAngle 10 give -340, corrected to
								// +20.
								float moveangle= fAngle- m_ScreenPad[index].AngleLast;
								if(moveangle > 180) moveangle-= 360;
								if(moveangle < -180) moveangle+= 360;
								m_ScreenPad[index].Angle= m_ScreenPad[index].Angle+ moveangle;
								
								// The accumulated Angle is clamped to plus or minus 540 degrees,
								// one and a half turns.
								if(m_ScreenPad[index].Angle> 1.5f* 360)
									m_ScreenPad[index].Angle= 1.5f* 360;
								
								if(m_ScreenPad[index].Angle< -1.5f* 360)
									m_ScreenPad[index].Angle= -1.5f* 360;
								


								m_ScreenPad[index].AngleLast= fAngle;
							}
							// The first qualifying touch only records AngleLast; rotation
							// accumulates from the next event on.
							m_ScreenPad[index].isOn= true;
							
						}	
					}
					if(m_ScreenPad[index].Type== MEPT_BUTTON || m_ScreenPad[index].Type== MEPT_CLICK || m_ScreenPad[index].Type== MEPT_GAUGE || m_ScreenPad[index].Type== MEPT_GEAR)
					{					
						// isOn is set only if the touch also falls inside the exact box, without
						// the 15 px margin.
						m_ScreenPad[index].isOn= false;
						if(x>= m_ScreenPad[index].x+ m_ScreenPad[index].sx- m_ScreenPad[index].szx /2 && x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2&& y >= m_ScreenPad[index].y +m_ScreenPad[index].sy - m_ScreenPad[index].szy /2&& y < m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2)
						{
							m_ScreenPad[index].isOn= true;
							// cx and cy are the offset from the box's top-left corner: with x 0,
							// sx 100 and szx 60, a touch at 90 gives cx 20.
							m_ScreenPad[index].cx= (int)x - m_ScreenPad[index].x - m_ScreenPad[index].sx+ m_ScreenPad[index].szx /2;
							m_ScreenPad[index].cy= (int)y - m_ScreenPad[index].y - m_ScreenPad[index].sy+ m_ScreenPad[index].szy /2;
							if(m_ScreenPad[index].Type== MEPT_GAUGE)
							{
								// Maps x to 0..1 with a 20 px inset at each end; with szx 240 and
								// x at centre plus 20 it gives 120/200 = 0.6. szx equal to 40
								// divides by zero.
								m_ScreenPad[index].Angle= ((x- m_ScreenPad[index].x- m_ScreenPad[index].sx+ m_ScreenPad[index].szx /2- 20))/(m_ScreenPad[index].szx- 40);
								if(m_ScreenPad[index].Angle< 0) m_ScreenPad[index].Angle= 0;
								if(m_ScreenPad[index].Angle> 1) m_ScreenPad[index].Angle= 1;
							}
						}
					}
				}
			}
		}
	}

	public void OnMoved(float x, float y)
	{
		for(index= 0; index< DEF_MAX_SCREENPAD; index++)
		{
			if(m_ScreenPad[index].isActive)
			{
				// Moves use a 25 px margin, so a drag may stray further than a first touch before
				// it is ignored.
				if((x> m_ScreenPad[index].x - m_ScreenPad[index].szx /2 + m_ScreenPad[index].sx -25)&& (x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2+ 25)&& (y> m_ScreenPad[index].y - m_ScreenPad[index].szy /2 + m_ScreenPad[index].sy -25)&& (y< m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2+ 25))
				{
					if(m_ScreenPad[index].Type== MEPT_ANALOG)
					{								
						fAngle= (float) ((180 * Math.atan2(y - m_ScreenPad[index].y, x- m_ScreenPad[index].x)) / Math.PI);
						if(fAngle< 0) fAngle+= 360;
						
						length= Math.abs(x - m_ScreenPad[index].x) + Math.abs(y- m_ScreenPad[index].y);								
						if(length < 120 && length> 2)
						{	
							// Any move inside the ring cancels a tap recorded by OnBegan.
							m_ScreenPad[index].isClicked= false;
							if(m_ScreenPad[index].isOn== false)
							{
								m_ScreenPad[index].AngleLast= fAngle;
							}
							else
							{
								float moveangle= fAngle- m_ScreenPad[index].AngleLast;
								if(moveangle > 180) moveangle-= 360;
								if(moveangle < -180) moveangle+= 360;
								m_ScreenPad[index].Angle= m_ScreenPad[index].Angle+ moveangle;
								
								if(m_ScreenPad[index].Angle> 1.5f* 360)
									m_ScreenPad[index].Angle= 1.5f* 360;
								
								if(m_ScreenPad[index].Angle< -1.5f* 360)
									m_ScreenPad[index].Angle= -1.5f* 360;
								
								
								m_ScreenPad[index].AngleLast= fAngle;
							}
							m_ScreenPad[index].isOn= true;
						}		
					}
					if(m_ScreenPad[index].Type== MEPT_BUTTON || m_ScreenPad[index].Type== MEPT_CLICK || m_ScreenPad[index].Type== MEPT_GAUGE || m_ScreenPad[index].Type== MEPT_GEAR)
					{	
						if(x>= m_ScreenPad[index].x+ m_ScreenPad[index].sx- m_ScreenPad[index].szx /2 && x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2&& y >= m_ScreenPad[index].y +m_ScreenPad[index].sy- m_ScreenPad[index].szy /2&& y < m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2)
						{
							// Gear pads are switched on only by OnBegan, never by a drag.
							if(m_ScreenPad[index].Type!= MEPT_GEAR) m_ScreenPad[index].isOn= true;
							m_ScreenPad[index].cx= (int)x - m_ScreenPad[index].x - m_ScreenPad[index].sx+ m_ScreenPad[index].szx /2;
							m_ScreenPad[index].cy= (int)y - m_ScreenPad[index].y - m_ScreenPad[index].sy+ m_ScreenPad[index].szy /2;
							if(m_ScreenPad[index].Type== MEPT_GAUGE)
							{
								m_ScreenPad[index].Angle= ((x- m_ScreenPad[index].x- m_ScreenPad[index].sx+ m_ScreenPad[index].szx /2- 20))/(m_ScreenPad[index].szx- 40);
								if(m_ScreenPad[index].Angle< 0) m_ScreenPad[index].Angle= 0;
								if(m_ScreenPad[index].Angle> 1) m_ScreenPad[index].Angle= 1;
							}							
						}
						else
						{
							// Dragging a held gauge out of its box counts as a click and then
							// releases it.
							if(m_ScreenPad[index].isOn== true && m_ScreenPad[index].Type== MEPT_GAUGE)
								m_ScreenPad[index].isClicked= true;
							m_ScreenPad[index].isOn= false;
						}
					}
				}
			}
		}
	}

	public void OnEnded(float x, float y)
	{
		m_iTouchCount--;
		for(index= 0; index< DEF_MAX_SCREENPAD; index++)
		{
			if(m_ScreenPad[index].isActive)
			{
				switch(m_ScreenPad[index].Type)
				{
					case MEPT_ANALOG:	
						// An analog pad is released only if the finger lifts inside the exact box;
						// otherwise it stays on until the touch count reaches zero.
						if(x>= m_ScreenPad[index].x+ m_ScreenPad[index].sx- m_ScreenPad[index].szx /2 && x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2&& y >= m_ScreenPad[index].y +m_ScreenPad[index].sy - m_ScreenPad[index].szy /2&& y < m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2)
						{
							m_ScreenPad[index].isOn= false;
							m_ScreenPad[index].isClicked= false;
						}
						break;
					case MEPT_BUTTON: case MEPT_GEAR:
						// Buttons and gears release with a 10 px margin and leave isClicked
						// untouched.
						if(x>= m_ScreenPad[index].x+ m_ScreenPad[index].sx- m_ScreenPad[index].szx /2- 10 && x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2+ 10&& y >= m_ScreenPad[index].y +m_ScreenPad[index].sy - m_ScreenPad[index].szy /2- 10&& y < m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2+ 10)
						{
							m_ScreenPad[index].isOn= false;
						}
						break;
					case MEPT_CLICK: case MEPT_GAUGE:
						// For click and gauge pads, isClicked stays true until ActivatePad or
						// DeActivatePad resets it.
						if(x>= m_ScreenPad[index].x+ m_ScreenPad[index].sx- m_ScreenPad[index].szx /2 && x< m_ScreenPad[index].x + m_ScreenPad[index].sx + m_ScreenPad[index].szx /2&& y >= m_ScreenPad[index].y +m_ScreenPad[index].sy - m_ScreenPad[index].szy /2&& y < m_ScreenPad[index].y + m_ScreenPad[index].sy + m_ScreenPad[index].szy /2)
						{
							m_ScreenPad[index].isOn= false;
							m_ScreenPad[index].isClicked= true;
						}
						break;

					case MEPT_NONE:
						break;
				}
			}
		}
		// With no touches left, every pad is released, wherever the touches ended.
		if(m_iTouchCount== 0)
		{
			for(index= 0; index< DEF_MAX_SCREENPAD; index++)
			{
				m_ScreenPad[index].isOn= false;
			}
		}
	}
	
	/**
	 * Returns the slot object itself, so the caller sees state changed by later touch calls; Idx
	 * is unchecked.
	 */
	public ScreenPad GetPadInfo(int Idx)
	{
		return m_ScreenPad[Idx];
	}
}

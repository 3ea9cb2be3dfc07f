/*
 * Runs an Android top-down car parking game on one OpenGL screen. update only passes touch events
 * to the shared screen pad, after scaling them into an 800x480 or 480x800 virtual space; present
 * drives everything else through GameRender once per frame. GameRender ticks the clock with
 * me_Update, then, by g_iGameMode, runs a Process method that reads and clears pad clicks and may
 * call ChangeGameMode, followed by the matching Render method. ChangeGameMode is the only code
 * that activates or clears pads, and entering STARTING rebuilds the level through InitGame and
 * InitMap. During play, FrameMoveObject moves the car, bCheckCollision ends the run, and
 * bCompleteMission with iFindNextMission steps through targets until OnCompleteLevel submits
 * scores.
 */
package com.obvora.parking;

import android.util.FloatMath;
import android.util.Log;

import com.obvora.framework.Game;
import com.obvora.framework.Input;
import com.obvora.framework.gl.Camera2D;
import com.obvora.framework.gl.FPSCounter;
import com.obvora.framework.gl.SpriteBatcher;
import com.obvora.framework.impl.GLScreen;
import com.obvora.framework.math.Vector2;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

//-----------------------------------------------------------------------------
// CGame : Main class of Car Parking
//-----------------------------------------------------------------------------
public class CGame extends GLScreen
{
	/**
	 * Number of pad slots RenderScreenPad scans. InitApp makes exactly 34 AddPad calls, so a pad
	 * added there needs this bound checked too.
	 */
	public final int DEF_MAX_SCREENPAD=34;
	/**
	 * Highest stage number. InitMap has its own layouts for 1 to 17 and sends every other value,
	 * 18 included, to its default layout; the leaderboard and achievement switches have one case
	 * for each of 1 to 18.
	 */
	public final int DEF_MAXLEVEL=18;
	public final float DEF_WHEELPITCH=24.0f;
	
	// Mode type
	public final int GAMEMODE_NONE=0;
	/**
	 * Values held in g_iGameMode and switched on by GameRender and ChangeGameMode. NONE has a case
	 * in neither, so in that mode nothing is processed or drawn.
	 */
	public final int GAMEMODE_MAINMENU=1;
	public final int GAMEMODE_MAPSELECT=2;
	public final int GAMEMODE_STARTING=3;
	public final int GAMEMODE_PLAYING=4;
	public final int GAMEMODE_PAUSE=5;
	public final int GAMEMODE_ENDING=6;
	public final int GAMEMODE_OPTION=7;
	public final int GAMEMODE_CONTEST=8;
	public final int GAMEMODE_STORE=9;
	
	// screenpad types
	public final int MEPT_NONE=0;
	/**
	 * Pad types passed to AddPad and switched on in RenderScreenPad, which draws only the ANALOG,
	 * BUTTON and CLICK types; the gear indicator is drawn in RenderObject instead.
	 */
	public final int MEPT_ANALOG=1;
	public final int MEPT_BUTTON=2;
	public final int MEPT_CLICK=3;
	public final int MEPT_GAUGE=4;
	public final int MEPT_GEAR=5;

	/**
	 * Used by every FloatMath.sin and cos call here, because all car and slot angles are kept in
	 * degrees.
	 */
	static public float DEGREE2RAD=0.017453294f, RAD2DEGREE=57.295776f; //pi/180, 180/pi
	/**
	 * Capacity of g_Object. AddObject fills the first free entry and silently adds nothing once
	 * all 20 are in use.
	 */
	static public final int DEF_MAXCARS=20;
	/**
	 * AddObject picks a Type from 1 to this value, because texture 0 is drawn as the player car.
	 */
	static public final int DEF_TEXTURE_MAXCARS=7;
	/**
	 * me_gOldTime is the seconds since me_lBaseTime at the last me_Update; it also drives the
	 * half-second flashing of text. me_gLastShakeTime and g_LastMoveTime store copies of it when a
	 * shake is requested and after each car move.
	 */
	float me_gLastShakeTime;
    float me_gOldTime;
    long me_lBaseTime;
    float g_LastMoveTime;
    /**
     * Seconds between the last two me_Update calls; scales the stage timers and the number of car
     * steps per frame.
     */
    float g_fElapsedTime;

    
	// Application-based
	boolean g_bGameCenterAvailable;	// if the device support game center
	boolean g_bWaitingForStore;		// if waiting for store purchase to complete
	boolean g_bThankYou;			// if thankyou message is shown in store.
	boolean g_bVibration;			// if enable vibration
	boolean g_bPlaySound;			// if play sound
	boolean g_bRightWheel;			// true=play in right-side, false=play in left-side
	boolean g_bUploadingScore;		// submitting score to openfeint
	boolean g_bRemoveAd;
	/**
	 * Orientation the pads are currently laid out for; present compares it with the display every
	 * frame.
	 */
	boolean g_bLandscape;
	/**
	 * Set by ProcessContest and cleared by ProcessMapSelect; decides the contest upload, the
	 * saved-time display and where Retry leads.
	 */
	boolean g_bContestMode;

	/**
	 * Each option keeps Min and Max bounds set in InitApp and a current value that ProcessOption
	 * maps from the slider position; FrameMoveObject and RenderObject read the current values.
	 */
	float g_fAccelerationMax, g_fAccelerationMin, g_fAcceleration;
	float g_fSpeedLimitMax, g_fSpeedLimitMin, g_fSpeedLimit;
	float g_fBrakeSpeedMax, g_fBrakeSpeedMin, g_fBrakeSpeed;
	float g_fWheelAngleMax, g_fWheelAngleMin, g_fWheelAngle;
	float g_fWheelColorMax, g_fWheelColorMin, g_fWheelColor;

	/**
	 * Shared touch-control model. Each Process method reads pad states and, after acting on a
	 * click, clears isClicked by writing m_ScreenPad directly, so one tap is acted on once.
	 */
	static public CScreenPad g_ScreenPad;
	/**
	 * Parked cars and their slots. Entries are allocated once in InitApp and reused by InitMap,
	 * which marks them all unused before each level.
	 */
	static public SCar g_Object[]=new SCar[DEF_MAXCARS];
	/**
	 * Mode active before the latest ChangeGameMode call; ProcessPauseMenu uses it to return to
	 * STARTING or PLAYING.
	 */
	int g_iLastGameMode;
	int g_iGameMode;
    int g_iLevel;
    /**
     * Ad request code read through iGetAdAction and reset to 0 by SetAdAction.
     */
    int g_iShowHideAd;
    /**
     * Targets needed for the level, index of the current target slot in g_Object (-1 for none),
     * the previous target, and targets reached so far.
     */
    int g_iMissionCount;
    int g_iCurMission;
    int g_iLastMission;
    int g_iMissionCompleted;
    int g_bLastFowardButtonPressed;
    int g_bLastBackButtonPressed;

    /**
     * Seconds spent in the STARTING countdown, seconds driven in the stage (the score), the sum of
     * unused contest time across stages, and seconds since the last switch to PLAYING, used for ad
     * timing.
     */
    float g_fStartingTime;
    float g_fPlayingTime;
    float g_fSavedTime;
    float g_fAdShowingTime;
    /**
     * g_x and g_y place the player car so that its sprite centre is at g_x+96, g_y+96 in map
     * space. g_carangle is in degrees, wrapped to 0..360 with 0 facing up. g_wheelangle is the
     * degrees added to the heading per movement step. g_fMapx and g_fMapy offset the 480x480 map
     * on screen.
     */
    float g_x,g_y,g_carangle, g_wheelangle, g_fSpeed, g_fMapx, g_fMapy;
    /**
     * -1 is reverse, 0 neutral and 1 drive; multiplies the acceleration in FrameMoveObject.
     */
    int g_iGear;
    // screenpad index for CGame
    int g_spWheelIdx;
    int g_spLevelWheelIdx;
    int g_spAccelIdx;
    int g_spBrakeIdx;
    int g_spGearIdx;
    int g_spMenuIdx;
    int g_spStartBigIdx;
    int g_spBacktoMenuIdx;
    int g_spResumeIdx;
    int g_spNextLevelIdx;
    int g_spRetryIdx;
    int g_spMainMenuIdx;
    int g_spHighScoreIdx;
    int g_spPracticeIdx;
    int g_spContestIdx;
    int g_spLeaderboardIdx;
    int g_spAchievementIdx;
    int g_spOptionIdx;
    int g_spStoreIdx;
    int g_spGameFeedIdx;
    // store screenpad index
    int g_spStoreNoAdIdx;
    int g_spStoreAccelIdx;
    int g_spStoreSpeedIdx;
    int g_spStoreBrakeIdx;
    int g_spStoreWheelIdx;
    int g_spStoreDonationIdx;
    // setting screenpad index
    int g_spOptionAccelIdx;
    int g_spOptionSpeedLimitIdx;
    int g_spOptionBrakeSpeedIdx;
    int g_spOptionWheelAngleIdx;
    int g_spOptionWheelColorIdx;
    int g_spOptionSoundIdx;
    int g_spOptionVibrationIdx;
    int g_spOptionWheelPosIdx;
    
    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;
    FPSCounter fpsCounter;
    
    /**
     * Source of all randomness: slot flips, parked-car jitter and type, and target choice.
     */
    public final Random rand;
    ///////////////////////////////////////////////////////////////////////
    
    public CGame(Game game) 
    {
        super(game);
        rand = new Random();
    	guiCam = new Camera2D(glGraphics, 480, 800);
        batcher = new SpriteBatcher(glGraphics, 100);
        touchPoint = new Vector2();

        // Sets defaults, loads saved settings, creates and lays out every pad, then enters the
        // main menu; nothing is drawn until present runs.
        InitApp();
        
        ///////////////////////////////////////////////////////////////////////
		Log.d("Init App", "Init App Completed.");

        fpsCounter = new FPSCounter();
    }
    
	@Override
    public void update(float deltaTime) 
	{
        // Only input is handled here; game logic and mode changes run from present through
        // GameRender.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int i, len = touchEvents.size();
        Input.TouchEvent touchEvent;
        
		//////////////////////////////////////////////////////////////////
		//screenpad touch
		//////////////////////////////////////////////////////////////////
        float rx, ry;
        float fWidth, fHeight;
        fWidth = glGraphics.getWidth();
        fHeight = glGraphics.getHeight();
        // Touches arrive in device pixels and are scaled to the space the pads are laid out in.
        // For a 1280x720 landscape display rx is 0.625 and ry 0.667, so a touch at (640,360)
        // becomes (400,240).
        if (fWidth > fHeight) {
        	// landscape mode
        	rx = 800/fWidth;
        	ry = 480/fHeight;
        }
        else{
        	// portrait mode
        	rx = 480/fWidth;
        	ry = 800/fHeight;
        }
        for(i = 0; i < len; i++) {
            touchEvent = touchEvents.get(i);
            touchPoint.set(touchEvent.x*rx, touchEvent.y*ry);
    		// Types 0, 1 and 2 are down, up and dragged; any other type is ignored.
    		switch (touchEvent.type)
    		{
    		case 0:	// touch down
    			g_ScreenPad.OnBegan(touchPoint.x, touchPoint.y);
    			break;
    		case 1:	// touch up
       			g_ScreenPad.OnEnded(touchPoint.x, touchPoint.y);
    			break;
    		case 2:	// touch dragged
    			g_ScreenPad.OnMoved(touchPoint.x, touchPoint.y);
    			break;
    		}
            
        }
    }
    
    @Override
    public void present(float deltaTime) 
    {
    	// Orientation is checked every frame, so a rotation relays out all pads and the map before
    	// anything is drawn.
    	boolean bLandscape;
		bLandscape = glGraphics.getWidth()>glGraphics.getHeight();
    	if (g_bLandscape!=bLandscape)
    	{
    		g_bLandscape=bLandscape;
    		AdjustInterface();
    	}
    	
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0, 0, 0, 1);

        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glEnable(GL10.GL_BLEND);

		///////////////////////////////////////////////////////////////////////
        // processing game state and render game, make decision to change mode
		///////////////////////////////////////////////////////////////////////
        GameRender();
        gl.glDisable(GL10.GL_BLEND);
        
        fpsCounter.logFrame();
    }
    
    @Override
    public void pause() {
		// Settings holds what SaveData and SaveData2 last copied into it; only values copied by
		// the time of a pause are stored.
		Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {
		// The time spent away is not played time.
		me_Update();
    }
    
    @Override
    public void dispose() {
    }
  
    // return absolute value
	public int abs(int i) {if (i>0) return(i); else return (i*-1); };
     
	// Add parking line to the map
	public void AddObject(boolean bParkable, int x, int y, int parksize, float angle, boolean bHasLine, boolean bInitiallyVisible)
	{
		// Takes the first unused entry and drops the request without notice if none is free. xorg,
		// yorg is the slot centre in map space. parksize is both the slack bCompleteMission allows
		// and the random scatter of the parked car.
		int i;
		
		for (i=0; i<DEF_MAXCARS; i++)
		{
			if (!g_Object[i].bLife)
			{
				g_Object[i].bLife=true;
				// bInitiallyVisible false leaves only the slot line. bCollision and the car
				// drawing skip invisible entries, and GameFrameMove re-shows only parkable ones,
				// so a hidden non-parkable slot stays empty for the whole level.
				g_Object[i].bVisible=bInitiallyVisible;
				g_Object[i].bParkable=bParkable;
				g_Object[i].bHasLine=bHasLine;
				g_Object[i].xorg=x;
				g_Object[i].yorg=y;
				// The slot direction is flipped by 180 degrees at random, so a slot given angle 90
				// ends up at 90 or 270.
				g_Object[i].angleorg=(Math.abs(rand.nextInt())%2)*180+angle;
				g_Object[i].iParkSize=parksize;

				// add parked car to the map
				g_Object[i].CarAngle=g_Object[i].angleorg+(Math.abs(rand.nextInt())%(parksize*2+1))-parksize;
				
				// Places the car so that the point 24 ahead of its centre along CarAngle lands on
				// the slot centre, the same point bCompleteMission tests for the player. The -96
				// undoes the +96 added when drawing, and each axis gets its own jitter of up to
				// parksize.
				g_Object[i].x=g_Object[i].xorg-96-FloatMath.sin(DEGREE2RAD*g_Object[i].CarAngle)*24+(Math.abs(rand.nextInt())%(parksize*2+1))-parksize;
				g_Object[i].y=g_Object[i].yorg-96+FloatMath.cos(DEGREE2RAD*g_Object[i].CarAngle)*24+(Math.abs(rand.nextInt())%(parksize*2+1))-parksize;
				// add car type
				g_Object[i].Type=(Math.abs(rand.nextInt())%DEF_TEXTURE_MAXCARS)+1;
				break;
			}
		}
	};
	// Add parking line to the map, default visible parking
	public void AddObject(boolean bParkable, int x, int y, int parksize, float angle, boolean bHasLine)
	{
		// The shorter overloads fill the omitted trailing arguments with angle 0, a painted line
		// and a visible car.
		AddObject(bParkable, x, y, parksize, angle, bHasLine, true);
	};
	// Add parking line to the map, default visible parking line 
	public void AddObject(boolean bParkable, int x, int y, int parksize, float angle)
	{
		AddObject(bParkable, x, y, parksize, angle, true, true);
	};
	// Add parking line to the map, default parking car
	public void AddObject(boolean bParkable, int x, int y, int parksize)
	{
		AddObject(bParkable, x, y, parksize, 0, true, true);
	};
    
	// Adjust interface according to the view orientation, call at init and at rotate screen
	public void AdjustInterface()
	{
		// Coordinates are in virtual space. In landscape the space is 800x480 and the 480-wide map
		// sits at x 112 or 192 beside the controls; in portrait it is 480x800 and the map starts
		// at y 128. Pads positioned by g_fMapx, g_fMapy stay in place over the map.
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				g_fMapx=112; g_fMapy=0;

				// With the wheel on the right, the accelerator and brake go to the left edge and
				// the map shifts left to leave room for the wheel.
				MoveScreenPad(g_spWheelIdx, 704, 384);
				MoveScreenPad(g_spAccelIdx, 48, 300, 120, 128);
				MoveScreenPad(g_spBrakeIdx, 48, 430, 120, 92);
				MoveScreenPad(g_spGearIdx, 720, 180);
			}
			else
			{
				g_fMapx=192; g_fMapy=0;

				MoveScreenPad(g_spWheelIdx, 96, 384);
				MoveScreenPad(g_spAccelIdx, 752, 300, 120, 128);
				MoveScreenPad(g_spBrakeIdx, 752, 430, 120, 92);
				MoveScreenPad(g_spGearIdx, 80, 180);
			}
			// A large 360x480 area tied to the map position; during STARTING and PLAYING,
			// GameFrameMove pauses when it is clicked.
			MoveScreenPad(g_spMenuIdx, (int)g_fMapx+300, 240, 360, 480);

			MoveScreenPad(g_spPracticeIdx, 480, 280);
			MoveScreenPad(g_spContestIdx, 694, 280);
			MoveScreenPad(g_spLeaderboardIdx, 480, 360);
			MoveScreenPad(g_spAchievementIdx, 694, 360);
			MoveScreenPad(g_spOptionIdx, 480, 440);
			MoveScreenPad(g_spStoreIdx, 694, 440);
			MoveScreenPad(g_spGameFeedIdx, 694, 440);

			MoveScreenPad(g_spLevelWheelIdx, 484, 200);
			

			MoveScreenPad(g_spStartBigIdx, 204, 380);
			MoveScreenPad(g_spBacktoMenuIdx, 596, 380);

			MoveScreenPad(g_spStoreNoAdIdx, 24, 45);
			MoveScreenPad(g_spStoreAccelIdx, 176, 45);
			MoveScreenPad(g_spStoreSpeedIdx, 328, 45);
			MoveScreenPad(g_spStoreDonationIdx, 24, 125);
			MoveScreenPad(g_spStoreWheelIdx, 176, 125);
			MoveScreenPad(g_spStoreBrakeIdx, 328, 125);

			// Sliders get only a new width here; a size of 0 leaves that dimension as it was.
			MoveScreenPad(g_spOptionAccelIdx, 30, 78, 220);
			MoveScreenPad(g_spOptionSpeedLimitIdx, 260, 78, 220);
			MoveScreenPad(g_spOptionBrakeSpeedIdx, 30, 148, 220);
			MoveScreenPad(g_spOptionWheelAngleIdx, 260, 148, 220);
			MoveScreenPad(g_spOptionWheelColorIdx, 30, 218, 170);

			MoveScreenPad(g_spOptionSoundIdx, 200, 218, 92);
			MoveScreenPad(g_spOptionVibrationIdx, 294, 218, 92);
			MoveScreenPad(g_spOptionWheelPosIdx, 388, 218, 92);
		}
		else
		{
			// Portrait places the map below a 128-high strip and puts all controls below it.
			g_fMapx=0; g_fMapy=128;

			if (g_bRightWheel){	// Right-hand wheel
				MoveScreenPad(g_spWheelIdx, 390, 710);
				MoveScreenPad(g_spAccelIdx, 140, 738, 88, 140);
				MoveScreenPad(g_spBrakeIdx, 50, 754, 88, 140);
			}
			else {	// left-hand wheel
				MoveScreenPad(g_spWheelIdx, 90, 710);
				// The left-hand layout passes no sizes, so the accelerator and brake keep whatever
				// size they last had, including sizes set by an earlier right-hand or landscape
				// layout.
				MoveScreenPad(g_spAccelIdx, 430, 738);
				MoveScreenPad(g_spBrakeIdx, 340, 754);
			}
			MoveScreenPad(g_spGearIdx, 240, 706);

			MoveScreenPad(g_spPracticeIdx, 128, 590);
			MoveScreenPad(g_spContestIdx, 352, 590);
			MoveScreenPad(g_spLeaderboardIdx, 128, 670);
			MoveScreenPad(g_spAchievementIdx, 352, 670);
			MoveScreenPad(g_spOptionIdx, 128, 724);
			MoveScreenPad(g_spStoreIdx, 352, 724);
			MoveScreenPad(g_spGameFeedIdx, 352, 724);
			MoveScreenPad(g_spMenuIdx, 240, 225, 480, 450);

			MoveScreenPad(g_spLevelWheelIdx, 240, 360);
			

			MoveScreenPad(g_spStartBigIdx, 240, 610);
			MoveScreenPad(g_spBacktoMenuIdx, 240, 720);

			MoveScreenPad(g_spStoreNoAdIdx, 21, 90);
			MoveScreenPad(g_spStoreDonationIdx, 171, 90);
			MoveScreenPad(g_spStoreAccelIdx, 21, 170);
			MoveScreenPad(g_spStoreSpeedIdx, 171, 170);
			MoveScreenPad(g_spStoreBrakeIdx, 21, 250);
			MoveScreenPad(g_spStoreWheelIdx, 171, 250);

			MoveScreenPad(g_spOptionAccelIdx, 32, 83, 280);
			MoveScreenPad(g_spOptionSpeedLimitIdx, 32, 139, 280);
			MoveScreenPad(g_spOptionBrakeSpeedIdx, 32, 195, 280);
			MoveScreenPad(g_spOptionWheelAngleIdx, 32, 251, 280);
			MoveScreenPad(g_spOptionWheelColorIdx, 32, 307, 280);

			MoveScreenPad(g_spOptionSoundIdx, 32, 363, 92);
			MoveScreenPad(g_spOptionVibrationIdx, 126, 363, 92);
			MoveScreenPad(g_spOptionWheelPosIdx, 220, 363, 92);
		}

		// Pause and ending buttons sit at the same map-relative spots in both orientations. Resume
		// and Next Level share a position; the modes that use them activate one or the other.
		MoveScreenPad(g_spNextLevelIdx, (int)g_fMapx+240, (int)g_fMapy+120);
		MoveScreenPad(g_spResumeIdx, (int)g_fMapx+240, (int)g_fMapy+120);
		MoveScreenPad(g_spRetryIdx, (int)g_fMapx+240, (int)g_fMapy+200);
		MoveScreenPad(g_spMainMenuIdx, (int)g_fMapx+240, (int)g_fMapy+280);
		MoveScreenPad(g_spHighScoreIdx, (int)g_fMapx+240, (int)g_fMapy+360);
	};

    // Check collision with other car & wall
    public boolean bCheckCollision()
    {
    	int i;
        float left, top;
        float xoffset, yoffset;
        
        // Any live, visible parked car within reach ends the check at once.
        for (i=0; i<DEF_MAXCARS; i++)
        {
			if (bCollision(i))
				return true;
        }
        // check collision with wall
        xoffset=FloatMath.sin(DEGREE2RAD*g_carangle);
    	yoffset=FloatMath.cos(DEGREE2RAD*g_carangle);

    	for (i=60; i>-24; i-=72)
    	{
    		left=g_x+96+i*xoffset;
    		top=g_y+96-i*yoffset;

    		if (left<25 || left>455)
    			return true;
    		if (top<25 || top>455)
    			return true;
    	}

        return false;
    }

    // Check collision between player car and parked car i
	boolean bCollision(int i)
	{
		// Compares the stored g_x, g_y with the car's x, y; both carry the same -96 offset from
		// their drawn centres, so the offset cancels.
		if (!g_Object[i].bLife)
			return false;
		if (!g_Object[i].bVisible)
			return false;
		// Cheap rejection: cars more than 189 apart on either axis cannot touch.
		if (g_Object[i].x>g_x+189)
			return false;
		if (g_Object[i].y>g_y+189)
			return false;
		if (g_x>g_Object[i].x+189)
			return false;
		if (g_y>g_Object[i].y+189)
			return false;

		Vector2 tpos = new Vector2(g_x, g_y);
		Vector2 cpos = new Vector2(g_Object[i].x, g_Object[i].y);
		Vector2 delta = tpos.sub(cpos);
		// Centres closer than 54 count as a hit.
		if (delta.len()<54)
			return true;
		
		// compare points along the length of both cars
		Vector2 tpos2 = new Vector2(FloatMath.sin(DEGREE2RAD*g_carangle), FloatMath.cos(DEGREE2RAD*g_carangle));
		Vector2 cpos2 = new Vector2(FloatMath.sin(DEGREE2RAD*g_Object[i].CarAngle), FloatMath.cos(DEGREE2RAD*g_Object[i].CarAngle));

		// Samples 4 points on each car's axis, at offsets 60, 36, 12 and -12, and tests all 16
		// pairs against the same 54 radius, treating each car as a row of circles.
		for (int a=60; a>-24; a-=24) {
		for (int b=60; b>-24; b-=24) {
			tpos.x=g_x+tpos2.x*a;
			tpos.y=g_y-tpos2.y*a;
			cpos.x=g_Object[i].x+cpos2.x*b;
			cpos.y=g_Object[i].y-cpos2.y*b;
			delta = tpos.sub(cpos);
			if (delta.len()<54)
				return true;
		} }
		return false;
	};

	// Check if the car is parked in the target slot with a matching direction
	public boolean bCompleteMission()
	{
		float x, y, angle1, angle2, diff;
		boolean bRet;				// if mission is completed
		
		bRet=false;
		// -1 or any other out-of-range index means there is no target, so nothing completes.
		if (g_iCurMission<0 || g_iCurMission>=DEF_MAXCARS)
			return(bRet);

		angle1=g_carangle;
		angle2=g_Object[g_iCurMission].angleorg;
		// Folding angles above 180 makes forward and reversed parking equal; the slot matches when
		// the folded difference is at most 9 or at least 171 degrees. For a car at 355 (175 after
		// folding) over a slot at 0, the difference is 175, which passes.
		if (angle1>180) angle1-=180;
		if (angle2>180) angle2-=180;
		if (angle1>angle2)
			diff=angle1-angle2;
		else
			diff=angle2-angle1;

		if (diff>9 && diff<171)
			return(bRet);

		// The test point is 24 ahead of the car's drawn centre, the same point AddObject puts on
		// the slot centre. It must lie within iParkSize+5 of xorg, yorg on each axis, so parksize
		// 11 gives a 32-wide square.
		x=g_x+96+FloatMath.sin(DEGREE2RAD*g_carangle)*24;
		y=g_y+96-FloatMath.cos(DEGREE2RAD*g_carangle)*24;
		
		if (x>g_Object[g_iCurMission].xorg+g_Object[g_iCurMission].iParkSize+5)
			return(bRet);
		if (y>g_Object[g_iCurMission].yorg+g_Object[g_iCurMission].iParkSize+5)
			return(bRet);
		if (x<g_Object[g_iCurMission].xorg-g_Object[g_iCurMission].iParkSize-5)
			return(bRet);
		if (y<=g_Object[g_iCurMission].yorg-g_Object[g_iCurMission].iParkSize-5)
			return(bRet);

		// Each true result counts one completion; GameFrameMove then moves the target to another
		// slot, so the same slot does not count again on the next frame.
		g_iMissionCompleted++;
		bRet=true;
	
		return(bRet);
	};

	public boolean bGetLandscapeMode() {
		return g_bLandscape;
	};

	// Change game mode to specified mode, Set private variables when required in this function
	public void ChangeGameMode(int iGameMode)
	{
		// Any switch except one to ENDING drops the uploading flag, so the submitting message can
		// only show on the ending screen.
		if (iGameMode!=GAMEMODE_ENDING)
			g_bUploadingScore=false;
		
		g_iLastGameMode=g_iGameMode;
		// Entering PLAYING restarts the timer GameRender uses to request an ad after 1.5 s;
		// leaving PLAYING for any other mode requests that the ad be hidden.
		if (iGameMode==GAMEMODE_PLAYING)
		{
			g_fAdShowingTime=0;
		}
		else
		if (g_iGameMode==GAMEMODE_PLAYING)
		{
			g_iShowHideAd=2;
		}
		g_iGameMode=iGameMode;
		
		// Modes that show a new screen call ClearPad first. PLAYING, PAUSE and ENDING only toggle
		// overlay pads, so the driving pads activated in STARTING stay in place.
		switch (g_iGameMode)
		{
		case GAMEMODE_MAINMENU:
			g_ScreenPad.ClearPad();
			g_ScreenPad.ActivatePad(g_spPracticeIdx);
			g_ScreenPad.ActivatePad(g_spContestIdx);
			g_ScreenPad.ActivatePad(g_spLeaderboardIdx);
			g_ScreenPad.ActivatePad(g_spAchievementIdx);
			break;
		case GAMEMODE_MAPSELECT:
			g_ScreenPad.ClearPad();
			g_ScreenPad.ActivatePad(g_spLevelWheelIdx);
			// Points the level wheel at the middle of the current level's sector. The wheel spans
			// -540..540 in 18 sectors of 60, so level 1 gives -510 and level 18 gives 510;
			// ProcessMapSelect and RenderMapSelect turn the angle back into a level.
			if (g_iLevel>0 && g_iLevel<=DEF_MAXLEVEL)
				g_ScreenPad.m_ScreenPad[g_spLevelWheelIdx].Angle=(g_iLevel-0.5f)*1080/DEF_MAXLEVEL-540;	// Levelwheel pad numbers go from left to right
			else
				g_ScreenPad.m_ScreenPad[g_spLevelWheelIdx].Angle=-540;

			g_ScreenPad.ActivatePad(g_spStartBigIdx);
			g_ScreenPad.ActivatePad(g_spBacktoMenuIdx);
			break;
		case GAMEMODE_STARTING:
			g_ScreenPad.ClearPad();

			// Resets the stage timers and rebuilds g_Object for g_iLevel before the driving pads
			// come on.
			InitGame();			// initiating stage data

			g_ScreenPad.ActivatePad(g_spWheelIdx);
			g_ScreenPad.ActivatePad(g_spAccelIdx);
			g_ScreenPad.ActivatePad(g_spBrakeIdx);
			g_ScreenPad.ActivatePad(g_spGearIdx);
			g_ScreenPad.ActivatePad(g_spMenuIdx);

			Assets.playSound(Assets.startSound);
			break;
		case GAMEMODE_PLAYING:
			g_ScreenPad.ActivatePad(g_spMenuIdx);

			g_ScreenPad.DeActivatePad(g_spResumeIdx);
			g_ScreenPad.DeActivatePad(g_spMainMenuIdx);
			g_ScreenPad.DeActivatePad(g_spRetryIdx);
			g_ScreenPad.DeActivatePad(g_spNextLevelIdx);
			g_ScreenPad.DeActivatePad(g_spHighScoreIdx);
			
			break;
		case GAMEMODE_PAUSE:
			g_ScreenPad.DeActivatePad(g_spMenuIdx);
			g_ScreenPad.ActivatePad(g_spResumeIdx);
			g_ScreenPad.ActivatePad(g_spRetryIdx);
			g_ScreenPad.ActivatePad(g_spMainMenuIdx);
			// InitApp sets this flag true and nothing in this class clears it, so the high score
			// button is shown here.
			if (g_bGameCenterAvailable)
				g_ScreenPad.ActivatePad(g_spHighScoreIdx);
			break;
		case GAMEMODE_ENDING:
			g_ScreenPad.DeActivatePad(g_spMenuIdx);

			// Next Level is offered only below the last stage.
			if (g_iLevel<DEF_MAXLEVEL)
				g_ScreenPad.ActivatePad(g_spNextLevelIdx);
			g_ScreenPad.ActivatePad(g_spRetryIdx);
			g_ScreenPad.ActivatePad(g_spMainMenuIdx);
			if (g_bGameCenterAvailable)
				g_ScreenPad.ActivatePad(g_spHighScoreIdx);

			break;
		case GAMEMODE_OPTION:
			g_ScreenPad.ClearPad();
			g_ScreenPad.ActivatePad(g_spBacktoMenuIdx);
			g_ScreenPad.ActivatePad(g_spOptionAccelIdx);
			g_ScreenPad.ActivatePad(g_spOptionSpeedLimitIdx);
			g_ScreenPad.ActivatePad(g_spOptionBrakeSpeedIdx);
			g_ScreenPad.ActivatePad(g_spOptionWheelAngleIdx);
			g_ScreenPad.ActivatePad(g_spOptionWheelColorIdx);
			g_ScreenPad.ActivatePad(g_spOptionSoundIdx);
			g_ScreenPad.ActivatePad(g_spOptionVibrationIdx);
			g_ScreenPad.ActivatePad(g_spOptionWheelPosIdx);
			break;
		case GAMEMODE_CONTEST:
			g_ScreenPad.ClearPad();
			g_ScreenPad.ActivatePad(g_spStartBigIdx);
			g_ScreenPad.ActivatePad(g_spBacktoMenuIdx);
			break;
		case GAMEMODE_STORE:
			g_ScreenPad.ClearPad();
			g_ScreenPad.ActivatePad(g_spBacktoMenuIdx);
			g_ScreenPad.ActivatePad(g_spStoreNoAdIdx);
			g_ScreenPad.ActivatePad(g_spStoreAccelIdx);
			g_ScreenPad.ActivatePad(g_spStoreSpeedIdx);
			g_ScreenPad.ActivatePad(g_spStoreBrakeIdx);
			g_ScreenPad.ActivatePad(g_spStoreWheelIdx);
			g_ScreenPad.ActivatePad(g_spStoreDonationIdx);
			break;
		} // switch (g_iGameMode)
	}

	/**
	 * Float absolute value used for the Manhattan distances in iFindNextMission and RearrangeCars.
	 */
	public float fabs(float a) {if (a>0) return(a); else return(-a);};
	public float fGetMapX() {return(g_fMapx);};		// return current location of map in X coordinate
	public float fGetMapY() {return(g_fMapy);};		// return current location of map in Y coordinate
	
	
	
	// Move player car to new position, steering wheel, acceleration and braking is computed in this subroutine
	public void FrameMoveObject()
	{
		int i, iCount;
		float fInterval;

		// wheel center button rearranges car positions
		if (g_ScreenPad.GetPadInfo(g_spWheelIdx).isClicked)
		{
			// play sound
			if (g_bPlaySound)
				Assets.playSound(Assets.hornSound);
			if (g_bVibration)
				me_gLastShakeTime=me_gOldTime;
			// The click is consumed before RearrangeCars, so the horn and the rearranging do not
			// repeat on later frames.
			g_ScreenPad.m_ScreenPad[g_spWheelIdx].isClicked=false;
			RearrangeCars();
		}

		// Modify speed according to external event
		if ((g_ScreenPad.GetPadInfo(g_spGearIdx).isOn)) {
			// While the gear pad is held, its position picks the gear: cy below 68 is reverse,
			// below 124 neutral, otherwise drive. The last gear stays when it is released.
			if (g_ScreenPad.m_ScreenPad[g_spGearIdx].cy<68) g_iGear=-1;
			else
			if (g_ScreenPad.m_ScreenPad[g_spGearIdx].cy<124) g_iGear=0;
			else
				g_iGear=1;
		}
		// Acceleration takes the sign of the gear, so in neutral it adds nothing and in reverse it
		// pushes the speed negative.
		if (g_ScreenPad.GetPadInfo(g_spAccelIdx).isOn) g_fSpeed += g_fAcceleration*g_iGear;
		if (g_ScreenPad.GetPadInfo(g_spBrakeIdx).isOn) {
			// Braking moves the speed toward zero by g_fBrakeSpeed and snaps it to 0 inside that
			// band, so it never overshoots.
			if (g_fSpeed<-g_fBrakeSpeed) g_fSpeed+=g_fBrakeSpeed;
			else if (g_fSpeed>g_fBrakeSpeed) g_fSpeed-=g_fBrakeSpeed;
			else
				g_fSpeed=0;
		}

		// Drag is a 0.2% loss plus a fixed 0.01 per frame, and anything within 0.01 of zero
		// becomes 0. From 10, one frame gives 9.98 - 0.01 = 9.97.
		g_fSpeed*=0.998f;
		if (g_fSpeed>0.01f) g_fSpeed-=0.01f;
		else
		if (g_fSpeed<-0.01f) g_fSpeed+=0.01f;
		else
			g_fSpeed=0;

		// In drive or reverse the car creeps toward 5 or -5 by 0.03 a frame without the
		// accelerator; higher speeds are left alone.
		if (g_iGear==1 && g_fSpeed<5) {
			g_fSpeed+=0.03f;
			if (g_fSpeed>5) g_fSpeed=5;
		} else
		if (g_iGear==-1 && g_fSpeed>-5) {
			g_fSpeed-=0.03f;
			if (g_fSpeed<-5) g_fSpeed=-5;
		}
		
		// The speed limit from options caps both directions.
		if (g_fSpeed>g_fSpeedLimit)	g_fSpeed=g_fSpeedLimit;
		if (g_fSpeed<-g_fSpeedLimit) g_fSpeed=-g_fSpeedLimit;

		// Steps per frame are |speed| times seconds times 60, with the seconds capped at 1/20.
		// Speed 16 at 60 fps gives 16 steps; at 10 fps the cap gives 48 instead of 96, which
		// limits how far the car moves between collision checks. Fractions are truncated, so at 60
		// fps a speed under 1 moves nothing.
		fInterval=g_fElapsedTime;
		if (fInterval>1.0f/20) fInterval=1.0f/20;
		if (g_fSpeed>0) {
			iCount=(int)(g_fSpeed*fInterval*60);
		} else {
			iCount=(int)(-g_fSpeed*fInterval*60);
		}

		///////////////////////////////////////////////////////////////////////
		// Move car using iCount
		///////////////////////////////////////////////////////////////////////
		for(i = 0; i < iCount; i++)
		{
			// Outside PLAYING (the STARTING countdown) the steps run but move nothing, so the car
			// stays on its mark while speed still builds.
			if (g_iGameMode==GAMEMODE_PLAYING)
			{
				//** MOVE CAR FOR 1 STEP TO CURRENT ANGLE
				if (g_fSpeed>0) {
					g_x+=FloatMath.sin(DEGREE2RAD*(g_carangle+g_wheelangle))*0.09f;
					g_y-=FloatMath.cos(DEGREE2RAD*(g_carangle+g_wheelangle))*0.09f;
					g_carangle+=g_wheelangle;
				} else {
					g_x-=FloatMath.sin(DEGREE2RAD*(g_carangle+g_wheelangle))*0.09f;
					g_y+=FloatMath.cos(DEGREE2RAD*(g_carangle+g_wheelangle))*0.09f;
					g_carangle-=g_wheelangle;
				}
				// return the wheel to center when released
				if (!g_ScreenPad.GetPadInfo(g_spWheelIdx).isOn)
				{
					if (g_ScreenPad.GetPadInfo(g_spWheelIdx).Angle>0.4f)
						g_ScreenPad.m_ScreenPad[g_spWheelIdx].Angle-=0.4f;
					else
					if (g_ScreenPad.GetPadInfo(g_spWheelIdx).Angle<-0.4f)
						g_ScreenPad.m_ScreenPad[g_spWheelIdx].Angle+=0.4f;
					else
						g_ScreenPad.m_ScreenPad[g_spWheelIdx].Angle=0;
				}
			}
			// Keeps the heading in 0..360, the range bCompleteMission's folding expects.
			if (g_carangle>360) g_carangle-=360;
			if (g_carangle<0) g_carangle+=360;
		}

		//** rotate wheel according to steering
		g_wheelangle=g_ScreenPad.GetPadInfo(g_spWheelIdx).Angle*g_fWheelAngle*0.000005f;
		g_LastMoveTime=me_gOldTime;

		return;
	};

	public void GameFrameMove()
	{
		// Movement comes before the pause, collision and mission checks, so they all see the new
		// position.
		FrameMoveObject();
		
		// pause when menu area is clicked
		if ((g_iGameMode==GAMEMODE_STARTING || g_iGameMode==GAMEMODE_PLAYING) && g_ScreenPad.GetPadInfo(g_spMenuIdx).isClicked){
			// paused
			g_ScreenPad.m_ScreenPad[g_spMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_PAUSE);
			return;
		}

		// A crash ends the run without any upload; OnCompleteLevel runs only after every mission
		// is done.
		if (bCheckCollision()) {
			// Crashed
			if (g_bPlaySound)
				Assets.playSound(Assets.crashSound);
			if (g_bVibration)
				me_gLastShakeTime=me_gOldTime;
			ChangeGameMode(GAMEMODE_ENDING);
		} else {
			if (bCompleteMission()) {
				// Mission Completed
				if (g_bPlaySound)
					Assets.playSound(Assets.clearSound);
				if (g_bVibration) {}
				// Finishing the last mission submits scores before the ending screen; otherwise a
				// new target is chosen.
				if (g_iMissionCompleted>=g_iMissionCount)
				{
					OnCompleteLevel();
					ChangeGameMode(GAMEMODE_ENDING);
				}
				else
				{
					int k;
					// choose a new target
					k=iFindNextMission();
					g_iLastMission=g_iCurMission;
					g_iCurMission=k;

					// show cars in all parkable slots except current and last target
					for (int i=0; i<DEF_MAXCARS; i++){
						if (i!=g_iCurMission && i!=g_iLastMission && g_Object[i].bParkable)
							g_Object[i].bVisible=true;
					}
				}
			}
		}
		
	};

	// Render game of a specified mode, command mode change when required
	public int GameRender()
	{
		// Ticks the clock once per frame before any mode logic, so every timer below uses the same
		// g_fElapsedTime.
		me_Update();
		switch (g_iGameMode)
		{
		case GAMEMODE_MAINMENU:
			ProcessMainMenu();
			RenderMainMenu();
			break;
		case GAMEMODE_MAPSELECT:
			ProcessMapSelect();
			RenderMapSelect();
			break;
		case GAMEMODE_STARTING:
			// The countdown lasts 4 seconds. The car is simulated but held in place by
			// FrameMoveObject, and the pause pad works.
			g_fStartingTime+=g_fElapsedTime;
			GameFrameMove();
			RenderObject();
			RenderStarting();
			if (g_fStartingTime>4) {
				ChangeGameMode(GAMEMODE_PLAYING);
			}
			break;
		case GAMEMODE_PLAYING:
			// Sets the ad request once, on the frame that crosses 1.5 s after entering PLAYING.
			if (g_fAdShowingTime<1.5f && g_fAdShowingTime+g_fElapsedTime>1.5f)
				g_iShowHideAd=1;
			g_fAdShowingTime+=g_fElapsedTime;

			// Only PLAYING time counts toward the score; pause and countdown do not.
			g_fPlayingTime+=g_fElapsedTime;
			GameFrameMove();
			RenderObject();
			break;
		case GAMEMODE_PAUSE:
			ProcessPauseMenu();
			RenderObject();
			break;
		case GAMEMODE_ENDING:
			ProcessEndingMenu();
			RenderObject();
			RenderEndingMenu();
			break;
		case GAMEMODE_OPTION:
			ProcessOption();
			RenderOption();
			break;
		case GAMEMODE_CONTEST:
			ProcessContest();
			RenderContest();
			break;
		case GAMEMODE_STORE:
			ProcessStore();
			RenderStore();
			break;
		}
		return 0;
	}

	// Find next target slot, preferring slots far from the current car position
	public int iFindNextMission(){
		// Candidate list sized for every entry; iCount counts how many are filled in the current
		// pass.
		int candidate[]=new int[DEF_MAXCARS];
		int i, iCount, iRet, iMinRange=156;
		float xorg, yorg;

		// Distances are Manhattan distances from the point 24 ahead of the car to each slot
		// centre.
		xorg=g_x+96+FloatMath.sin(DEGREE2RAD*g_carangle)*24;
		yorg=g_y+96-FloatMath.cos(DEGREE2RAD*g_carangle)*24;

		// try to choose a far candidate, excluding current and last target
		for (i=0,iCount=0; i<DEF_MAXCARS; i++)
		{
			// On the first call from InitMap both indices are -1, so these tests exclude nothing.
			if (i==g_iCurMission) continue;
			if (i==g_iLastMission) continue;
			if (!g_Object[i].bLife) continue;
			if (!g_Object[i].bParkable) continue;
			// The first pass wants a distance of at least 208 (156+52). From a point at (240,300),
			// a slot at (151,82) is 89+218 = 307 away and qualifies.
			if (fabs(g_Object[i].xorg-xorg)+fabs(g_Object[i].yorg-yorg)<iMinRange+52)
				continue;
			candidate[iCount]=i; iCount++;
		}
		if (iCount>0)
		{
			// Choosing a slot hides its parked car so the slot is free; every pass does the same.
			iRet=candidate[(Math.abs(rand.nextInt())%iCount)];
			g_Object[iRet].bVisible=false;
			return(iRet);
		}
		// try again with a smaller range
		for (i=0,iCount=0; i<DEF_MAXCARS; i++)
		{
			if (i==g_iCurMission) continue;
			if (i==g_iLastMission) continue;
			if (!g_Object[i].bLife) continue;
			if (!g_Object[i].bParkable) continue;
			// The second pass lowers the minimum distance to 156.
			if (fabs(g_Object[i].xorg-xorg)+fabs(g_Object[i].yorg-yorg)<iMinRange)
				continue;
			candidate[iCount]=i; iCount++;
		}
		if (iCount>0)
		{
			iRet=candidate[(Math.abs(rand.nextInt())%iCount)];
			g_Object[iRet].bVisible=false;
			return(iRet);
		}

		// try again including the last target slot
		for (i=0,iCount=0; i<DEF_MAXCARS; i++)
		{
			// The third pass keeps 156 but allows the previous target again.
			if (i==g_iCurMission) continue;
			if (!g_Object[i].bLife) continue;
			if (!g_Object[i].bParkable) continue;
			if (fabs(g_Object[i].xorg-xorg)+fabs(g_Object[i].yorg-yorg)<iMinRange)
				continue;
			candidate[iCount]=i; iCount++;
		}
		if (iCount>0)
		{
			iRet=candidate[(Math.abs(rand.nextInt())%iCount)];
			g_Object[iRet].bVisible=false;
			return(iRet);
		}

		// try again with an even smaller range (last target slot not included)
		iMinRange=120;
		for (i=0,iCount=0; i<DEF_MAXCARS; i++)
		{
			if (i==g_iCurMission) continue;
			if (i==g_iLastMission) continue;
			if (!g_Object[i].bLife) continue;
			if (!g_Object[i].bParkable) continue;
			if (fabs(g_Object[i].xorg-xorg)+fabs(g_Object[i].yorg-yorg)<iMinRange)
				continue;
			candidate[iCount]=i; iCount++;
		}
		if (iCount>0)
		{
			iRet=candidate[(Math.abs(rand.nextInt())%iCount)];
			g_Object[iRet].bVisible=false;
			return(iRet);
		}

		// choose candidate out of all available parking slots
		for (i=0,iCount=0; i<DEF_MAXCARS; i++)
		{
			// The last pass ignores distance and the previous target and takes any live parkable
			// slot except the current one.
			if (i==g_iCurMission) continue;
			if (!g_Object[i].bLife) continue;
			if (!g_Object[i].bParkable) continue;
			candidate[iCount]=i; iCount++;
		}
		if (iCount==0)
			iRet=g_iCurMission+1;
		else
			iRet=candidate[(Math.abs(rand.nextInt())%iCount)];
		g_Object[iRet].bVisible=false;
		return(iRet);
	};

	public int iGetAdAction() {
		return(g_iShowHideAd);
	};//1: request show ad, 2: request hide ad;
	public int iGetGameMode() {return(g_iGameMode);};
	public int iGetLevel() {return(g_iLevel);};


	///////////////////////////////////////////////////////////////////////
	// InitApp: Load & setup static values in the app and create screenpad
	///////////////////////////////////////////////////////////////////////
	public void InitApp() 
	{
		int i;

		// Initialize Variables
		g_bGameCenterAvailable=true;
		g_bWaitingForStore=false;
		g_bThankYou=false;
		g_bUploadingScore=false;

		g_bRightWheel=true;
		g_iLevel=1;
		g_iShowHideAd=0;
		me_gLastShakeTime=0.0f;
		me_gOldTime=0.0f;
		// Base of the clock; me_Update measures all time from here.
		me_lBaseTime=System.nanoTime();
		g_LastMoveTime=0.0f;
		g_fElapsedTime=0.0f;
		g_fPlayingTime=0.0f;
		g_fSavedTime=0.0f;
		g_fStartingTime=0.0f;

		// ProcessOption maps a slider fraction f to min + f*(max-min), so f = 0.5 for acceleration
		// gives 0.04 + 0.5*0.08 = 0.08.
		g_fAccelerationMin=0.04f;		// accelerating ratio
		g_fSpeedLimitMin=7;
		g_fBrakeSpeedMin=0.1f;			// decreasing speed
		g_fWheelAngleMin=16;
		// The defaults below stand at the middle of each option slider.
		g_fAccelerationMax=0.12f;
		g_fSpeedLimitMax=25;
		g_fBrakeSpeedMax=1.1f;
		g_fWheelAngleMax=40;
		g_fWheelColorMax=255;
		g_fWheelColorMin=0;

		g_bLandscape=false;
		g_fAcceleration=0.08f;		// accelerating ratio
		g_fSpeedLimit=16;
		g_fBrakeSpeed=0.6f;		// decreasing speed
		g_fWheelAngle=28;
		// RenderObject divides this by 256, so 160 gives a grey of 0.625.
		g_fWheelColor=160;
		g_bPlaySound=true;
		g_bRightWheel=true;
        
		// setup CarList
		for (i=0; i<DEF_MAXCARS; i++)
			g_Object[i]=new SCar();
        
		// load saved data
        me_Update();
		// Saved settings are read after the defaults, so stored sound, wheel side and vibration
		// override them.
		LoadData2();
		LoadData();
        
        //////////////////////////////////////////////////////////////////////
        // setup screenpad
        //////////////////////////////////////////////////////////////////////
		g_ScreenPad = new CScreenPad();
		// The pad must exist before AddPad, AdjustInterface and ChangeGameMode, all of which index
		// it.
		g_ScreenPad.Init();
        
		// The first two arguments are the type and the texture index; a texture of -1 makes
		// RenderScreenPad skip the pad. Positions are set afterwards by AdjustInterface.
		g_spWheelIdx= g_ScreenPad.AddPad(MEPT_ANALOG, 0, 0, 0, 192, 192);
		g_spLevelWheelIdx= g_ScreenPad.AddPad(MEPT_ANALOG, 0, 0, 0, 192, 192);
		g_spAccelIdx= g_ScreenPad.AddPad(MEPT_BUTTON, 1, 0, 0, 88, 128);
		g_spBrakeIdx= g_ScreenPad.AddPad(MEPT_BUTTON, 2, 0, 0, 88, 92);
		g_spGearIdx=g_ScreenPad.AddPad(MEPT_GEAR, -1, 0, 0, 64, 192);
		g_spMenuIdx= g_ScreenPad.AddPad(MEPT_CLICK, -1, 0, 0, 200, 200);
		g_spResumeIdx= g_ScreenPad.AddPad(MEPT_CLICK, 3, 0, 0, 192, 56);
		g_spNextLevelIdx= g_ScreenPad.AddPad(MEPT_CLICK, 4, 0, 0, 192, 56);
		g_spRetryIdx= g_ScreenPad.AddPad(MEPT_CLICK, 5, 0, 0, 192, 56);
		g_spMainMenuIdx= g_ScreenPad.AddPad(MEPT_CLICK, 6, 0, 0, 192, 56);
		g_spHighScoreIdx= g_ScreenPad.AddPad(MEPT_CLICK, 7, 0, 0, 192, 56);
		g_spPracticeIdx=g_ScreenPad.AddPad(MEPT_CLICK, 8, 0, 0, 192, 56);
		g_spContestIdx=g_ScreenPad.AddPad(MEPT_CLICK, 9, 0, 0, 192, 56);
		// The leaderboard button uses texture 7, the same as the high score button.
		g_spLeaderboardIdx=g_ScreenPad.AddPad(MEPT_CLICK, 7, 0, 0, 192, 56);
		g_spAchievementIdx=g_ScreenPad.AddPad(MEPT_CLICK, 10, 0, 0, 192, 56);
		g_spOptionIdx=g_ScreenPad.AddPad(MEPT_CLICK, 11, 0, 0, 192, 56);
		g_spStoreIdx=g_ScreenPad.AddPad(MEPT_CLICK, 12, 0, 0, 192, 56);
		g_spStartBigIdx=g_ScreenPad.AddPad(MEPT_CLICK, 13, 0, 0, 344, 80);
		g_spBacktoMenuIdx=g_ScreenPad.AddPad(MEPT_CLICK, 14, 0, 0, 344, 80);
		g_spStoreNoAdIdx=g_ScreenPad.AddPad(MEPT_CLICK, 15, 0, 0, 192, 56);
		g_spStoreAccelIdx=g_ScreenPad.AddPad(MEPT_CLICK, 16, 0, 0, 192, 56);
		g_spStoreSpeedIdx=g_ScreenPad.AddPad(MEPT_CLICK, 17, 0, 0, 192, 56);
		g_spStoreBrakeIdx=g_ScreenPad.AddPad(MEPT_CLICK, 18, 0, 0, 192, 56);
		g_spStoreWheelIdx=g_ScreenPad.AddPad(MEPT_CLICK, 19, 0, 0, 192, 56);
		g_spStoreDonationIdx=g_ScreenPad.AddPad(MEPT_CLICK, 20, 0, 0, 192, 56);
		g_spGameFeedIdx=g_ScreenPad.AddPad(MEPT_CLICK, 21, 0, 0, 192, 56);
		g_spOptionAccelIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, 0, -12, 280, 40);
		g_spOptionSpeedLimitIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 280, 40);
		g_spOptionBrakeSpeedIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 280, 40);
		g_spOptionWheelAngleIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 280, 40);
		g_spOptionWheelColorIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 280, 40);
		g_spOptionSoundIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 130, 40);
		g_spOptionWheelPosIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 130, 40);
		g_spOptionVibrationIdx=g_ScreenPad.AddPad(MEPT_GAUGE, -1, -12, -12, 130, 40);

        // Gives every pad its position for the current orientation before the first mode and
        // frame.
        AdjustInterface();
        ChangeGameMode(GAMEMODE_MAINMENU);
	};
	
	// Initiating internal data for a new game
	public void InitGame() 
	{
		// Resets both stage timers; the contest saved time carries across stages and is reset only
		// by ProcessContest.
		g_fStartingTime=0;
		g_fPlayingTime=0;
		
		// InitMap according to g_iLevel
		InitMap();
	};


	public void InitMap() 
	{
		int i;
		// Every entry is freed first, so cars left over from a larger earlier level cannot appear.
		for (i=0; i<DEF_MAXCARS; i++)
		{
			g_Object[i].bLife=false;
			g_Object[i].bParkable=false;
			g_Object[i].bVisible=false;
		}
		// Defaults for any level whose case does not override them.
		g_x=222; g_y=160;
		g_carangle=0;		// up
		g_wheelangle=0;
		g_fSpeed=0;
		// Starts in drive, so the car creeps forward once PLAYING begins.
		g_iGear=1;
		g_iMissionCount=1;
		g_iMissionCompleted=0;
		
		switch (g_iLevel)
		{
		case 1:
			// Five slots in a row at y 82, alternate ones parkable; one target is needed.
			AddObject(false, 63, 82 , 11);
			AddObject(true,  151, 82 , 11);
			AddObject(false, 239, 82 , 11);
			AddObject(true,  327, 82 , 11);
			AddObject(false, 415, 82 , 11);
			g_x=144; g_y=320; g_carangle=0;
			g_iMissionCount=1;
			break;
		case 2:
			AddObject(false, 88, 90, 10, 135);
			AddObject(true,  210, 90, 10, 135);
			AddObject(true,  332, 90, 10, 135);
			AddObject(false, 454, 90, 10, 135);

			AddObject(false, 88, 392, 10, 45);
			AddObject(true,  210, 392, 10, 45);
			AddObject(true,  332, 392, 10, 45);
			AddObject(false, 454, 392, 10, 45);

			g_x=-20; g_y=146; g_carangle=90;
			g_iMissionCount=2;
			break;
		case 3:
			AddObject(false, 43,  79 , 9);
			AddObject(true,  127, 79 , 9);
			AddObject(true,  211, 79 , 9);

			AddObject(false, 401, 43 , 9, 90);
			AddObject(true,  401, 127, 9, 90);

			AddObject(true,   269, 401, 9);
			AddObject(true,   353, 401, 9);
			AddObject(false,  437, 401, 9);

			AddObject(true,  79 , 353, 9, 90);
			AddObject(false,  79 , 437, 9, 90);

			g_x=144; g_y=166; g_carangle=0;
			g_iMissionCount=2;
			break;
		case 4:
			AddObject(true,  40, 77, 7);
			AddObject(true,  120, 77, 7);
			AddObject(false, 200, 77, 7);
			AddObject(true,  280, 77, 7);
			AddObject(true,  360, 77, 7);
			AddObject(false, 440, 77, 7);

			// Hidden, non-parkable slots: painted lines with no car and no collision for the whole
			// level.
			AddObject(false, 40, 229, 7, 0, true, false);	//hidden
			AddObject(false, 120, 229, 7, 0, true, false);	//hidden
			AddObject(false, 200, 229, 7);
			AddObject(false, 280, 229, 7, 0, true, false);	//hidden
			AddObject(false, 360, 229, 7, 0, true, false);	//hidden
			AddObject(false, 440, 229, 7);
			
			g_x=130; g_y=272; g_carangle=270;
			g_iMissionCount=2;
			break;
		case 5:
			AddObject(false, 40, 77, 7);
			AddObject(true,  120, 77, 7);
			AddObject(true,  200, 77, 7);
			AddObject(true,  280, 77, 7);
			AddObject(true,  360, 77, 7);
			AddObject(false, 440, 77, 7);

			AddObject(true,  77, 279, 7, 90);
			AddObject(true,  77, 359, 7, 90);
			AddObject(false, 77, 439, 7, 90);
			AddObject(true,  403, 279, 7, 90);
			AddObject(true,  403, 359, 7, 90);
			AddObject(false, 403, 439, 7, 90);
			
			g_x=144; g_y=232; g_carangle=0;
			g_iMissionCount=2;
			break;
		case 6:
			AddObject(true,  163, 43, 8, 90);
			AddObject(true,  317, 43, 8, 90);
			AddObject(true,  163, 437, 8, 90);
			AddObject(true,  317, 437, 8, 90);

			AddObject(false,  44, 86, 8);
			AddObject(true,  44, 240, 8);
			AddObject(false,  44, 394, 8);

			AddObject(false,  436, 86, 8);
			AddObject(true,   436, 240, 8);
			AddObject(false,  436, 394, 8);
			
			g_x=144; g_y=156; g_carangle=0;
			g_iMissionCount=2;
			break;
		case 7:
			AddObject(true, 165, 160, 7, 90);
			AddObject(true, 165, 240, 7, 90);
			AddObject(true, 165, 320, 7, 90);
			AddObject(true, 315, 160, 7, 90);
			AddObject(true, 315, 240, 7, 90);
			AddObject(true, 315, 320, 7, 90);
			
			g_x=338; g_y=270; g_carangle=0;
			g_iMissionCount=2;
			break;
		case 8:
			AddObject(false, 18, 39, 5, 90);
			AddObject(false, 166, 39, 5, 90);
			AddObject(false, 314, 39, 5, 90);
			AddObject(false, 462, 39, 5, 90);

			AddObject(false, 18, 115, 5, 90);
			AddObject(true, 166, 115, 5, 90);
			AddObject(true, 314, 115, 5, 90);
			AddObject(false, 462, 115, 5, 90);

			AddObject(false, 18, 293, 5, 90);
			AddObject(true, 166, 293, 5, 90);
			AddObject(true, 314, 293, 5, 90);
			AddObject(false, 462, 293, 5, 90);

			AddObject(false, 50, 405, 5);
			AddObject(false, 126, 405, 5);
			AddObject(false, 202, 405, 5);
			AddObject(false, 278, 405, 5);
			AddObject(false, 354, 405, 5);
			AddObject(false, 430, 405, 5);
			
			g_x=14; g_y=108; g_carangle=90;
			g_iMissionCount=2;
			break;
		case 9:
			AddObject(false, 76, 50, 5, 90);
			AddObject(true, 76, 126, 5, 90);
			AddObject(true, 76, 202, 5, 90);
			AddObject(true, 76, 278, 5, 90);
			AddObject(true, 76, 354, 5, 90);
			AddObject(false, 76, 430, 5, 90);

			AddObject(false, 329, 50, 5, 90);
			AddObject(true, 329, 126, 5, 90);
			AddObject(true, 329, 202, 5, 90);
			AddObject(true, 329, 278, 5, 90);
			AddObject(true, 329, 354, 5, 90);
			AddObject(false, 329, 430, 5, 90);

			AddObject(false, 441, 92, 5);
			AddObject(false, 441, 240, 5);
			AddObject(false, 441, 388, 5);
			
			g_x=108; g_y=0; g_carangle=180;
			g_iMissionCount=3;
			break;
		case 10:
			AddObject(false, 38, 21, 4);
			AddObject(true, 38, 167, 4);
			AddObject(true, 38, 313, 4);
			AddObject(false, 38, 459, 4);

			AddObject(false, 240, 129, 4, 90);
			AddObject(true, 240, 203, 4, 90);
			AddObject(true, 240, 277, 4, 90);
			AddObject(false, 240, 351, 4, 90);

			AddObject(false, 442, 21, 4);
			AddObject(true, 442, 167, 4);
			AddObject(true, 442, 313, 4);
			AddObject(false, 442, 459, 4);

			g_x=262; g_y=250; g_carangle=0;
			g_iMissionCount=3;
			break;
		case 11:
			AddObject(false, 18, 76, 4);
			AddObject(false, 92, 76, 4);
			AddObject(false, 166, 76, 4);
			AddObject(false, 240, 76, 4);
			AddObject(false, 314, 76, 4);
			AddObject(false, 388, 76, 4);
			AddObject(false, 462, 76, 4);

			AddObject(false, 18, 404, 4);
			AddObject(true,  92, 404, 4);
			AddObject(true,  166, 404, 4);
			AddObject(true,  240, 404, 4);
			AddObject(true,  314, 404, 4);
			AddObject(true,  388, 404, 4);
			AddObject(false, 462, 404, 4);

			// bHasLine false gives a visible, non-parkable car with no painted slot, an obstacle
			// only.
			AddObject(false,  78, 195, 4, 90, false);
			AddObject(false, 240, 195, 4, 90, false);
			AddObject(false, 402, 195, 4, 90, false);
			
			g_x=144; g_y=180; g_carangle=90;
			g_iMissionCount=4;
			break;
		case 12:
			AddObject(false, 168, 130, 3, 90);
			AddObject(true, 168, 200, 3, 90);
			AddObject(true, 168, 270, 3, 90);
			AddObject(true, 168, 340, 3, 90);

			AddObject(false, 312, 130, 3, 90);
			AddObject(true, 312, 200, 3, 90);
			AddObject(true, 312, 270, 3, 90);
			AddObject(true, 312, 340, 3, 90);

			g_x=336; g_y=220; g_carangle=0;
			g_iMissionCount=4;
			break;
		case 13:
			AddObject(false, 26, 37, 3, 90);
			AddObject(true, 169, 37, 3, 90);
			AddObject(true, 312, 37, 3, 90);
			AddObject(false, 455, 37, 3, 90);

			AddObject(false, 135, 240, 3);
			AddObject(true,   205, 240, 3);
			AddObject(true,   275, 240, 3);
			AddObject(false, 345, 240, 3);

			AddObject(false, 26, 443, 3, 90);
			AddObject(true, 169, 443, 3, 90);
			AddObject(true, 312, 443, 3, 90);
			AddObject(false, 455, 443, 3, 90);

			g_iMissionCount=4;
			g_x=80; g_y=264; g_carangle=90;
			break;
		case 14:
			AddObject(false, 72, 27, 2, 90);
			AddObject(false, 72, 97, 2, 90);
			AddObject(true, 72, 167, 2, 90);			
			AddObject(false, 72, 237, 2, 90);
			AddObject(true, 72, 307, 2, 90);			
			AddObject(false, 72, 377, 2, 90);			
			AddObject(false, 72, 447, 2, 90);

			AddObject(false, 408, 27, 2, 90);
			AddObject(false, 408, 97, 2, 90);
			AddObject(true, 408, 167, 2, 90);			
			AddObject(false, 408, 237, 2, 90);
			AddObject(true, 408, 307, 2, 90);			
			AddObject(false, 408, 377, 2, 90);			
			AddObject(false, 408, 447, 2, 90);

			AddObject(false, 240, 130, 2, 0, false);
			AddObject(false, 240, 350, 2, 0, false);

			g_x=208; g_y=266; g_carangle=0;
			g_iMissionCount=4;
			break;
		case 15:
			AddObject(false, 90, 38, 2, 90, false);
			AddObject(false, 225, 38, 2, 90, false);
			AddObject(false, 360, 38, 2, 90, false);

			AddObject(true, 128, 406, 2, 0);			
			AddObject(false, 198, 406, 2, 0);
			AddObject(false, 357, 318, 2, 0, false);

			AddObject(false, 67, 222, 2, 90, false);
			AddObject(false, 202, 222, 2, 90, false);
			AddObject(false, 338, 222, 2, 90, false);

			AddObject(true, 74, 132, 2, 90);			
			
			g_x=-44; g_y=308; g_carangle=0;
			g_iMissionCount=2;
			break;
		case 16:
			AddObject(false, 72, 24, 1, 90);
			AddObject(false, 212, 24, 1, 90);
			AddObject(false, 352, 24, 1, 90);
			
			AddObject(false, 39, 140, 1);
			AddObject(false, 107, 140, 1);
			AddObject(false, 175, 140, 1);
			AddObject(false, 243, 140, 1);
			AddObject(false, 311, 140, 1);
			AddObject(false, 379, 177, 1, 0, false);
			AddObject(true, 447, 140, 1);

			AddObject(true, 36, 408, 1);
			AddObject(false, 104, 367, 1, 0, false);
			AddObject(false, 172, 408, 1);

			AddObject(false, 240, 408, 1);
			AddObject(false, 308, 408, 1);
			AddObject(false, 376, 408, 1);
			AddObject(false, 444, 408, 1);
			
			g_x=-28; g_y=160; g_carangle=90;
			g_iMissionCount=2;
			break;
		case 17:
			AddObject(true, 75, 75, 1, 45);
			AddObject(true, 171, 75, 1, 45);
			AddObject(true, 267, 75, 1, 45);
			AddObject(true, 363, 75, 1, 45);
			AddObject(false, 459, 75, 1, 45);
			AddObject(true, 75, 405, 1, 45);
			AddObject(true, 171, 405, 1, 45);
			AddObject(true, 267, 405, 1, 45);
			AddObject(true, 363, 405, 1, 45);
			AddObject(false, 459, 405, 1, 45);

			AddObject(false, 132, 240, 1, 90, false);
			AddObject(false, 348, 240, 1, 90, false);
			
			g_x=0; g_y=204; g_carangle=90;
			g_iMissionCount=4;
			break;
		// Any level outside 1..17, including 18, uses this layout.
		default:	// last stage
			AddObject(true, 72, 444, 1, 90);
			AddObject(true, 240, 240, 1);
			
			AddObject(false, 112, 153,1,0,false);
			AddObject(false, 240, 112, 1, 90, false);
			AddObject(false, 368, 153, 1, 0, false);
			AddObject(false, 368, 327, 1, 0, false);
			AddObject(false, 75, 360, 1, 90, false);
			AddObject(false, 240, 360, 1, 90, false);
			
			g_x=92; g_y=338; g_carangle=90;
			g_iMissionCount=2;
			break;
		}
		
		// choose first target slot
		g_iLastMission=-1;
		g_iCurMission=-1;
		g_iCurMission=iFindNextMission();
	};
  
      
    public float me_GetElapsedTime() { return g_fElapsedTime; }
    
    public void me_Update() {
        // All timers are in seconds since InitApp, taken from System.nanoTime.
        float newTime =  (System.nanoTime() - me_lBaseTime) / 1000000000.0f;
        // The gap is measured from the previous call, whoever made it. InitApp and resume also
        // call this, so the next frame's gap starts from their call.
        g_fElapsedTime = newTime - me_gOldTime;
        me_gOldTime = newTime;
    }
   
    // MoveScreenPad: moves, and optionally resizes screenpad nb # [idx]
    public void MoveScreenPad(int idx, int x, int y, int szx, int szy)
    {
        // Sizes of 0 or less keep the pad's current size; the shorter overloads pass 0.
        g_ScreenPad.m_ScreenPad[idx].x=x;
        g_ScreenPad.m_ScreenPad[idx].y=y;
        if (szx>0) g_ScreenPad.m_ScreenPad[idx].szx=szx;
        if (szy>0) g_ScreenPad.m_ScreenPad[idx].szy=szy;
    };

    // MoveScreenPad: moves screenpad nb # [idx], resizing its width only
    public void MoveScreenPad(int idx, int x, int y, int szx)
    {
        MoveScreenPad(idx, x, y, szx, 0);
    };
    
    // MoveScreenPad: moves screenpad nb # [idx], without resizing (see alternate function)
    public void MoveScreenPad(int idx, int x, int y)
    {
    	MoveScreenPad(idx, x, y, 0, 0);
    };

	public void OnCompleteLevel() {
		int iLevel, iScore, iContestScore;
		
		iLevel=g_iLevel;
		// The score is the stage time in hundredths of a second, so 42.37 s gives 4237.
		iScore=(int)(g_fPlayingTime*100);	// centi-second
		// A stage finished within 180 s adds its unused time to the total. For 42.37 s that adds
		// 137.63 s, and the contest score is the running total times 100.
		if (g_fPlayingTime<180)
			g_fSavedTime+=180-g_fPlayingTime;
		iContestScore=(int)(g_fSavedTime*100);
		
		// When the flag is set, the contest board gets the running total in contest mode, the
		// level's board gets the stage time, and the level's achievement is unlocked.
		if (g_bGameCenterAvailable)
		{
			// upload contest score
			if (g_bContestMode)
				UploadContestScore(iContestScore);
			UploadLevelScore(iLevel, iScore);
			
			UploadAchievement(iLevel);
		}
	};

	public void ProcessContest() {
		// Start begins a contest from level 1 with the saved total cleared; both pads are checked
		// every frame and each click is consumed.
		if (g_ScreenPad.GetPadInfo(g_spStartBigIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spStartBigIdx].isClicked=false;
			
			g_bContestMode=true;
			g_fSavedTime=0;
			g_iLevel=1;
			ChangeGameMode(GAMEMODE_STARTING);
		} 
		if (g_ScreenPad.GetPadInfo(g_spBacktoMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spBacktoMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 
	};

	// ProcessEndingMenu: Process button action on GAMEMODE_ENDING mode
	public void ProcessEndingMenu() {
		if (g_ScreenPad.GetPadInfo(g_spNextLevelIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spNextLevelIdx].isClicked=false;
			// The clamp keeps the level within 1..18, although the button is offered only below
			// the last level.
			g_iLevel++;
			if (g_iLevel>DEF_MAXLEVEL)	// if final level is reached
			{
				g_iLevel=DEF_MAXLEVEL;
			}
			ChangeGameMode(GAMEMODE_STARTING);
		}
		if (g_ScreenPad.GetPadInfo(g_spRetryIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spRetryIdx].isClicked=false;
			// Retry during a contest leads back to the contest screen, whose Start begins again
			// from level 1 with the total cleared.
			if (g_bContestMode)
				ChangeGameMode(GAMEMODE_CONTEST);
			else
				ChangeGameMode(GAMEMODE_STARTING);
		} 
		if (g_ScreenPad.GetPadInfo(g_spMainMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spMainMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 

		// Show score to the user
		if (g_ScreenPad.GetPadInfo(g_spHighScoreIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spHighScoreIdx].isClicked=false;
			Dashboard.openLeaderboards();
		}
	};

	// ProcessMainMenu: Process button action on main menu
	public void ProcessMainMenu() {
		if (g_ScreenPad.GetPadInfo(g_spPracticeIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spPracticeIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAPSELECT);
		} 
		if (g_ScreenPad.GetPadInfo(g_spContestIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spContestIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_CONTEST);
		}
		if (g_ScreenPad.GetPadInfo(g_spLeaderboardIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spLeaderboardIdx].isClicked=false;
			Dashboard.openLeaderboards();
		}
		if (g_ScreenPad.GetPadInfo(g_spAchievementIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spAchievementIdx].isClicked=false;
			Dashboard.openAchievements();
		}
		if (g_ScreenPad.GetPadInfo(g_spOptionIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spOptionIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_OPTION);
		} 
		if (g_ScreenPad.GetPadInfo(g_spGameFeedIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spGameFeedIdx].isClicked=false;
			Dashboard.open();
		}
	};
	
	public void ProcessMapSelect() {
		if (g_ScreenPad.GetPadInfo(g_spStartBigIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spStartBigIdx].isClicked=false;

			// Inverse of the mapping in ChangeGameMode: 60 degrees per level counted from -540,
			// truncated and made 1-based. Angle -510 gives 30*18/1080 = 0.5, truncated to 0, so
			// level 1. The clamps cover angles at or past the ends.
			g_iLevel=(int)((g_ScreenPad.m_ScreenPad[g_spLevelWheelIdx].Angle+540)*DEF_MAXLEVEL/1080)+1;
			if (g_iLevel<1) g_iLevel=1;
			if (g_iLevel>DEF_MAXLEVEL) g_iLevel=DEF_MAXLEVEL;

			g_bContestMode=false;
			ChangeGameMode(GAMEMODE_STARTING);
		} 
		if (g_ScreenPad.GetPadInfo(g_spBacktoMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spBacktoMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 
	};

	public void ProcessStore() {
		if (g_ScreenPad.GetPadInfo(g_spBacktoMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spBacktoMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 
	};

	// ProcessOption: Process touchscreen control on setting page
	public void ProcessOption() {
		// While a slider is held its value is updated every frame, mapping the pad's Angle as a
		// fraction between the option's min and max. None of these five values is copied into
		// Settings.
		if (g_ScreenPad.GetPadInfo(g_spOptionAccelIdx).isOn) {
			g_fAcceleration=g_ScreenPad.GetPadInfo(g_spOptionAccelIdx).Angle*(g_fAccelerationMax-g_fAccelerationMin)+g_fAccelerationMin;
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionSpeedLimitIdx).isOn) {
			g_fSpeedLimit=g_ScreenPad.GetPadInfo(g_spOptionSpeedLimitIdx).Angle*(g_fSpeedLimitMax-g_fSpeedLimitMin)+g_fSpeedLimitMin;
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionBrakeSpeedIdx).isOn) {
			g_fBrakeSpeed=g_ScreenPad.GetPadInfo(g_spOptionBrakeSpeedIdx).Angle*(g_fBrakeSpeedMax-g_fBrakeSpeedMin)+g_fBrakeSpeedMin;
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionWheelAngleIdx).isOn) {
			g_fWheelAngle=g_ScreenPad.GetPadInfo(g_spOptionWheelAngleIdx).Angle*(g_fWheelAngleMax-g_fWheelAngleMin)+g_fWheelAngleMin;
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionWheelColorIdx).isOn) {
			g_fWheelColor=g_ScreenPad.GetPadInfo(g_spOptionWheelColorIdx).Angle*(g_fWheelColorMax-g_fWheelColorMin)+g_fWheelColorMin;
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionSoundIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spOptionSoundIdx].isClicked=false;
			// Toggle pads count as on when their Angle is 0.5 or more.
			if (g_ScreenPad.m_ScreenPad[g_spOptionSoundIdx].Angle<0.5) g_bPlaySound=false;
			else g_bPlaySound=true;
			SaveData();
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionVibrationIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spOptionVibrationIdx].isClicked=false;
			if (g_ScreenPad.m_ScreenPad[g_spOptionVibrationIdx].Angle<0.5) g_bVibration=false;
			else g_bVibration=true;
			SaveData2();
		} 
		if (g_ScreenPad.GetPadInfo(g_spOptionWheelPosIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spOptionWheelPosIdx].isClicked=false;
			if (g_ScreenPad.m_ScreenPad[g_spOptionWheelPosIdx].Angle<0.5) g_bRightWheel=false;
			else g_bRightWheel=true;

			// Changing the wheel side relays out the pads at once.
			AdjustInterface();

			SaveData();
		} 
		if (g_ScreenPad.GetPadInfo(g_spBacktoMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spBacktoMenuIdx].isClicked=false;
			// Leaving options copies every setting this class saves into Settings; pause writes
			// them to storage.
			SaveData2();
			SaveData();
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 
	};

	// ProcessPauseMenu: Process button action on pause button
	public void ProcessPauseMenu() {
		if (g_ScreenPad.GetPadInfo(g_spResumeIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spResumeIdx].isClicked=false;
			// Resume restores the mode recorded when pause was entered, STARTING or PLAYING, with
			// the pads of play: entering STARTING again would start the stage anew.
			int iLastGameMode=g_iLastGameMode;
			ChangeGameMode(GAMEMODE_PLAYING);
			g_iGameMode=iLastGameMode;
		} 
		if (g_ScreenPad.GetPadInfo(g_spRetryIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spRetryIdx].isClicked=false;
			if (g_bContestMode)
				ChangeGameMode(GAMEMODE_CONTEST);
			else
				ChangeGameMode(GAMEMODE_STARTING);
		} 
		if (g_ScreenPad.GetPadInfo(g_spMainMenuIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spMainMenuIdx].isClicked=false;
			ChangeGameMode(GAMEMODE_MAINMENU);
		} 

		// Show score to the user
		if (g_ScreenPad.GetPadInfo(g_spHighScoreIdx).isClicked) {
			g_ScreenPad.m_ScreenPad[g_spHighScoreIdx].isClicked=false;
			Dashboard.openLeaderboards();
		}
	};
	
	// RearrangeCars: Align nearby parked cars to the center of their slots
	public void RearrangeCars() {
		int i;
		float xorg, yorg;

		// Measures from 60 ahead of the car's centre and resets each visible parked car within a
		// Manhattan distance of 150 to its slot's exact angle and position, removing the jitter
		// AddObject added.
		xorg=g_x+96+FloatMath.sin(DEGREE2RAD*g_carangle)*60;
		yorg=g_y+96-FloatMath.cos(DEGREE2RAD*g_carangle)*60;
		for (i=0; i<DEF_MAXCARS; i++)
		{
			if (g_Object[i].bLife && g_Object[i].bVisible && 
					fabs(xorg-g_Object[i].xorg)+
					fabs(yorg-g_Object[i].yorg)<150)
			{
				g_Object[i].CarAngle=g_Object[i].angleorg;
				g_Object[i].x=g_Object[i].xorg-96-FloatMath.sin(DEGREE2RAD*g_Object[i].CarAngle)*24;
				g_Object[i].y=g_Object[i].yorg-96+FloatMath.cos(DEGREE2RAD*g_Object[i].CarAngle)*24;
			}
		}
	};

	public void RenderContest() {
		batcher.beginBatch(Assets.items);
		if (g_bLandscape) {
			Assets.font.drawText(batcher, "3 MINUTES ARE GIVEN FOR EACH", 150, 130);
			Assets.font.drawText(batcher, "STAGE IN CONTEST MODE.", 150, 160);
			Assets.font.drawText(batcher, "TOTAL SCORE IS CALCULATED BY", 150, 220);
			// The batch is ended and restarted before the last line in both layouts, so no single
			// batch carries all the text; this batcher was constructed with a size of 100.
			batcher.endBatch();
			batcher.beginBatch(Assets.items);
			Assets.font.drawText(batcher, "ADDING SAVED TIME IN EACH STAGE.", 150, 250);
		}
		else
		{
			Assets.font.drawText(batcher, "3 MINUTES ARE GIVEN FOR", 40, 230);
			Assets.font.drawText(batcher, "EACH STAGE IN CONTEST MODE.", 40, 260);
			Assets.font.drawText(batcher, "TOTAL SCORE IS CALCULATED", 40, 320);
			Assets.font.drawText(batcher, "BY ADDING SAVED TIME IN", 40, 350);
			batcher.endBatch();
			batcher.beginBatch(Assets.items);
			Assets.font.drawText(batcher, "EACH STAGE.", 40, 380);
		}
		batcher.endBatch();

		// Show Buttons
		RenderScreenPad();
	};

	public void RenderEndingMenu() {
		// The message flashes. (int)(seconds*2) is even during the first half of each second: at
		// 7.3 s it is 14, so the text shows; at 7.6 s it is 15, so it does not.
		if (g_bUploadingScore && (int)(me_gOldTime*2)%2==0)
		{
			batcher.beginBatch(Assets.items);
			Assets.font.drawText(batcher, "SUBMITTING YOUR RECORD", 56+g_fMapx, 275+g_fMapy);
			Assets.font.drawText(batcher, "PLEASE WAIT", 110+g_fMapx, 290+g_fMapy);
			batcher.endBatch();
		}
	};

	public void RenderMainMenu() {
		batcher.beginBatch(Assets.button);
		if (g_bLandscape)
			batcher.drawSprite(160, 330, Assets.backgroundRegion);
		else
			batcher.drawSprite(190, 330, Assets.backgroundRegion);
		batcher.endBatch();
		batcher.beginBatch(Assets.items);
		if (g_bLandscape)
			Assets.font.drawText(batcher, "PRESS MENU KEY TO TOGGLE GAMEFEED.", 240, 460);
		else {
			Assets.font.drawText(batcher, "PRESS MENU KEY TO", 104, 750);
			Assets.font.drawText(batcher, "TOGGLE GAMEFEED.", 100, 770);
		}
		batcher.endBatch();

		// Show Buttons
		RenderScreenPad();
	};

	public void RenderMapSelect() {
		int iCurLevel;	
		// Same sector mapping as ProcessMapSelect, clamped to 0..17, so the label shows the level
		// Start would pick.
		iCurLevel=(int)((g_ScreenPad.m_ScreenPad[g_spLevelWheelIdx].Angle+540)*DEF_MAXLEVEL/1080);
		if (iCurLevel<0) iCurLevel=0;
		if (iCurLevel>=DEF_MAXLEVEL) iCurLevel=DEF_MAXLEVEL-1;
		String Text;
		Text="STAGE "+(iCurLevel+1);
        batcher.beginBatch(Assets.items);
		if (g_bLandscape)
			Assets.font.drawText(batcher, Text, 230, 190);
		else
			Assets.font.drawText(batcher, Text, 186, 190);
        batcher.endBatch();

		// Show Buttons
		RenderScreenPad();
	};

	public void RenderObject() {
		int i;
		
		// Draw parking area
		batcher.beginBatch(Assets.cars);
		for (i=0; i<DEF_MAXCARS; i++)
		{
			if (g_Object[i].bLife && g_Object[i].bHasLine)
			{
				batcher.drawSprite(g_Object[i].xorg+g_fMapx, g_Object[i].yorg+g_fMapy, g_Object[i].angleorg, Assets.m_texArea[g_Object[i].iParkSize]);
			}
		}
		// Draw other cars
		for (i=0; i<DEF_MAXCARS; i++)
		{
			if (g_Object[i].bLife && g_Object[i].bVisible)
			{
				// Parked car positions carry the -96 offset, so +96 puts the sprite centre back;
				// the player car gets the same offset below.
				batcher.drawSprite(g_Object[i].x+g_fMapx+96, g_Object[i].y+g_fMapy+96, g_Object[i].CarAngle, Assets.m_texCars[g_Object[i].Type]);
			}
		}
		batcher.endBatch();
		
		batcher.beginBatch(Assets.road);
		batcher.drawSprite(g_fMapx+240, g_fMapy+240, Assets.roadRegion);
		batcher.endBatch();
		
		//draw target text
		if ((g_iGameMode==GAMEMODE_PLAYING || g_iGameMode==GAMEMODE_STARTING) && g_iCurMission>=0 && g_iCurMission<DEF_MAXCARS)
		{
			if ((int)(me_gOldTime*2)%2==0) {	//flash
				glGraphics.getGL().glColor4f(1,1,0,1);
				batcher.beginBatch(Assets.items);
				//yellow
				Assets.font.drawText(batcher, "PARK", g_Object[g_iCurMission].xorg-25+g_fMapx, g_Object[g_iCurMission].yorg-13+g_fMapy+2);
				Assets.font.drawText(batcher, "HERE", g_Object[g_iCurMission].xorg-25+g_fMapx, g_Object[g_iCurMission].yorg+13+g_fMapy+0);
				batcher.endBatch();
				glGraphics.getGL().glColor4f(1,1,1,1);
			}
		}

		// Show front wheels
		if (g_fWheelColor>1)
		{
			glGraphics.getGL().glColor4f(g_fWheelColor/256, g_fWheelColor/256, g_fWheelColor/256, 1);
			batcher.beginBatch(Assets.cars);
			// The front wheels sit 64 from the car centre at 23 degrees either side of the
			// heading. Their turn is the per-step wheel angle times 300, so 0.014 shows as 4.2
			// degrees.
			batcher.drawSprite(g_x+g_fMapx+96+FloatMath.sin(DEGREE2RAD*(g_carangle+23))*64, g_y+g_fMapy+96-FloatMath.cos(DEGREE2RAD*(g_carangle+23))*64, 
					g_carangle+g_wheelangle*300, Assets.m_texRing);
			batcher.drawSprite(g_x+g_fMapx+96+FloatMath.sin(DEGREE2RAD*(g_carangle-23))*64, g_y+g_fMapy+96-FloatMath.cos(DEGREE2RAD*(g_carangle-23))*64, 
					g_carangle+g_wheelangle*300, Assets.m_texRing);
			batcher.endBatch();
			glGraphics.getGL().glColor4f(1,1,1,1);
		}
		// Draw player car
		batcher.beginBatch(Assets.cars);
		batcher.drawSprite(g_x+g_fMapx+96, g_y+g_fMapy+96, g_carangle, Assets.m_texCars[0]);
		// The gear indicator is drawn at the gear pad's position, since RenderScreenPad draws
		// nothing for that pad.
		if (g_iGear<0)
			batcher.drawSprite(g_ScreenPad.m_ScreenPad[g_spGearIdx].x, g_ScreenPad.m_ScreenPad[g_spGearIdx].y, Assets.m_texGearR);//gear
		else
		if (g_iGear>0)
			batcher.drawSprite(g_ScreenPad.m_ScreenPad[g_spGearIdx].x, g_ScreenPad.m_ScreenPad[g_spGearIdx].y, Assets.m_texGearD);//gear
		else
			batcher.drawSprite(g_ScreenPad.m_ScreenPad[g_spGearIdx].x, g_ScreenPad.m_ScreenPad[g_spGearIdx].y, Assets.m_texGearN);//gear
		
		// number of remaining missions
		for (i=0; i<g_iMissionCount-g_iMissionCompleted; i++)
		{
			if (g_bLandscape)
			{
				if (g_bRightWheel)
					batcher.drawSprite(30, i*20+100, 270, Assets.m_texRedMini);
				else
					batcher.drawSprite(640, i*20+100, 270, Assets.m_texRedMini);
			}
			else
			{
				if (g_bRightWheel)
					batcher.drawSprite(i*20+12, 630, Assets.m_texRedMini);
				else
					batcher.drawSprite(i*20+264, 630, Assets.m_texRedMini);
			}
		}
		batcher.endBatch();
		
		String Text;

		//Draw stage
		batcher.beginBatch(Assets.items);
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				Assets.font.drawText(batcher, "STAGE", 22, 12);
			}
			else{
				Assets.font.drawText(batcher, "STAGE", 1, 1);
			}
		}
		else{
			Assets.font.drawText(batcher, "STAGE", 10, 88);
		}
		Text=""+g_iLevel;
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				Assets.font.drawText(batcher, Text, 44, 34);
			}
			else
			{
				Assets.font.drawText(batcher, Text, 443, 13);
			}
		}
		else
		{
			Assets.font.drawText(batcher, Text, 100, 88);
		}
		
		//Draw speed
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				Assets.font.drawText(batcher, "SPEED", 22 , 56);
			}
			else
			{
				Assets.font.drawText(batcher, "SPEED", 430, 31);
			}
		}
		else{
			Assets.font.drawText(batcher, "SPEED", 10, 112);
		}
		
		//Draw speed value
		if (g_iGameMode==GAMEMODE_PLAYING)
			Text=""+Math.abs((int)g_fSpeed);
		else
			Text="00";
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				Assets.font.drawText(batcher, Text, 44, 78);
			}
			else
			{
				Assets.font.drawText(batcher, Text, 443, 43);
			}
		}
		else
		{
			Assets.font.drawText(batcher, Text, 100, 112);					
		}
		// For example, 75.5 s shows as CR 1 15 50.
		Text="CR "+(int)g_fPlayingTime/60+" "+(int)g_fPlayingTime%60+" "+(int)(g_fPlayingTime*100)%100;//minutes, seconds and hundredths of a second
		if (g_bLandscape)
		{
			if (g_bRightWheel)
			{
				Assets.font.drawText(batcher, Text, 604, 14);
			}
			else
			{
				Assets.font.drawText(batcher, Text, 4, 0);
			}
		}
		else
		{
			Assets.font.drawText(batcher, Text, 320, 112);
		}
		// The saved-time line appears only in contest mode.
		if (g_bContestMode)
		{
			Text="ST "+(int)g_fSavedTime/60+" "+(int)g_fSavedTime%60+" "+(int)(g_fSavedTime*100)%100;//minutes, seconds and hundredths of a second
			if (g_bLandscape)
			{
				if (g_bRightWheel)
				{
					Assets.font.drawText(batcher, Text, 604, 36);
				}
				else
				{
					Assets.font.drawText(batcher, Text, 4, 36);
				}
			}
			else
			{
				Assets.font.drawText(batcher, Text, 320, 88);
			}
		}
		batcher.endBatch();
            
		// Show Buttons
		RenderScreenPad();
	};

	public void RenderOption() {
		RenderScreenPad();
	};

	public void RenderScreenPad() {
		int i;
		GL10 gl;
		gl = glGraphics.getGL();

		// Show Buttons
		batcher.beginBatch(Assets.button);
		// Scans every slot up to DEF_MAX_SCREENPAD and draws only active pads with a texture; the
		// GAUGE and GEAR types have no case, so nothing is drawn for them here.
		for (i=0; i<DEF_MAX_SCREENPAD; i++)
		{
			if (g_ScreenPad.m_ScreenPad[i].isActive)
			{
		       if (g_ScreenPad.m_ScreenPad[i].iTexture<0)
		    	   continue;	// pad without texture
		       int iTexture=g_ScreenPad.m_ScreenPad[i].iTexture;
		       switch (g_ScreenPad.m_ScreenPad[i].Type){
		       case MEPT_ANALOG:
		  			// Analog pads are drawn with additive blending, in a batch of their own, since a
		  			// batch draws at endBatch. The normal alpha blend must be restored afterwards,
		  			// or every later sprite would also be additive.
		  			batcher.endBatch();
		  			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		  			batcher.beginBatch(Assets.button);
		  			batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x, g_ScreenPad.m_ScreenPad[i].y, g_ScreenPad.m_ScreenPad[i].Angle, Assets.m_texButton[iTexture]);
		  			batcher.endBatch();
		  			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		  			batcher.beginBatch(Assets.button);
		          break;
		       case MEPT_BUTTON:
		          // A held accelerator (texture 1) or brake (texture 2) is drawn through the
		          // drawSprite overload that takes 1 and 0.8 before the region, offset in y by 8
		          // or 4.
		          if (iTexture==1 && g_ScreenPad.m_ScreenPad[i].isOn)
		        	  batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x, g_ScreenPad.m_ScreenPad[i].y+8, 1, 0.8f, Assets.m_texButton[iTexture]);
		          else
		          if (iTexture==2 && g_ScreenPad.m_ScreenPad[i].isOn)
		        	  batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x, g_ScreenPad.m_ScreenPad[i].y+4, 1, 0.8f, Assets.m_texButton[iTexture]);
		          else
		        	  batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x, g_ScreenPad.m_ScreenPad[i].y, Assets.m_texButton[iTexture]);
		          break;
		       case MEPT_CLICK:
		          // Held click buttons shift by 4 on both axes.
		          if (g_ScreenPad.m_ScreenPad[i].isOn) batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x+4, g_ScreenPad.m_ScreenPad[i].y+4, Assets.m_texButton[iTexture]);
		          else
		           	 batcher.drawSprite(g_ScreenPad.m_ScreenPad[i].x, g_ScreenPad.m_ScreenPad[i].y, Assets.m_texButton[iTexture]);
		          break;
		       }
			}
		}
		batcher.endBatch();
	};

	public void RenderStarting() {
		// Nothing is shown in the first second, then images 3, 2 and 1 for one second each;
		// GameRender switches to PLAYING after 4 s.
		if (g_fStartingTime>1) {
			batcher.beginBatch(Assets.button);
			if (g_fStartingTime>3)
				batcher.drawSprite(g_fMapx+240, g_fMapy+240, Assets.m_texCount1);
			else
				if (g_fStartingTime>2)
					batcher.drawSprite(g_fMapx+240, g_fMapy+240, Assets.m_texCount2);
				else
					batcher.drawSprite(g_fMapx+240, g_fMapy+240, Assets.m_texCount3);
			batcher.endBatch();
		}
	};
	
	public void RenderStore() {
		// Show Buttons
		RenderScreenPad();
	};
   	
	public void RotateGameView(boolean bLandscape) {
		// Same relayout present performs when it detects a rotation.
		g_bLandscape=bLandscape;
		AdjustInterface();
	}

	public void SetAdAction() {
		g_iShowHideAd=0;	// 1: show adbannerview 2: hide adbannerview
	};

	public void UploadLevelScore(int iLevel, int iScore) {
		// Levels outside 1..18 upload nothing. Each level maps to its own leaderboard, and the
		// callback ignores the result.
		if (iLevel<1 || iLevel>DEF_MAXLEVEL)
			return;
		Score s = new Score(iScore, null);
		Leaderboard l;
		switch(iLevel)
		{
		case 1: l = new Leaderboard("979006"); break;
		case 2: l = new Leaderboard("979016"); break;
		case 3: l = new Leaderboard("982376"); break;
		case 4: l = new Leaderboard("982386"); break;
		case 5: l = new Leaderboard("982396"); break;
		case 6: l = new Leaderboard("982406"); break;
		case 7: l = new Leaderboard("982476"); break;
		case 8: l = new Leaderboard("982486"); break;
		case 9: l = new Leaderboard("982556"); break;
		case 10: l = new Leaderboard("982566"); break;
		case 11: l = new Leaderboard("982576"); break;
		case 12: l = new Leaderboard("982586"); break;
		case 13: l = new Leaderboard("982596"); break;
		case 14: l = new Leaderboard("982606"); break;
		case 15: l = new Leaderboard("982616"); break;
		case 16: l = new Leaderboard("982626"); break;
		case 17: l = new Leaderboard("982636"); break;
		case 18: l = new Leaderboard("982646"); break;
		default: return;
		}
		s.submitTo(l, new Score.SubmitToCB() {
			@Override public void onSuccess(boolean newHighScore) {
			}
		});
	};

	public void UploadContestScore(int iScore) {
		// The contest total goes to one leaderboard; the callback ignores the result.
		Score s = new Score(iScore, null);
		Leaderboard l = new Leaderboard("982656");
		s.submitTo(l, new Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean newHighScore) {
			}
		});
	};
		
    
	public void UploadAchievement(int iLevel){
		// Unlocks the finished level's achievement; both the success and failure callbacks do
		// nothing.
		if (iLevel<1 || iLevel>DEF_MAXLEVEL)
			return;

		Achievement a;
		switch(iLevel)
		{
		case 1: a = new Achievement("1358222"); break;
		case 2: a = new Achievement("1358212"); break;
		case 3: a = new Achievement("1358202"); break;
		case 4: a = new Achievement("1358192"); break;
		case 5: a = new Achievement("1358182"); break;
		case 6: a = new Achievement("1358172"); break;
		case 7: a = new Achievement("1358162"); break;
		case 8: a = new Achievement("1358152"); break;
		case 9: a = new Achievement("1358142"); break;
		case 10: a = new Achievement("1358132"); break;
		case 11: a = new Achievement("1358122"); break;
		case 12: a = new Achievement("1358112"); break;
		case 13: a = new Achievement("1358102"); break;
		case 14: a = new Achievement("1358092"); break;
		case 15: a = new Achievement("1358082"); break;
		case 16: a = new Achievement("1358072"); break;
		case 17: a = new Achievement("1357862"); break;
		case 18: a = new Achievement("1357852"); break;
		default: return;
		}
		a.unlock(new Achievement.UnlockCB() {
			@Override public void onSuccess(boolean newUnlock) {
			}
			
			@Override public void onFailure(String exceptionMessage) {}
		});
	};

	public void SaveData()
	{
		// Copies only sound and wheel side into Settings; Settings.save in pause writes them to
		// storage.
		Settings.soundEnabled=g_bPlaySound;
		Settings.rightWheel=g_bRightWheel;
	};

	public void LoadData()
	{
		// Called in InitApp after the defaults, so the stored values win.
		g_bPlaySound=Settings.soundEnabled;
		g_bRightWheel=Settings.rightWheel;
	};

	public void SaveData2()
	{
		// ProcessOption calls this when vibration is toggled and when options close.
		Settings.vibration=g_bVibration;
	};

	public void LoadData2()
	{
		g_bVibration=Settings.vibration;
	};
}

/*
 * Android activity running the game on the GLGame base and overlaying an ad view and a game feed
 * view on its frame layout. It creates CGame as the start screen and keeps it in mygame, because
 * the key handling and the ad polling read its mode. On the first surface creation it loads
 * settings and assets, and on later ones it only reloads assets. A Handler loop starts one second
 * after creation and repeats every 200 ms, showing or hiding the ad by orientation and game mode
 * until onDestroy removes it.
 */
package com.obvora.parking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;
import com.openfeint.gamefeed.GameFeedSettings;
import com.openfeint.gamefeed.GameFeedView;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.daum.mobilead.AdConfig;
import net.daum.mobilead.AdHttpListener;
import net.daum.mobilead.MobileAdView;

public class ParKingActivity extends GLGame implements AdHttpListener {
	
	CGame mygame;
	GameFeedView gameFeedView;
	/**
	 * Set to null in onDestroy; every ad helper checks for null before using it.
	 */
	public MobileAdView adView= null;
	/**
	 * Set from the screen size at creation and updated on orientation change; CheckAd reads it.
	 */
	boolean bLandscape= false;
	boolean firstTimeCreate= true;
	boolean adShowing= true; 
	boolean bShowingGameFeed= false;
	Handler mHandler;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AdConfig.setClientId("YOUR_AD_CLIENT_ID");		
    	adView = new MobileAdView(this);
        
        adView.setRequestInterval(12);
        adView.setAdListener(this);
        adView.setVisibility(View.VISIBLE);
        
		// Picks the shorter screen side: an 800x480 screen gives 480 and marks landscape.
		int shortWidth= screenWidth;
		if(screenWidth> screenHeight)
		{
			shortWidth= screenHeight;
			bLandscape= true;
		}
        frameLayout.addView(adView, shortWidth, shortWidth);
        
        Map<String, Object> settings = new HashMap<String, Object>();
		// The feed sits at the bottom, animates in, and starts hidden until the Menu key shows it.
		settings.put("com.openfeint.gamebar.Alignment", GameFeedSettings.AlignmentType.BOTTOM);
		settings.put("com.openfeint.gamebar.AnimateIn", true);
		gameFeedView = new GameFeedView(this, settings);
        gameFeedView.hide();
        gameFeedView.addToLayout(frameLayout);
        
		mHandler = new Handler(); 
		// The first CheckAd runs after 1000 ms; from then on it schedules itself.
		mHandler.postDelayed(new Runnable() {
		    public void run() {
		    	ParKingActivity.this.CheckAd();
		    }
		}, 1000); 
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Removing every pending callback stops the CheckAd loop so it does not run after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		 
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}
    
	@Override
	public void failedDownloadAd_AdListener(int errorno, String errMsg) {
	}

	@Override
	public void didDownloadAd_AdListener() {
	}
	
	@Override
	public Screen getStartScreen() {	
		mygame= new CGame(this);		
		return mygame;
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		super.onSurfaceCreated(gl, config);
		// Later surface creations skip Settings.load and only call Assets.reload.
		if(firstTimeCreate)
		{
			Settings.load(getFileIO());
			Assets.load(this);
            firstTimeCreate= false;
        }
    	else
    	{
    		Assets.reload();
    	}
	}
	
	public void onPause() 
	{
        super.onPause();
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{    
        // The Back key closes the game feed first; otherwise starting and playing pause, the main
        // menu exits and other modes return to the main menu.
        if(keyCode == KeyEvent.KEYCODE_BACK ){    
        	if(bShowingGameFeed)
        	{
        		bShowingGameFeed= false;
    			gameFeedView.hide();
        	}
        	else
        	{
	            if(mygame.g_iGameMode== mygame.GAMEMODE_PLAYING || mygame.g_iGameMode== mygame.GAMEMODE_STARTING)
	            {
	            	mygame.ChangeGameMode(mygame.GAMEMODE_PAUSE);
	            }
	            else
	            {
	            	if(mygame.g_iGameMode== mygame.GAMEMODE_MAINMENU)
	            		finish();
	            	else
	            		mygame.ChangeGameMode(mygame.GAMEMODE_MAINMENU);
	            	return true;
	            }
        	}  
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU ){    
        	// While starting or playing, Menu pauses the game before it can toggle the feed.
        	if(mygame.g_iGameMode== mygame.GAMEMODE_PLAYING || mygame.g_iGameMode== mygame.GAMEMODE_STARTING)
            {
            	mygame.ChangeGameMode(mygame.GAMEMODE_PAUSE); 
            	return true;
            }
        	if(bShowingGameFeed)
        	{
        		bShowingGameFeed= false;
    			gameFeedView.hide();
    			return true;
        	}
    		else
    		{
    			bShowingGameFeed= true;
    			gameFeedView.show();
    			return true;
    		}
        }
        // Every key-up returns true, so none is passed on to the default handling.
        return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    // The ad is hidden or shown at once; CheckAd refines this on its next tick from the game
	    // mode.
	    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	bLandscape= true;
	    	HideAd();
	    } 
	    else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	bLandscape= false;
	    	ShowAd();
	    }
	}
	
	/**
	 * Re-posts itself every 200 ms until onDestroy, and reads mygame without a null check. In
	 * landscape the ad is hidden only in play.
	 */
	public void CheckAd()
	{
		if(adView!= null)
		{
			if(bLandscape){
				if(mygame.g_iGameMode== mygame.GAMEMODE_PLAYING)
					HideAd();
				else
					ShowAd();
			}
			else{
				ShowAd();
			}
		}
		
	 	mHandler.postDelayed(new Runnable() {
	 		public void run() {
	 			ParKingActivity.this.CheckAd();
	 	    }
	 	}, 200);
	}
	
	public void HideAd()
	{
		if(adView!= null)
		{
			// Shrinks the view to a 1x1 layout instead of changing its visibility, so it stays
			// attached.
			adView.layout(0, 0, 1, 1);
			adShowing= false;
		}
	}
	
	public void ShowAd()
	{
		if(adView!= null)
		{
			// Restores a fixed 480x72 pixel layout at the top-left corner.
			adView.layout(0, 0, 480, 72);
			adShowing= true;
		}
	}
}

/*
 * Game class that owns a shared SpriteBatch, the main menu and the level being played, and moves
 * between levels. goToLevel disposes the previous level, builds the requested one and starts its
 * loading screen, while numbers past the last level show the congratulations menu instead.
 * Progress is kept as the highest unlocked level in GamePreferences, which goToNextLevel raises
 * after a two second pause.
 */
package com.welritro;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.welritro.screens.Level_1;
import com.welritro.screens.Level_2;
import com.welritro.screens.Level_3;
import com.welritro.screens.Level_4;
import com.welritro.screens.Level_5;
import com.welritro.screens.ScreenLevel;
import com.welritro.screens.ScreenMainMenu;

public class MyGame extends Game{
	/**
	 * Every Stage built by StageScreen and ScreenLoader uses this batch, so it must exist before
	 * any screen is constructed.
	 */
	public static SpriteBatch BATCH; 
	
	private boolean isPlayingLvl, isGameCompleted, soundOn;
	private Statics statics; 
	public static ScreenLevel playingLevel;
	private GamePreferences preferences;	
	private ScreenMainMenu scrMainMenu;
	
	
	private Level_1 level1;
	private Level_2 level2;
	private Level_3 level3;
	private Level_4 level4;
	private Level_5 level5;



	@Override
	public void create() {	
		statics = new Statics();
		BATCH = new SpriteBatch();		
		preferences = new GamePreferences("preferencias_escape_floor_game");
		
		soundOn =true;
		
		isPlayingLvl = false; 		
		isGameCompleted = false;		


		scrMainMenu = new ScreenMainMenu(this);		
		scrMainMenu.startToLoadStage();	
		
		
	}
	
	
	
	public void playGame() {
		goToLevel(getLevelMaxAllowed());
	}
	
	public void goToLevel(int level) {
		
		// The move to the congratulations branch already disposed the last level, so this flag
		// keeps that level from being disposed a second time.
		if(playingLevel != null && !isGameCompleted) 
			playingLevel.dispose();
		
		switch(level) {
		
		case 1: level1 = new Level_1(this); 		
				break;
				
		case 2: level2 = new Level_2(this);
				break;
				
		case 3: level3 = new Level_3(this);
				break;
				
		case 4: level4 = new Level_4(this);
				break;
				
		case 5: level5 = new Level_5(this);
				break;
				
		// Any number outside 1 to 5, for example 6 after finishing level 5, lands here and shows
		// the congratulations menu with no return button.
		default: scrMainMenu.setSubMenu(scrMainMenu.getCongrats(), 0.2f);
				scrMainMenu.hideReturningButton();
				setScreen(scrMainMenu);
				
				isPlayingLvl = false; 
				isGameCompleted = true; 
				return;
		
		}
		// startToLoadStage is called on the static playingLevel, so the level just built must be
		// the one stored there.
		ScreenLevel.numLevel = level; 
		playingLevel.startToLoadStage();
		
				
		isPlayingLvl = true; 
		isGameCompleted = false;
		

	}
	
	public void goToNextLevel() {
		// The MoveByAction moves nothing and serves as a two second timer, with input switched off
		// so no touches or keys reach the screen during the pause.
		playingLevel.addAction(new MoveByAction() {
			@Override
			protected void begin() {
				super.begin();				
				setDuration(2f);
				Gdx.input.setInputProcessor(null);
			}
			
			@Override
			protected void end() {
				int nextLevel = playingLevel.getNumLevel() + 1;
				// The unlock only grows: finishing level 3 with 3 unlocked saves 4, while
				// replaying level 2 leaves it at 3.
				if(nextLevel > getLevelMaxAllowed())
					setLevelMaxAllowed(nextLevel);
								
				goToLevel(nextLevel);
			}
		});
		
	}
		
	
	public void reset() {
		preferences.setLevelMaxAllowed(1);		
	}
	
	public MyGame yo() {
		return this; 
	}
	
	public void restartLevel() {
		if(isPlayingLvl) 
			goToLevel(playingLevel.getNumLevel());
			
	}
	
	public void options() {
		scrMainMenu.setSubMenu(scrMainMenu.getOptions(),0f);
		setScreen(scrMainMenu);
	}
	
	public void returnToCurrentLevel() {
		setScreen(playingLevel);
	}
	
	public boolean isPlayingLevel() {
		return isPlayingLvl;
	}
	
	public boolean isSoundOn() {
		return soundOn;
	}
	
	public int getLevelMaxAllowed() {
		return preferences.getLevelMaxAllowed(); 
	}
	
	public void setSound(boolean soundOn) {
		this.soundOn = soundOn;
	}
	
	public void setLevelMaxAllowed(int numLevel) {
		preferences.setLevelMaxAllowed(numLevel);
	}


	public void mostrarAdmob() {		
	}

	public void moreGames() {
	}


	public void rateus() {
	}


	public void shareus() {		
	}


	public void help() {
	}


	public void goNewGames() {
	}
	
}

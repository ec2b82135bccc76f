/*
 * Saves the highest allowed level number under one key in named libGDX preferences.
 */
package com.welritro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {
	protected Preferences preferences_; 
	
	
	public GamePreferences(String preferencesName) {
		this.preferences_ = Gdx.app.getPreferences(preferencesName); 	
	}
	
	public void setLevelMaxAllowed(int numLevel) { 
		preferences_.putInteger("levelMaxAllowed", numLevel);
		// Flushing writes the change to storage right away.
		preferences_.flush();
	}
	
	public int getLevelMaxAllowed() {
		// Returns 1 until a value has been saved.
		return preferences_.getInteger("levelMaxAllowed",1); 
	}
		
}

/*
 * Desktop entry point that opens an LWJGL3 window titled for the game and runs MyGame in it.
 */
package com.welritro.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welritro.MyGame;
import com.welritro.StageScreen;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Escape Floor");
		// The cast truncates the float screen sizes to whole pixels.
		config.setWindowedMode((int) StageScreen.SCR_WIDTH, (int) StageScreen.SCR_HEIGHT);
		new Lwjgl3Application(new MyGame(), config);
	}
}

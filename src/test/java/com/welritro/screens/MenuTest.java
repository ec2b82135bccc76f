/*
 * Tests of the main menu, its submenus and the level's option button, each played by touches at
 * stage coordinates. Every test makes its own GameHarness on its own preferences folder, so the
 * saved progress of one test cannot reach another. Progress is written with savedProgress and read
 * back with levelMaxAllowed.
 */
package com.welritro.screens;

import static org.junit.Assert.*;

import org.junit.Test;

import com.welritro.GameHarness;
import com.welritro.MyGame;
import com.welritro.actors.RegionActor;
import com.welritro.actors.specialactors.FloatingButton;

/** The main menu's jobs, touched as a player touches them */
public class MenuTest {
	// main menu
	static final float PLAY_X = 455, PLAY_Y = 263, SELECT_X = 163, SELECT_Y = 263;
	/**
	 * All the buttons in the top row share BUTTONS_Y.
	 */
	static final float SOUND_X = 238, OPTIONS_X = 110, INFO_X = 667, RESET_X = 798, BUTTONS_Y = 545;
	// options
	static final float RESTART_X = 647, RESTART_Y = 280, MAIN_X = 647, MAIN_Y = 406, RATE_X = 255, RATE_Y = 406;
	static final float SHARE_X = 255, SHARE_Y = 280, RETURN_X = 446, RETURN_Y = 147;
	// a level's option button
	static final float LEVEL_OPTIONS_X = 837, LEVEL_OPTIONS_Y = 543;

	@Test
	public void playOpensTheHighestLevelReachedOrTheCongratulationsOnceAllAreDone() {
		GameHarness h = new GameHarness("play");
		h.mainMenu();
		// The progress is saved after the menu is already showing, and Play still opens level 3,
		// so Play reads the progress when it is touched.
		h.savedProgress(3);
		h.touch(PLAY_X, PLAY_Y);
		h.waitFor(Level_3.class);

		// Progress 6 is past the last level, 5, so Play leaves the menu as the screen and shows
		// the congratulations submenu instead.
		GameHarness done = new GameHarness("play-done");
		ScreenMainMenu menu = done.mainMenu();
		done.savedProgress(6);
		done.touch(PLAY_X, PLAY_Y);
		done.seconds(0.3f);
		assertSame(menu, done.game.getScreen());
		assertSame(menu.getCongrats(), menu.currentSubMenu_);

		done.touch(469, 139); // back to the main menu
		// Reset followed by Play must start again from level 1.
		done.touch(RESET_X, BUTTONS_Y);
		done.touch(PLAY_X, PLAY_Y);
		Level_1 level = done.waitFor(Level_1.class);
		done.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		done.touch(RESTART_X, RESTART_Y);
		done.waitUntil("a new level 1", () -> done.game.getScreen() instanceof Level_1 && done.game.getScreen() != level);
		// Zero loaded assets means the abandoned level's asset manager has unloaded everything it
		// held.
		assertEquals("the level left is disposed", 0, level.getManager().getLoadedAssets());
	}

	@Test
	public void levelSelectOpensOnlyTheLevelsReached() {
		GameHarness h = new GameHarness("select");
		ScreenMainMenu menu = h.mainMenu();
		h.savedProgress(3);
		h.touch(SELECT_X, SELECT_Y);
		assertSame(menu.getSelectLvl(), menu.currentSubMenu_);

		// Level 4 is beyond the saved progress of 3, so after half a second the screen must still
		// be the menu.
		h.touch(439, 244); // level 4, not reached yet
		h.seconds(0.5f);
		assertSame(menu, h.game.getScreen());

		h.touch(597, 415); // level 2
		h.waitFor(Level_2.class);
	}

	@Test
	public void optionsRestartTheLevelReturnToItOrGoToTheMainMenuAndCallThePlatformHooks() {
		// Slot 0 records rateus and slot 1 records shareus. The subclass overrides both, so the
		// touches can be seen without any platform code.
		final boolean[] hooks = new boolean[2];
		GameHarness h = new GameHarness("options", true, new MyGame() {
			public void rateus() { hooks[0] = true; }
			public void shareus() { hooks[1] = true; }
		});
		ScreenMainMenu menu = h.mainMenu();
		h.touch(OPTIONS_X, BUTTONS_Y);
		assertSame(menu.getOptions(), menu.currentSubMenu_);
		// The options were opened from the main menu, so no level exists to return to, and
		// whatever the touch hits at the return spot is not a FloatingButton.
		assertFalse("no level to return to", h.stage().hit(RETURN_X, RETURN_Y, true) instanceof FloatingButton);
		h.touch(RATE_X, RATE_Y);
		h.touch(SHARE_X, SHARE_Y);
		assertTrue(hooks[0] && hooks[1]);
		h.touch(MAIN_X, MAIN_Y);
		h.touch(PLAY_X, PLAY_Y);
		Level_1 level = h.waitFor(Level_1.class);

		// A level's option button makes the menu itself the screen with the options submenu, and
		// Return brings back the same level instance rather than a new one.
		h.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		assertSame(menu, h.game.getScreen());
		assertSame(menu.getOptions(), menu.currentSubMenu_);
		h.touch(RETURN_X, RETURN_Y);
		assertSame(level, h.game.getScreen());

		h.touch(338, 428); // leave the first scene for its screen
		assertNotSame(level.Principal, level.getActualScene());
		h.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		h.touch(RESTART_X, RESTART_Y);
		h.waitUntil("a new level 1", () -> h.game.getScreen() instanceof Level_1 && h.game.getScreen() != level);
		Level_1 restarted = (Level_1) h.game.getScreen();
		// The old level was on another scene, yet the restarted level must begin at Principal.
		assertSame(restarted.Principal, restarted.getActualScene());

		h.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		h.touch(MAIN_X, MAIN_Y);
		assertSame(menu.getMain(), menu.currentSubMenu_);
	}

	@Test
	public void instructionsAndBack() {
		GameHarness h = new GameHarness("info");
		ScreenMainMenu menu = h.mainMenu();
		h.touch(INFO_X, BUTTONS_Y);
		assertSame(menu.getInfo(), menu.currentSubMenu_);
		h.touch(448, 171);
		assertSame(menu.getMain(), menu.currentSubMenu_);
	}

	@Test
	public void soundOffStopsTheMusicAndTheSoundsAndOnStartsTheMusicAgain() {
		GameHarness h = new GameHarness("sound");
		ScreenMainMenu menu = h.mainMenu();
		assertTrue(menu.getMusic("Fondo.mp3").isPlaying());
		h.touch(PLAY_X, PLAY_Y);
		h.waitFor(Level_1.class);
		tapALetter(h);
		// Touching the letter plays one sound.
		assertEquals(1, h.soundsPlayed);

		h.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		h.touch(MAIN_X, MAIN_Y);
		h.touch(SOUND_X, BUTTONS_Y);
		assertFalse(menu.getMusic("Fondo.mp3").isPlaying());
		// Turning the sound off also swaps the button's picture to btnSoundOff.
		assertSame(menu.getAtlasRegion("btnSoundOff"), ((RegionActor) h.stage().hit(SOUND_X, BUTTONS_Y, true)).getRegion());
		h.touch(PLAY_X, PLAY_Y);
		h.waitUntil("a new level 1", () -> h.game.getScreen() instanceof Level_1);
		tapALetter(h);
		// The count is still 1, so the second tap played nothing while the sound was off.
		assertEquals(1, h.soundsPlayed);

		h.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		h.touch(MAIN_X, MAIN_Y);
		h.touch(SOUND_X, BUTTONS_Y);
		assertTrue(menu.getMusic("Fondo.mp3").isPlaying());
		assertSame(menu.getAtlasRegion("btnSoundOn"), ((RegionActor) h.stage().hit(SOUND_X, BUTTONS_Y, true)).getRegion());
	}

	/** In level 1, the letters of the screwdriver's box: each touch plays a sound */
	private void tapALetter(GameHarness h) {
		h.touch(199, 384);
		h.touch(525, 425);
		h.touch(203, 350);
	}

	@Test
	public void progressIsKeptForTheNextGames() {
		// This first game writes 3 into the "progress" folder. The next game uses fresh false, so
		// it keeps that file and Play opens level 3. Reset in that game is saved too, so the third
		// game opens level 1.
		new GameHarness("progress").savedProgress(3);
		GameHarness next = new GameHarness("progress", false, new MyGame());
		next.mainMenu();
		next.touch(PLAY_X, PLAY_Y);
		next.waitFor(Level_3.class);
		next.touch(LEVEL_OPTIONS_X, LEVEL_OPTIONS_Y);
		next.touch(MAIN_X, MAIN_Y);
		next.touch(RESET_X, BUTTONS_Y);

		GameHarness last = new GameHarness("progress", false, new MyGame());
		last.mainMenu();
		last.touch(PLAY_X, PLAY_Y);
		last.waitFor(Level_1.class);
	}

	@Test
	public void resetBringsTheHighestLevelBackToOne() {
		GameHarness h = new GameHarness("reset");
		h.mainMenu();
		h.savedProgress(4);
		h.touch(RESET_X, BUTTONS_Y);
		// Reset writes level 1 straight away, without any Play.
		assertEquals(1, h.levelMaxAllowed());
	}
}

/*
 * Drives the real game through GameHarness: one test watches the startup loading screen until the
 * main menu appears and then presses Play, and the other feeds keys to the main menu's actor
 * locator.
 */
package com.welritro;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welritro.screens.Level_1;
import com.welritro.screens.ScreenMainMenu;

public class GameTest {

	@Test
	public void startFillsTheLoadingBarWhileTheAlarmBlinksThenShowsTheMainMenu() {
		GameHarness h = new GameHarness("start");
		ScreenLoader loader = (ScreenLoader) h.game.getScreen();
		// One frame is rendered first, so the width read is from early in loading and must still
		// be below the full 263 that the bar reaches at the end.
		h.frame();
		int firstWidth = loader.carga.getRegion().getRegionWidth();
		// The lowest alpha seen goes in slot 0 and the highest in slot 1. They start at 1 and 0 so
		// the first sample replaces both, and an array lets the lambda update them.
		float[] alarm = {1, 0};
		h.waitUntil("the main menu", () -> {
			alarm[0] = Math.min(alarm[0], loader.alertaRoja.getColor().a);
			alarm[1] = Math.max(alarm[1], loader.alertaRoja.getColor().a);
			return h.game.getScreen() instanceof ScreenMainMenu;
		});
		assertTrue(firstWidth < 263);
		assertEquals(263, loader.carga.getRegion().getRegionWidth());
		assertTrue(alarm[0] < 0.1f && alarm[1] > 0.4f);
		ScreenMainMenu menu = (ScreenMainMenu) h.game.getScreen();
		assertTrue(menu.getMain().isVisible());

		h.touch(455, 263); // Play: a level's loading screen sounds its alarm, then lets it go
		ScreenLoader levelLoader = (ScreenLoader) h.game.getScreen();
		assertTrue(levelLoader.alarma.isPlaying());
		h.waitUntil("the level", () -> h.game.getScreen() instanceof Level_1);
		// openMusics loses a Music only in its dispose, so this checks that the alarm was disposed
		// once the level showed.
		assertFalse(h.openMusics.contains(levelLoader.alarma));
	}

	@Test
	public void theArrowKeysMoveTheLocatedActorOneUnit() {
		GameHarness h = new GameHarness("locator");
		ScreenMainMenu menu = h.mainMenu();
		Actor fondo = menu.getMain().getFondo();
		menu.keyDown(Keys.RIGHT); // nothing located yet
		menu.locateActor(fondo);
		// Trace: two RIGHTs give x = 2, one DOWN gives y = -1, and A falls to the default case and
		// moves nothing. The asserts therefore expect the background to start at (0, 0).
		menu.keyDown(Keys.RIGHT);
		menu.keyDown(Keys.RIGHT);
		menu.keyDown(Keys.DOWN);
		menu.keyDown(Keys.A);
		assertEquals(2, fondo.getX(), 0);
		assertEquals(-1, fondo.getY(), 0);
	}
}

package com.welritro.screens;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welritro.GameHarness;
import com.welritro.actors.Inventory;
import com.welritro.actors.Item;
import com.welritro.actors.specialactors.Secuencias;

/**
 * Each level played from its first scene to its open door, and the rules its puzzles rest on.
 * The coordinates are the stage's (900x600), where the level's code places each actor.
 */
public class LevelsTest {
	/**
	 * The back button and the left arrow share one place, so BACK_X/BACK_Y also serve as "left".
	 */
	static final float BACK_X = 162, BACK_Y = 195, RIGHT_X = 837, RIGHT_Y = 195;

	GameHarness h;

	/** Main menu, then Play with the progress of a player who reached that level */
	<T extends ScreenLevel> T play(int level, Class<T> type) {
		h = new GameHarness("level" + level);
		h.mainMenu();
		// Written after the main menu is up and before Play, which reads it.
		h.savedProgress(level);
		h.touch(MenuTest.PLAY_X, MenuTest.PLAY_Y);
		return h.waitFor(type);
	}

	void back() {
		h.touch(BACK_X, BACK_Y); // the back button stands over the left one
	}

	/** Catches the item at (x, y) and lets it fly to the inventory */
	void take(float x, float y) {
		h.touch(x, y);
		// Adds 0.3 s to touch()'s 0.2 s so the flight to the inventory ends.
		h.seconds(0.3f);
	}

	void use(Item item, float x, float y) {
		// Touches the item to select it, then the place to use it on.
		h.touch(item);
		h.touch(x, y);
		h.seconds(0.6f);
	}

	/** Touches each code of a Password as many times as it takes to go from its first value to the one given */
	void dial(String values, String chain, float x0, float dx, float y) {
		for (int i = 0; i < values.length(); i++)
			h.touchTimes(chain.indexOf(values.charAt(i)), x0 + i * dx + 8, y + 15);
		h.seconds(0.3f);
	}

	/** Rubs a wet cloth three times across, holding it down */
	void rub(float x, float y) {
		h.down(x, y);
		h.frame();
		for (int i = 0; i < 3; i++) {
			// Drags right, left, right. The cloth ends at x + 160, where it is released.
			h.drag(i % 2 == 0 ? x + 160 : x, y);
			h.frame();
		}
		h.up(x + 160, y);
		h.seconds(0.6f);
	}

	/** Something other than the scene's own picture is at (x, y) */
	boolean shown(ScreenLevel level, float x, float y) {
		Actor actor = h.stage().hit(x, y, true);
		// The scene's first child is its picture. Null or that picture means nothing else is at
		// the point.
		return actor != null && actor != level.getActualScene().getChildren().first();
	}

	void goesOnTo(Class<? extends ScreenLevel> next, int levelMaxAllowed) {
		h.waitFor(next);
		assertEquals(levelMaxAllowed, h.levelMaxAllowed());
	}

	// ---------------------------------------------------------------- level 1

	@Test
	public void level1FromItsFirstSceneToItsDoor() {
		Level_1 l = play(1, Level_1.class);
		h.touch(199, 384); // the screwdriver's box
		h.touch(525, 425); // its letters
		dial("ANKDHV", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 193, 113, 330);
		assertSame(l.CajaDestornillador, l.getActualScene());
		h.touch(358, 273); // open it
		take(497, 363); // the screwdriver
		back();
		h.touch(662, 260); // the key's box
		h.touch(l.Destornillador);
		float[][] screws = {{547, 291}, {331, 489}, {696, 387}, {462, 550}};
		for (float[] screw : screws) {
			h.touch(screw[0], screw[1]);
			h.seconds(0.5f);
		}
		h.touch(477, 390); // its top, open now
		dial("953", "0123456789", 353, 113, 310);
		h.seconds(0.5f);
		h.touch(492, 378); // open it
		take(448, 303); // the key
		back();
		back();
		h.touch(560, 371); // the key into the door
		h.seconds(0.6f);
		h.touch(560, 382); // open the door
		h.seconds(0.6f);
		h.touch(462, 312); // through it
		goesOnTo(Level_2.class, 2);
	}

	@Test
	public void aLetterWrapsFromZBackToA() {
		Level_1 l = play(1, Level_1.class);
		h.touch(199, 384);
		h.touch(525, 425);
		// 26 touches bring the first letter once round, back to A. The dial below then still has
		// to open the box.
		h.touchTimes(26, 201, 345); // the first letter once round, back to A
		dial("ANKDHV", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 193, 113, 330);
		assertSame(l.CajaDestornillador, l.getActualScene());
	}

	@Test
	public void aFullInventoryCatchesNothingMore() {
		Level_1 l = play(1, Level_1.class);
		for (int i = 0; i < 5; i++) {
			// Five items fill the inventory, as the assertion after the loop checks.
			Item other = new Item(l, l.getAtlasRegion("itemPapel"));
			l.addItem(other);
			assertTrue(other.moveToInventory());
			h.seconds(0.4f);
		}
		assertTrue(l.getInventory().isFull());
		h.touch(313, 309); // the stretcher
		h.touch(405, 361); // the glasses
		h.seconds(0.4f);
		assertFalse(l.Lentes.isCaptured());
		assertTrue(shown(l, 405, 361));
	}

	// ---------------------------------------------------------------- level 2

	void turnBlock(float x, float y, int times) {
		for (int i = 0; i < times; i++) {
			h.touch(x, y);
			h.seconds(0.5f);
		}
	}

	/**
	 * The first drag goes to the first point itself, and a frame passes after each drag.
	 */
	void drawPattern(float[][] points) {
		h.down(points[0][0], points[0][1]);
		h.frame();
		for (float[] point : points) {
			h.drag(point[0], point[1]);
			h.frame();
		}
		h.up(points[points.length - 1][0], points[points.length - 1][1]);
		h.seconds(0.4f);
	}

	static final float[][] PATTERN_03678 = {{360, 500}, {360, 380}, {360, 260}, {480, 260}, {600, 260}};

	/** Drags the crank a step: from rest, up turns it forward and down backwards */
	void turnCrank(float dx, float dy) {
		h.down(610, 350);
		h.drag(610 + dx, 350 + dy);
		h.seconds(0.4f);
		h.up(610 + dx, 350 + dy);
	}

	@Test
	public void level2FromItsFirstSceneToItsDoor() {
		Level_2 l = play(2, Level_2.class);
		h.touch(240, 370); // the screen: its lights
		h.seconds(5);
		back();
		h.touch(370, 370); // the panel
		h.touchTimes(2, 280, 430); // colour 2
		h.touchTimes(1, 540, 430); // colour 1
		h.touchTimes(3, 670, 430); // colour 3
		h.seconds(0.4f);
		take(490, 250); // the crank in the compartment
		assertTrue(l.Manivela.isCaptured());
		back();

		h.touch(500, 370); // the picture
		turnBlock(450, 400, 1); // N
		turnBlock(450, 300, 3); // S
		turnBlock(550, 300, 2); // O
		assertTrue(shown(l, 730, 350)); // the lock's pattern
		back();

		h.touch(630, 370); // the lock
		drawPattern(PATTERN_03678);
		assertTrue(l.estaCerraduraAbierta);
		back();

		h.touch(760, 370); // the door
		use(l.Manivela, 610, 350);
		turnCrank(0, -20); // backwards: 270
		assertFalse(shown(l, 350, 330));
		turnCrank(-20, 0); // 180
		h.seconds(0.6f);
		assertTrue(shown(l, 350, 330));
		h.touch(350, 330);
		goesOnTo(Level_3.class, 3);
	}

	@Test
	public void theScreenLightsItsColoursInThePasswordOrder() {
		play(2, Level_2.class);
		h.touch(240, 370);
		List<Integer> order = new ArrayList<>();
		for (int frame = 0; frame < 150; frame++) {
			for (int i = 0; i < 4; i++) {
				Actor lit = h.stage().hit(280 + i * 130, 380, true);
				// A colour counts once per run of lit frames. 150 frames are 5 s of game time.
				if (lit != null && lit.getParent() instanceof Secuencias && (order.isEmpty() || order.get(order.size() - 1) != i))
					order.add(i);
			}
			h.frame();
		}
		assertEquals(List.of(2, 0, 1, 3), order);
	}

	@Test
	public void thePanelOpensOnlyWhenEveryColourMatches() {
		Level_2 l = play(2, Level_2.class);
		h.touch(370, 370);
		h.touchTimes(6, 280, 430); // once round, then colour 2
		h.touchTimes(1, 540, 430);
		h.touchTimes(2, 670, 430); // colour 2 of 3
		h.touch(490, 250);
		assertFalse(l.Manivela.isCaptured());
		h.touchTimes(1, 670, 430);
		h.seconds(0.4f);
		h.touch(490, 250);
		assertTrue(l.Manivela.isCaptured());
	}

	@Test
	public void thePictureShowsOnlyOnceEveryBlockPointsItsWay() {
		Level_2 l = play(2, Level_2.class);
		h.touch(500, 370);
		turnBlock(450, 400, 1);
		turnBlock(450, 300, 3);
		turnBlock(550, 400, 3);
		assertFalse(shown(l, 730, 350));
		turnBlock(550, 400, 1); // 360: east again
		turnBlock(550, 300, 2);
		assertTrue(shown(l, 730, 350));
	}

	@Test
	public void theLockOpensOnlyForItsWholePatternDrawnAfresh() {
		Level_2 l = play(2, Level_2.class);
		h.touch(630, 370);
		// The first four points of PATTERN_03678 alone must not open the lock.
		drawPattern(new float[][] {{360, 500}, {360, 380}, {360, 260}, {480, 260}});
		assertFalse(l.estaCerraduraAbierta);
		drawPattern(PATTERN_03678);
		assertTrue(l.estaCerraduraAbierta);
	}

	// ---------------------------------------------------------------- level 3

	void enterMachineCode(String code) {
		float[][] keys = {{462, 255}, {352, 341}, {462, 341}, {577, 341}, {345, 425}, {462, 425}, {577, 425}, {352, 507},
				{462, 507}, {577, 507}};
		// digit - '0' picks the key. Key 0 stands alone on the top row, and 1 to 9 follow in rows
		// of three.
		for (char digit : code.toCharArray())
			h.touch(keys[digit - '0'][0], keys[digit - '0'][1]);
	}

	/** The card from the machine into the door, then the door opened: the gas comes in */
	void openGasDoor(Level_3 l) {
		h.touch(798, 380); // the machine
		h.touch(547, 329); // its keys
		enterMachineCode("9824");
		assertSame(l.Maquina, l.getActualScene());
		take(511, 339); // the card
		back();
		h.touch(523, 388); // the door
		h.touch(623, 313); // its card reader
		use(l.Tarjeta, 662, 349);
		back();
		back();
		h.touch(524, 390); // open the door
	}

	@Test
	public void level3FromItsFirstSceneToItsDoor() {
		Level_3 l = play(3, Level_3.class);
		h.touch(318, 251); // the stretcher
		h.touch(399, 391); // the blanket
		take(494, 402); // the hammer's head
		back();
		h.touch(818, 261); // the cylinders
		take(423, 231); // the handle
		back();
		h.touch(l.MangoMartillo);
		h.touch(l.CabezaMartillo);
		h.seconds(0.4f);
		h.touch(654, 405); // the emergency box
		use(l.Martillo, 444, 207);
		h.touch(444, 207); // the flask
		take(444, 207); // the respirator
		back();
		h.touch(296, 365); // the table
		take(482, 246); // the cloth
		back();
		h.touch(l.Frasco);
		h.touch(l.Tela);
		h.seconds(0.4f);
		h.touch(523, 388); // the door
		h.touch(493, 417); // its window
		float x = l.TelaMojada.getX(), y = l.TelaMojada.getY();
		h.touch(354, 225); // the cloth not in hand: it stays in the inventory
		h.seconds(0.6f);
		assertEquals(x, l.TelaMojada.getX(), 0);
		assertEquals(y, l.TelaMojada.getY(), 0);
		h.touch(l.TelaMojada);
		rub(354, 225);
		assertTrue(l.fueVentanaLimpiada);
		back();
		back();
		h.touch(405, 364); // the monitor
		dial("GARD", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 276, 111, 400);
		back();

		openGasDoor(l);
		h.touch(l.Respirador);
		h.touch(512, 374);
		goesOnTo(Level_4.class, 4);
	}

	@Test
	public void theGasCountdownEndsInRestartWhichRestartsTheLevel() {
		Level_3 l = play(3, Level_3.class);
		openGasDoor(l);
		h.seconds(1.5f);
		assertEquals("7", l.cuentaRegresiva.getText().toString());
		h.seconds(8);
		assertTrue(l.restart.isVisible());
		h.touch(567, 260);
		h.waitUntil("a new level 3", () -> h.game.getScreen() instanceof Level_3 && h.game.getScreen() != l);
		Level_3 again = (Level_3) h.game.getScreen();
		assertSame(again.Principal, again.getActualScene());
		assertFalse(again.fuePuertaAbierta);
	}

	@Test
	public void theMachineKeysStartAfreshEachVisit() {
		Level_3 l = play(3, Level_3.class);
		h.touch(798, 380);
		h.touch(547, 329);
		// A wrong code with an extra leading digit must not unlock. After leaving and coming back,
		// the right code must.
		enterMachineCode("19824");
		assertFalse(l.fueMaquinaDesbloqueada);
		back();
		h.touch(547, 329);
		enterMachineCode("9824");
		assertTrue(l.fueMaquinaDesbloqueada);
	}

	// ---------------------------------------------------------------- level 4

	@Test
	public void level4FromItsFirstSceneToItsDoor() {
		Level_4 l = play(4, Level_4.class);
		h.touch(185, 365); // the telescope's window
		take(386, 303); // the stick
		back();
		h.touch(BACK_X, BACK_Y); // left
		h.touch(357, 293); // the sofa's leg
		take(456, 313); // the leg
		back();
		h.touch(RIGHT_X, RIGHT_Y);
		h.touch(662, 303); // the stool
		use(l.Palo, 570, 388);
		use(l.PataIzquierda, 462, 485);
		back();
		h.touch(680, 454); // the wardrobe, open now
		assertSame(l.Armario, l.getActualScene());
		h.touch(589, 514); // the books
		float[][] books = {{661, 268}, {516, 266}, {172, 265}, {758, 270}}; // 4305
		for (float[] book : books)
			h.touch(book[0], book[1]);
		h.seconds(0.9f);
		take(769, 291); // the key
		back();
		back();
		h.touch(523, 343); // the door
		use(l.Llave, 538, 268);
		back();
		h.touch(524, 388); // open it
		h.seconds(0.6f);
		h.touch(481, 299);
		goesOnTo(Level_5.class, 5);
	}

	@Test
	public void insideALevelLinksItemsSelectionAndFusion() {
		Level_4 l = play(4, Level_4.class);
		h.touch(680, 454); // where the wardrobe is: the first scene keeps it shut until the stool is mended
		assertSame(l.Principal, l.getActualScene());
		h.touch(BACK_X, BACK_Y); // left
		assertSame(l.Fondo, l.getActualScene());
		h.touch(RIGHT_X, RIGHT_Y);
		assertSame(l.Principal, l.getActualScene());

		h.touch(389, 418); // the bottles
		h.touch(440, 213); // the flask
		h.seconds(0.4f);
		assertEquals(0, l.Frasco.getInventoryIndex());
		// Slot 0 lies at MARG_Y. Each next slot is SEP_Y lower, as slot 1 shows below.
		assertEquals(Inventory.MARG_Y, l.Frasco.getY(), 0.5f);
		back();
		assertSame(l.Principal, l.getActualScene());
		h.touch(777, 321); // the television's table
		h.touch(483, 360); // its letters
		dial("NYOF", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 193, 177, 310);
		h.touch(253, 207); // the cloth in the drawer
		h.seconds(0.4f);
		assertEquals(1, l.Tela.getInventoryIndex());
		assertEquals(Inventory.MARG_Y - Inventory.SEP_Y, l.Tela.getY(), 0.5f);

		h.touch(l.Frasco);
		assertTrue(l.Frasco.isSelected());
		h.touch(l.Frasco);
		assertFalse(l.Frasco.isSelected());

		h.touch(l.Tela);
		h.touch(l.Frasco);
		h.seconds(0.4f);
		assertEquals(0, l.TelaMojada.getInventoryIndex());
		assertTrue(l.TelaMojada.isVisible() && l.TelaMojada.isCaptured());
		assertEquals(Inventory.MARG_Y, l.TelaMojada.getY(), 0.5f);
		assertNull(l.Frasco.getStage());
		assertNull(l.Tela.getStage());
		assertEquals(1, l.getInventory().getFirstFreeIndex());
		// Making the same pick sound again for each item would list it more than once.
		assertTrue("one pick sound for all the items", Collections.frequency(h.soundsMade, "sfx/pick.mp3") <= 1);
	}

	// ---------------------------------------------------------------- level 5

	/** The glass room's lock, the disc from the coat rack into the laptop: its screen shows the sliding numbers */
	void toSlidingNumbers(Level_5 l) {
		h.touch(298, 356); // the electronic lock
		// '0' touches the left button and '1' the right one.
		for (char c : "0110100".toCharArray())
			h.touch(c == '0' ? 402 : 570, 303);
		back();
		h.touch(794, 396); // the coat rack
		h.touch(275, 371); // the shelf
		take(389, 349); // the disc
		back();
		back();
		h.touch(230, 339); // the glass room's desk
		take(317, 302); // the flask
		h.touch(753, 424); // the laptop
		use(l.Disco, 468, 404);
		h.touch(468, 404); // its screen
	}

	/** Drags the number at (row, column) towards the empty cell beside it */
	void slide(int row, int column, int toRow, int toColumn) {
		// Centre of a cell: x 392 + 119 per column, y 241 + 116 per row. Example: (1, 0) is (392,
		// 357) and (0, 2) is (630, 241). The drag goes 70 toward the target in two steps.
		float x = 392 + column * 119, y = 241 + row * 116;
		float dx = (toColumn - column) * 70, dy = (toRow - row) * 70;
		h.down(x, y);
		h.drag(x + dx / 3, y + dy / 3);
		h.drag(x + dx, y + dy);
		h.up(x + dx, y + dy);
		h.seconds(0.4f);
	}

	@Test
	public void level5FromItsFirstSceneToItsDoor() {
		Level_5 l = play(5, Level_5.class);
		toSlidingNumbers(l);
		int[][] moves = {{0, 1}, {0, 0}, {1, 0}, {1, 1}, {1, 2}, {0, 2}, {0, 1}, {1, 1}, {2, 1}, {2, 2}, {1, 2}, {1, 1},
				{1, 0}, {0, 0}, {0, 1}, {0, 2}, {1, 2}, {1, 1}, {2, 1}, {2, 2}};
		// The empty cell starts at (0, 2). After each move it is the cell the moved number left.
		int emptyRow = 0, emptyColumn = 2;
		for (int[] move : moves) {
			slide(move[0], move[1], emptyRow, emptyColumn);
			emptyRow = move[0];
			emptyColumn = move[1];
		}
		h.seconds(0.5f);
		assertSame(l.Laptop, l.getActualScene());
		take(421, 312); // the container
		h.touch(l.Frasco);
		h.touch(l.Recipiente);
		h.seconds(0.4f);
		back();
		h.touch(378, 461); // the microscope
		use(l.RecipienteLleno, 437, 355);
		back();
		back();
		h.touch(638, 349); // the bucket
		take(475, 269); // the gloves
		back();
		h.touch(515, 231); // the floor
		h.touch(452, 378); // the carpet
		h.seconds(0.4f);
		h.touch(512, 347); // the box's code
		dial("7284", "0123456789", 257, 146.5f, 330);
		use(l.Guantes, 486, 319);
		h.seconds(0.4f);
		back();
		h.touch(512, 414); // the card reader
		use(l.Tarjeta, 528, 475);
		back();
		h.touch(507, 452); // open the door
		h.seconds(0.4f);
		h.touch(450, 338);
		h.waitUntil("the congratulations", () -> h.game.getScreen() instanceof ScreenMainMenu
				&& ((ScreenMainMenu) h.game.getScreen()).currentSubMenu_ == ((ScreenMainMenu) h.game.getScreen()).getCongrats());
		assertEquals(6, h.levelMaxAllowed());
	}

	@Test
	public void aNumberSlidesOnlyIntoTheEmptyCell() {
		Level_5 l = play(5, Level_5.class);
		toSlidingNumbers(l);
		// The numbers at cells (1, 0) and (1, 1).
		Actor four = h.stage().hit(392, 357, true), six = h.stage().hit(511, 357, true);
		slide(1, 0, 1, 1); // onto the 6
		assertSame(four, h.stage().hit(392, 357, true));
		assertSame(six, h.stage().hit(511, 357, true));
		Actor eight = h.stage().hit(511, 241, true);
		slide(0, 1, 0, 2); // into the empty cell
		assertSame(eight, h.stage().hit(630, 241, true));
	}
}

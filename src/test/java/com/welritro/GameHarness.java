package com.welritro;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.welritro.screens.ScreenMainMenu;

/**
 * Starts the real MyGame on the headless backend, as DesktopLauncher starts it, and plays it as a player does:
 * touches at stage coordinates through the current screen's Stage, time passed by rendering frames.
 * Gdx.gl is a GL20 stand-in (shaders compile and link), Gdx.graphics answers 900x600 and a fixed frame time,
 * Gdx.input answers the pointer of the last touch, Gdx.audio counts the sounds played and made and knows which music
 * plays and which is not disposed yet.
 */
public class GameHarness {
	/**
	 * One frame's time. Gdx.graphics reports it as every frame's delta, so game time is a plain
	 * count of frames.
	 */
	public static final float FRAME = 1 / 30f;
	public static final String PREFERENCES = "preferencias_escape_floor_game";

	public final MyGame game;
	/** How many times the game has played a Sound */
	public int soundsPlayed;
	/** The files of the Sounds the game has made */
	public final List<String> soundsMade = new ArrayList<>();
	/** The Musics the game has made and not disposed */
	public final List<Music> openMusics = new ArrayList<>();
	private int pointerX, pointerY;

	static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
			(proxy, method, args) -> {
				String name = method.getName();
				// Shader compile and program link status queries get 1 in the result buffer, so
				// shaders compile and programs link without a GPU.
				if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
						&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
					((IntBuffer) args[2]).put(0, 1);
				Class<?> type = method.getReturnType();
				// glCreate* hands out handle 1, because a zero handle counts as failure in shader
				// and program creation.
				if (type == int.class) return name.startsWith("glCreate") ? 1 : 0;
				// Primitive return types need a value of that type: returning null here would
				// throw a NullPointerException when it is unboxed.
				if (type == boolean.class) return false;
				if (type == float.class) return 0f;
				if (type == String.class) return "";
				// Covers void methods and object returns.
				return null;
			});

	/** A new game on fresh preferences */
	public GameHarness(String preferencesFolder) {
		this(preferencesFolder, true, new MyGame());
	}

	/** Starts the game; with fresh false it keeps the preferences a former game left in that folder */
	public GameHarness(String preferencesFolder, boolean fresh, MyGame game) {
		this.game = game;
		// Each harness keeps its preferences under target/prefs/<preferencesFolder>. Tests that
		// share a folder share their progress.
		File folder = Paths.get("target", "prefs", preferencesFolder).toAbsolutePath().toFile();
		// A missing file just makes delete() return false.
		if (fresh) new File(folder, PREFERENCES).delete();

		// Set before the application starts, so create() on the main loop thread already finds it.
		Gdx.gl = Gdx.gl20 = GL;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1; // create() on its thread, then no loop: the test renders the frames
		// The headless backend reads this directory relative to the user's home. relativize throws
		// if the two paths have different roots.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder.toPath()).toString();
		new HeadlessApplication(game, config) {
			{
				try {
					// The constructor has started the main loop thread by now. Joining it means
					// create() has run and the first screen exists before the constructor returns.
					mainLoopThread.join();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		};
		// These are installed only after create() has finished. Every frame the test renders then
		// sees 900x600 and FRAME.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 900; }
			public int getHeight() { return 600; }
			public int getBackBufferWidth() { return 900; }
			public int getBackBufferHeight() { return 600; }
			public float getDeltaTime() { return FRAME; }
		};
		Gdx.input = new MockInput() {
			// Screen coordinates, y down, as pointer() stores them.
			public int getX() { return pointerX; }
			public int getY() { return pointerY; }
		};
		Gdx.audio = new MockAudio() {
			public Music newMusic(FileHandle file) {
				// Tracks play/pause/stop so tests can ask isPlaying(). dispose() takes it out of
				// openMusics, so an undisposed Music stays listed.
				Music music = new MockMusic() {
					boolean playing;
					public void play() { playing = true; }
					public void pause() { playing = false; }
					public void stop() { playing = false; }
					public boolean isPlaying() { return playing; }
					public void dispose() { openMusics.remove(this); }
				};
				openMusics.add(music);
				return music;
			}

			public Sound newSound(FileHandle file) {
				// One entry per newSound call, so a file made twice is listed twice.
				soundsMade.add(file.path());
				return new MockSound() {
					// Only these two overloads are counted.
					public long play() { soundsPlayed++; return 0; }
					public long play(float volume) { return play(); }
				};
			}
		};
	}

	public ScreenMainMenu mainMenu() {
		return waitFor(ScreenMainMenu.class);
	}

	public Stage stage() {
		// The current screen must be a Stage, or this cast throws.
		Stage stage = (Stage) game.getScreen();
		// Refitted on every call, so stage coordinates match the 900x600 screen.
		stage.getViewport().update(900, 600, true);
		return stage;
	}

	public void frame() {
		game.render();
	}

	public void seconds(float seconds) {
		// Rounded up, so at least the time asked passes; zero or negative seconds renders no
		// frame.
		for (int i = 0; i < Math.ceil(seconds / FRAME); i++)
			frame();
	}

	/** Renders until the condition holds, for at most 30 s of this machine's time */
	public void waitUntil(String what, BooleanSupplier condition) {
		// Wall-clock time, not game time. A condition already true renders no frame.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			frame();
		}
	}

	public <T> T waitFor(Class<T> screen) {
		waitUntil(screen.getSimpleName(), () -> screen.isInstance(game.getScreen()));
		return screen.cast(game.getScreen());
	}

	public int levelMaxAllowed() {
		// 1 when the key was never written.
		return Gdx.app.getPreferences(PREFERENCES).getInteger("levelMaxAllowed", 1);
	}

	/** The progress a player has from former games */
	public void savedProgress(int level) {
		// flush() writes the file, so a later harness on the same folder with fresh false reads
		// it.
		Gdx.app.getPreferences(PREFERENCES).putInteger("levelMaxAllowed", level).flush();
	}

	private void pointer(float x, float y) {
		pointerX = Math.round(x);
		// Stage y goes up and screen y goes down. Example: stage (455, 263) becomes screen (455,
		// 337).
		pointerY = Math.round(600 - y);
	}

	public void down(float x, float y) {
		pointer(x, y);
		stage().touchDown(pointerX, pointerY, 0, Buttons.LEFT);
	}

	public void drag(float x, float y) {
		pointer(x, y);
		stage().touchDragged(pointerX, pointerY, 0);
	}

	public void up(float x, float y) {
		pointer(x, y);
		stage().touchUp(pointerX, pointerY, 0, Buttons.LEFT);
	}

	/** Touches and releases at (x, y), then lets a fifth of a second pass */
	public void touch(float x, float y) {
		down(x, y);
		// Down and up come in the same frame.
		up(x, y);
		seconds(0.2f);
	}

	/** Touches the middle of an actor */
	public void touch(Actor actor) {
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(middle.x, middle.y);
	}

	public void touchTimes(int times, float x, float y) {
		for (int i = 0; i < times; i++)
			touch(x, y);
	}
}

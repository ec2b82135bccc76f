/*
 * Base for game screens that are also scene2d stages on a 900 by 600 stretched viewport, each with
 * its own asset manager and skin. startToLoadStage shows a ScreenLoader whose onStart calls
 * loadResources, where subclasses queue assets. When loading finishes, onStartStage builds the
 * stage, the locator actor is added, the game switches to this screen, and loadSecondaryResources
 * and mostrarAdmob run. Sound and music helpers check the game's sound flag before playing, and
 * dispose releases every asset this screen's manager loaded.
 */
package com.welritro;

import static com.welritro.Path.BITMAPFONTS;
import static com.welritro.Path.EFFECTS;
import static com.welritro.Path.MUSICS;
import static com.welritro.Path.SOUNDS;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.graphics.GL20;

public abstract class StageScreen extends Stage implements Screen {

	public static float SCR_WIDTH = 900f; 
	public static float SCR_HEIGHT = 600f;	
	
protected	MyGame game_;  
	private Skin skin; 
	private Manager manager; 

	private ActorsLocator locator;  
	
	
	
	public StageScreen(MyGame game) {
		super(new StretchViewport(SCR_WIDTH, SCR_HEIGHT), MyGame.BATCH);
		game_ = game;
		
		manager = new Manager(); 
		skin = new Skin(); 
		
		locator = new ActorsLocator(); 
	}
	
	public void startToLoadStage() {		
	
		ScreenLoader scrLoader = new ScreenLoader(manager, game_.isSoundOn()) {
			
			@Override
			public void onStart() {		
				loadResources();
			}
			
			@Override
			public void onFinish() {
				onStartStage();
				// Added after onStartStage so it is the last child of the root, drawn above and
				// hit before the actors the subclass created.
				myStageScreen().addActor(locator);
				setScreen(myStageScreen());
				loadSecondaryResources();
				
				game_.mostrarAdmob();
			}
		};
		
		setScreen(scrLoader);
	}
	
	
	
	public <T> void loadAsset(String fileName, Class<T> type) {
		manager.loadAsset(fileName, type);		
	}
	
	
	public <T> T getAsset(String fileName, Class<T> type) {
		return manager.getAsset(fileName, type);		
	}
	
	
	public void loadTextureAsset(String fileName) {
		loadTextureAsset(fileName, Texture.TextureFilter.Linear);
		
	}
	
	public void loadTextureAsset(String fileName,Texture.TextureFilter filter) {
		manager.loadTextureAsset(fileName, filter);
	}
			
	
	public void addAtlasRegions(TextureAtlas atlas) {
		skin.addRegions(atlas);
	}
	
	
	public TextureRegion getAtlasRegion(String atlasName) {
		return skin.getRegion(atlasName);
	}
	
		
	public void playSound(String nameSound) {
		// When sound is on, the sound must already be loaded under the SOUNDS folder, or
		// AssetManager.get throws.
		if(game_.isSoundOn())
			getAsset(SOUNDS + nameSound, Sound.class).play();		
	}
	
	public void playSound(String nameSound, float volumen) {
		if(game_.isSoundOn())
			getAsset(SOUNDS + nameSound, Sound.class).play(volumen);		
	}

	public void playMusic(String nameMusic) {
		playMusic(nameMusic, false); 			
	}
	
	public void playMusic(String nameMusic, boolean looping) {
		if(game_.isSoundOn()) {
			Music music = getAsset(MUSICS + nameMusic, Music.class);
			music.setLooping(looping);
			// Music always plays at half volume, and the one argument overload leaves looping off.
			music.setVolume(0.5f);
			music.play();		
		}		
	}
	
	
	public AssetManager getManager() {
		return manager;
	}
	
	protected void setScreen(Screen screen) {
		game_.setScreen(screen);
	}
	

	/**
	 * Unlike getFont or getSound, no folder is prepended, so name must be the full path the
	 * texture was queued under.
	 */
	public Texture getTextureAsset(String name) {
		return manager.getTextureAsset(name);
	}
	
	public BitmapFont getFont(String name) {
		return manager.getFontAsset(BITMAPFONTS + name);
	}
	
	public ParticleEffect getEffect(String effectName) {
		return getAsset(EFFECTS + effectName, ParticleEffect.class);
	}
	
	public Music getMusic(String name) {
		return getAsset(MUSICS + name, Music.class		);
	}
	
	public Sound getSound(String name) {
		return getAsset(SOUNDS + name, Sound.class);
	}
	
		
	/**
	 * Inside the anonymous ScreenLoader, this means the loader, so onFinish calls this method to
	 * reach the screen itself.
	 */
	private StageScreen myStageScreen() {
		return this; 
	}
	

	
				
	
	public void loadSecondaryResources() {
		
	};	
	public abstract void loadResources();
	public abstract void onStartStage(); 
	
	
	
	
	
	protected void locateActor(Actor actor) {
		locator.locateActor(actor);
	}
	
	
	

	@Override
	public boolean keyDown(int keyCode) {		
		// The locator sees every key first; the key then goes through normal stage dispatch, whose
		// result is returned.
		locator.evaluarTeclado(keyCode);	
		return super.keyDown(keyCode);
	}

	
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act(delta);	
		draw();			
	}
	
		


	@Override
	public void resize(int width, int height) {
		getViewport().update(width, height);		
	}

	@Override
	public void show() {
		resume();
	}

	@Override
	public void hide() {
		pause();		
	}

	@Override
	public void pause() {	
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {		
		Gdx.input.setInputProcessor(this);		
	}
	
	
	
	
	@Override
	public void dispose() {
		// Releases every asset this screen's manager loaded, then the skin, then the stage itself.
		manager.dispose();
		skin.dispose(); 
		super.dispose();
		
	}
	
	
	
}

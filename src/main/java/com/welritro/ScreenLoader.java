/*
 * Loading screen that pumps a shared AssetManager once per frame while showing a progress bar, a
 * blinking red overlay and an alarm track, then fades out and hands control on. Subclasses queue
 * their assets in onStart, which the constructor calls, and get onFinish once loading is done and
 * the fade has ended. The inClose flag makes sure the fade is started only once.
 */
package com.welritro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welritro.actors.RegionActor;

public abstract class ScreenLoader extends Stage implements Screen {

	private AssetManager loadingManager; 
	private boolean isLoading, inClose; 
	/**
	 * The first render replaces this with the manager's real progress before anything is drawn.
	 */
	private float progress = 0.5f; 


	RegionActor fondoCarga, marcoBarra;
	BarraCarga carga;
	RegionActor alertaRoja;
	Music alarma; 
	

	public ScreenLoader(AssetManager loadingManager, boolean soundOn) {
		super(new StretchViewport(StageScreen.SCR_WIDTH, StageScreen.SCR_HEIGHT), MyGame.BATCH);
		
		this.loadingManager = loadingManager;		

		
		isLoading = true; 
		inClose = false; 
		
		fondoCarga = (new RegionActor(Statics.FONDO_CARGA, 0,	0, StageScreen.SCR_WIDTH, StageScreen.SCR_HEIGHT));
		addActor(fondoCarga);
		
		marcoBarra = (new RegionActor(Statics.MARCO_BARRA, 305,	55, 285,51));
		addActor(marcoBarra);
		
		carga = new BarraCarga(Statics.BARRA,  316,	68, 263,31);
		addActor(carga);
		
				
		// Runs inside the constructor before the overlay is added, so the overlay is drawn over
		// any actors onStart adds.
		onStart();

		
		// blinking red overlay shown while loading
		alertaRoja = (new RegionActor(Statics.REG_ROJO, 0,	0, StageScreen.SCR_WIDTH, StageScreen.SCR_HEIGHT));
		// Starts invisible, then fades to half alpha and back in half a second each way, a one
		// second blink repeated forever.
		alertaRoja.setColor(new Color(1,1,1,0f));
		AlphaAction aparecer = new AlphaAction(); 
		aparecer.setDuration(.5f);
		aparecer.setAlpha(.5f);
		aparecer.setInterpolation(Interpolation.sine);
		AlphaAction desaparecer = new AlphaAction(); 
		desaparecer.setDuration(.5f);
		desaparecer.setAlpha(0f);
		desaparecer.setInterpolation(Interpolation.sine);
		alertaRoja.addAction(Actions.forever(new SequenceAction(aparecer, desaparecer)));
		
		
		
		addActor(alertaRoja);
		// Loaded straight from file rather than through the manager, so it can play while the
		// manager is still loading.
		alarma = Gdx.audio.newMusic(Gdx.files.internal("sfx/alarma.mp3"));
		if(soundOn)
			alarma.play();

		
	}



	@Override
	public void render(float delta) {
		if(isLoading) {	
			if(loadingManager.update())		
				isLoading = false;
			progress = loadingManager.getProgress();
		}else if(!inClose){
			inClose = true; 
			// Added to the stage root, so the whole screen fades to transparent over 1.5 seconds;
			// end then disposes the stage, runs onFinish and stops and releases the alarm.
			addAction(new AlphaAction() {
				@Override
				protected void begin() {
					super.begin();
					
					setDuration(1.5F);
					setAlpha(0f);
				}
				
				@Override
				protected void end() {
					dispose();
					onFinish();
					alarma.stop();
					alarma.dispose();
				}
			});
			
		}
		
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act();			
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

		
	public abstract void onStart();
	public abstract void onFinish();
	
	
	public class BarraCarga extends RegionActor{
		 boolean cargado = false ;
		
		public BarraCarga(Texture texture, float x, float y, float width, float height) {
			super(texture, x, y, width, height);
			
			
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		
		// Crops the region to progress times the actor width in texels and draws it that wide, so
		// with progress 0.4 and width 263 the bar shows its left 105 texels rather than a squeezed
		// image.
		region.setRegionWidth((int) (progress * getWidth()));
		
		
		
		
		batch.draw(region, getX(), getY(), getOriginX(), 
											getOriginY(), 
											progress * getWidth(), 
											getHeight(), 
											getScaleX(), 
											getScaleY(), 
											getRotation());		
			
			
			
		}
		
	}
	
	
	
}

/*
 * Builds the first puzzle level out of ten linked scenes and four inventory items, then starts the
 * player in the main scene. createLevel runs the build in a set order: atlas regions, then items,
 * then scenes, then links between scenes. Each scene is an anonymous Scene subclass that places
 * its actors in onCreateScene and its exits in linkToScenes. The screwdriver, key, glasses and
 * paper are picked up in one scene and used in another. The two boolean flags are written by one
 * scene and read in another scene's onEnterScene or an item's onClick, so progress carries from
 * view to view.
 */
package com.welritro.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.MyGame;
import com.welritro.actions.HideIn;
import com.welritro.actions.MoveReturningItem;
import com.welritro.actions.MoveTo;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.Password;

public class Level_1 extends ScreenLevel implements ScreenLevel.CreatingLevel
{
	/**
	 * Items are created in addItems before any scene, because scenes bind their pickup regions to
	 * these fields with setRegionToCatch.
	 */
	Item Destornillador, Papel, Lentes, Llave;
	/**
	 * Scene fields are all assigned in addScenes before linkScenes runs, since each AccessTo needs
	 * its target scene to exist already.
	 */
	Scene CajaDestornillador, CajaDestornilladorFrontal, CajaLlave, CajaLlaveSuperior, Camilla, Cilindro, CodigoPuerta, CuadroPapel, Pantalla, Principal;
	
	RegionActor regCuadroPapelActivo;  // <- para activar el reg. del cuadro de papel (de los lentes)
	
	boolean cajaDestornilladorAbierta; // será true una vez que se halla descifrado la contraseña... (para que después solo haga falta ponerse delante para acceder)
	boolean fuePapelUsado; 			   // cuando cubramos el cuadro original con el papel... este será true... (para, si luego queremos ver el cuadro a través de los lentes, este se muestre limpio)
	
	public Level_1(MyGame poGame) { super(poGame); }

	@Override
	public void loadLevelResources()
	{
		// Each path is queued by loadAsset. The scenes later fetch the textures by file name alone
		// through getLvlTexture, and fetch the font and sounds through getFont and playSound.
		loadAsset("gfx/levels/level1/catchDestornillador.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajaAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaDestornillador.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaDestornilladorFrontal.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/regTornillo0.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regTornillo1.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regTornillo2.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regTornillo3.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaLlave.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/catchLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajaAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajaAbiertaLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaLlaveSuperior.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/catchLentes.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCamilla.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchPapel.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCilindro.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCodigoPuerta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCuadroPapelActivo.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCuadroPapel.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnPantalla.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/regCuadroPapel.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regLlavePuesta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regPuertaAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnPrincipal.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/regCuadroLimpio.jpg", Texture.class);
		
		loadAsset("fnt/stroke.fnt", BitmapFont.class);
		
		loadAsset("sfx/destornillador.mp3", Sound.class);
		loadAsset("sfx/llave.mp3", Sound.class);
		loadAsset("sfx/puerta.mp3", Sound.class);
		loadAsset("sfx/boton2.mp3", Sound.class);		
		loadAsset("gfx/levels/level1/items.atlas", TextureAtlas.class);
		
	}
	
	@Override
	public void addItems()
	{
		// Region names must match entries in items.atlas, whose regions createLevel registers
		// before calling this method.
		Destornillador = new Item(this, getAtlasRegion("itemDestornillador"));
		addItem(Destornillador);
		
		Llave = new Item(this, getAtlasRegion("itemLlave"));
		addItem(Llave);
		
		// The glasses override onClick so that using them toggles the glasses-view overlay in
		// CuadroPapel. Nothing happens until the paper has been placed.
		Lentes = new Item(this, getAtlasRegion("itemLentes")) {	
						@Override
						public void onClick() {
							if(fuePapelUsado) 
								regCuadroPapelActivo.setVisible(!regCuadroPapelActivo.isVisible());
						}
					};
		addItem(Lentes);
		
		Papel = new Item(this, getAtlasRegion("itemPapel"));
		addItem(Papel);
	}
	
	@Override
	public void addScenes()
	{
		// A closed box leads to its front view; once the front password is solved, the same box
		// opens in place.
		CajaDestornillador = new Scene(this, getLvlTexture("scnCajaDestornillador.jpg"))
		{
			AccessTo acsCajaFrontal;
			RegionActor regCajaAbierta, catchDestornillador;
			ActionButton actAbrirCaja;
			
			@Override
			public void onCreateScene()
			{
				
				regCajaAbierta = new RegionActor(getLvlTexture("regCajaAbierta.jpg"), 308f, 223f, false) ;
				addActor(regCajaAbierta);
				
				// The button covers exactly the same rectangle as regCajaAbierta, so a tap
				// anywhere on the closed lid opens it.
				actAbrirCaja = new ActionButton(regCajaAbierta.getX(), regCajaAbierta.getY(), regCajaAbierta.getWidth(), regCajaAbierta.getHeight(), false) {
					
					@Override
					public void onTouchDown()
					{
						// The button removes itself on the first tap, so later taps cannot rerun
						// the opening.
						actAbrirCaja.remove();
						
						regCajaAbierta.setVisible(true);
						catchDestornillador.setVisible(true);
					}
				};
				addActor(actAbrirCaja);
				
				
				catchDestornillador = new RegionActor(getLvlTexture("catchDestornillador.jpg"), 447f, 313f, false) ;
				addActor(catchDestornillador);
				
				// This binds the screwdriver pickup to a region that is shown only after the lid
				// is opened.
				Destornillador.setRegionToCatch(catchDestornillador);
				
			}
			
			@Override
			public void linkToScenes()
			{
				// The target CajaDestornilladorFrontal is created after this scene, which is why
				// the link is made here and not in onCreateScene.
				acsCajaFrontal = new AccessTo(CajaDestornilladorFrontal, 400f, 350f, 250f, 150f) ;
				addActor(acsCajaFrontal);
			}
			
			@Override
			public void onEnterScene()
			{
				// On each entry the two actors swap: the front-view access while the box is
				// locked, and the open button once the password has been solved.
				acsCajaFrontal.setVisible( !cajaDestornilladorAbierta );
				actAbrirCaja.setVisible( cajaDestornilladorAbierta );
			}
						
		};
		
		CajaDestornilladorFrontal = new Scene(this, getLvlTexture("scnCajaDestornilladorFrontal.jpg"))
		{
			
			Password password;
			
			@Override
			public void onCreateScene()
			{
				Label.LabelStyle lsLabelStyle = new Label.LabelStyle(); 
				lsLabelStyle.font = getFont("stroke.fnt"); 
				// The 1.3 scale is set on the font data returned by getFont, before the label
				// style is used by the password.
				lsLabelStyle.font.getData().setScale(1.3f); 
				
				password = new Password(lsLabelStyle) {
					
					@Override
					public void toCreatePassword()
					{
						for(int i=0; i<6; i++)
						{
							// There are six letter wheels spaced 113 units apart, starting at x =
							// 193. For example, i = 5 gives x = 193 + 565 = 758.
							Password.Code code = new Code(193 + i*113 , 330, Code.ALPHA);
							
							addCodeToPass(code);
						}
					};
					
					@Override
					public void onChangeCode()
					{
						playSound("boton2.mp3");
						
						// The check runs after every wheel change. When the letters read ANKDHV,
						// the flag is set and the player is sent back to the box scene, where
						// onEnterScene reveals the open button.
						if( isPassword( "ANKDHV" ) )
						{
							cajaDestornilladorAbierta = true;
							
							setActualScene(CajaDestornillador);
						}
					}
				};
				addActor(password);
			}
			
		};
		
		CajaLlave = new Scene(this, getLvlTexture("scnCajaLlave.jpg"))
		{			
			// Four screws must all be removed with the screwdriver before the upper box becomes
			// reachable.
			RegionActor[] tornillos;
			RegionActor regTornilloSupIzq, regTornilloSupDer, regTornilloInfIzq, regTornilloInfDer;
			Scene.AccessTo acsCajaLlaveSuperior;
			
			// This counter counts down from 4 as each screw arrives; it is not reset here.
			int cantidadTornillos = 4;
			
			@Override
			public void onCreateScene()
			{
				tornillos = new RegionActor[4];
				
				for(int i=0; i<tornillos.length; i++)
				{
					// The loop index is copied into a final local so that the listener and the
					// action classes inside can capture it.
					final int k = i;
					
					// Every screw is first built at (497, 241) and then moved to its own spot
					// below. Only tornillos[0] keeps that first position.
					tornillos[i] = new RegionActor(getLvlTexture("regTornillo" + i + ".jpg"), 497f, 241f);
					tornillos[i].addListener(new ClickListener() {
						
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							super.clicked(event, x, y);
							
							// Clicks do nothing unless the screwdriver is the selected item.
							if(Destornillador.isSelected())
							{
								// The screwdriver is animated to the screw over 0.5 seconds, and
								// the screw is hidden only when it arrives.
								Destornillador.addAction(new MoveReturningItem( tornillos[k].getX(), tornillos[k].getY(), 0.5f )
								{
									@Override
									public void onArrival()
									{
										tornillos[k].setVisible(false);
										
										// Example: after the third arrival the count goes from 1
										// to 0, so the fourth screw unlocks the exit and uses up
										// the screwdriver.
										if( --cantidadTornillos == 0 ) // <- cuando retiremos el último de los tornillos
										{
											acsCajaLlaveSuperior.setVisible(true);
											
											Destornillador.removeFromInvetory();
											
											Destornillador.remove();    // ya no lo mostramos en el inventaro, y lo quitamos de la escena... para eliminarlo (y no poder pulsar sobre él)
										}
										
										
										playSound("destornillador.mp3");
									}
								});
							}
						}
					});
					addActor(tornillos[i]);
				}
				
				tornillos[0].setPosition(497f, 241f);
				tornillos[1].setPosition(281f, 439f);
				tornillos[2].setPosition(646f, 337f);
				tornillos[3].setPosition(412f, 500f);		
			}
			
			@Override
			public void linkToScenes()
			{
				acsCajaLlaveSuperior = new AccessTo(CajaLlaveSuperior, 327f, 240f, 300f, false);
				// The access is hidden at creation and is shown only by the last screw's arrival.
				acsCajaLlaveSuperior.setVisible(false);
				addActor(acsCajaLlaveSuperior);
			}
			
		};
		
		CajaLlaveSuperior = new Scene(this, getLvlTexture("scnCajaLlaveSuperior.jpg"))
		{
			Password password;
			ActionButton actAbirCaja;
			RegionActor regCajaAbierta, catchLlave;
			
			@Override
			public void onCreateScene()
			{
				Label.LabelStyle ls = new Label.LabelStyle(); 
				ls.font = getFont("stroke.fnt"); 
				
				password = new Password(ls) {
					
					@Override
					public void 	toCreatePassword() 
					{
						for (int i = 0; i < 3; i++) 
						{
							// Three digit wheels sit at x = 353, 466 and 579 (353 + i·113), all at
							// y = 310.
							Password.Code code = new Code(353 + i*113 , 310, Code.DIGIT);
							
							addCodeToPass(code);
						}
					};
					
					@Override
					public void onChangeCode()
					{
						
						playSound("boton2.mp3");
						
						// When the digits read 953, the password fades out over 0.5 seconds. Only
						// when the fade finishes does the open button appear, so the wheels cannot
						// be touched during the switch.
						if( isPassword( "953" ) )
						{
							password.addAction(new HideIn(0.5f)
							{
								@Override
								public void onFinish()
								{
									actAbirCaja.setVisible(true);
									password.setVisible(false);
								}
							});
						}							
					}
				};			
				addActor(password);
				
				
				// The button is hidden until the code is solved. Tapping it shows the open box and
				// the key, then hides the button itself.
				actAbirCaja = new ActionButton(342f, 228f, 300f)
				{ 
					@Override
					public void onTouchDown()
					{
						regCajaAbierta.setVisible(true);
						actAbirCaja.setVisible(false);
						catchLlave.setVisible(true);
					}
				};
				actAbirCaja.setVisible(false);
				addActor(actAbirCaja);
				
				regCajaAbierta = new RegionActor(getLvlTexture("regCajaAbiertaLlave.jpg"), 127f, 157f , false);
				addActor(regCajaAbierta);
				
				
				catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"), 398f, 253f);
				addActor(catchLlave);
				// The key region is hidden right after being added, so it can only be caught once
				// the box has been opened.
				catchLlave.setVisible(false);
				Llave.setRegionToCatch(catchLlave);
			}
			
		};
		
		Camilla = new Scene(this, getLvlTexture("scnCamilla.jpg"))
		{
			RegionActor catchLentes;
			
			@Override
			public void onCreateScene()
			{				
				catchLentes = new RegionActor(getLvlTexture("catchLentes.jpg"), 355f, 311f);
				addActor(catchLentes);
				Lentes.setRegionToCatch(catchLentes);		
			}
		};
		
		Cilindro = new Scene(this, getLvlTexture("scnCilindro.jpg"))
		{
			
			RegionActor catchPapel;
			
			@Override
			public void onCreateScene()
			{				
				catchPapel = new RegionActor(getLvlTexture("catchPapel.jpg"), 377f, 187f);
				addActor(catchPapel);
				Papel.setRegionToCatch(catchPapel);		
			}
		};
		
		CodigoPuerta = new Scene(this, getLvlTexture("scnCodigoPuerta.jpg"));
		
		CuadroPapel = new Scene(this, getLvlTexture("scnCuadroPapel.jpg"))
		{
			RegionActor regCuadroLimpio;
			
			@Override
			public void onCreateScene()
			{				
				// This overlay is stored in the level field read by the glasses' onClick. It is
				// created here with a trailing false and is made visible only by that toggle.
				regCuadroPapelActivo = new RegionActor(getLvlTexture("regCuadroPapelActivo.jpg"), 127f, 157f, false);		
				addActor(regCuadroPapelActivo);
				
				regCuadroLimpio = new RegionActor(getLvlTexture("regCuadroLimpio.jpg"), 299f, 229f);
				// The clean painting is the spot where the paper is placed, and only while the
				// paper is the selected item.
				regCuadroLimpio.addListener(new ClickListener() {
				
					@Override
					public void clicked(InputEvent event, float x, float y)
					{											
						if(Papel.isSelected())
						{
							// The target is the centre of the painting. For example, a region at x
							// = 299 with width 200 gives 299 + 100 = 399.
							Papel.addAction(new MoveTo( regCuadroLimpio.getX() + regCuadroLimpio.getWidth()/2f, regCuadroLimpio.getY() + regCuadroLimpio.getHeight()/2f , 0.5f)
							{
								@Override
								public void onFinish()
								{
									
									Papel.removeFromInvetory();
									
									Papel.remove();
									
									regCuadroLimpio.setVisible(false);
									
									// Setting this flag lets the main scene show the covered
									// painting and lets the glasses toggle their overlay.
									fuePapelUsado = true;
								}
							});
						}
					}
				});
				addActor(regCuadroLimpio);
				
			}
		};
		
		Pantalla = new Scene(this, getLvlTexture("scnPantalla.jpg"));
				
		Principal = new Scene(this, getLvlTexture("scnPrincipal.jpg"))
		{
			
			AccessTo acsCamilla, acsCilindro, acsCodigoPuerta, acsCuadroPapel, acsPantalla, acsCajaDestornillador, acsCajaLlave;
			ActionButton actAbrirPuerta, actPonerLlave;
			RegionActor regCuadroPapel, regPuertaAbierta, regLlavePuesta;
			
			@Override
			public void onCreateScene()
			{			// SE ASIGNA ANTES QUE A LOS ACTORES VISIBLES... PARA QUE NO INTERFIERAN, YA QUE SUS POSICIONES SE SOLAPAN...
						
				regCuadroPapel = new RegionActor(getLvlTexture("regCuadroPapel.jpg"), 782f, 335f, false);
				addActor(regCuadroPapel);
				
				regLlavePuesta = new RegionActor(getLvlTexture("regLlavePuesta.jpg"), 533f, 343f, false);
				addActor(regLlavePuesta);
								
				regPuertaAbierta = new RegionActor(getLvlTexture("regPuertaAbierta.jpg"), 412f, 262f, false);
				regPuertaAbierta.addListener(new ClickListener() {
					
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						super.clicked(event, x, y);
						
						goToNextLevel();
					}
				});
				addActor(regPuertaAbierta);
				
				// Placing the key needs the key to have been captured, not selected. The key then
				// moves over 0.5 seconds to the door button's position.
				actPonerLlave = new ActionButton(510f, 340f, 100f, 62f) {
										
					@Override
					public void onTouchDown()
					{
						if( Llave.isCaptured() )
						{
							// actAbrirPuerta is assigned later in onCreateScene. It is read only
							// when this button is touched, by which point it is already set.
							Llave.addAction(new MoveTo( actAbrirPuerta.getX(), actAbrirPuerta.getY(), 0.5f ) 
							{
								@Override
								public void onFinish() 
								{
									
									Llave.removeFromInvetory();
									
									Llave.remove();
									
									// Once the key is in, the door-code access is hidden, and the
									// key button is swapped for the door-opening button.
									acsCodigoPuerta.setVisible(false);
									
									regLlavePuesta.setVisible(true);
									
									actPonerLlave.setVisible(false);
									actAbrirPuerta.setVisible(true);
									
									playSound("llave.mp3");
								}
							});
						}
					}
				};
				addActor(actPonerLlave);
				
				// Opening the door fades in the open-door region, whose click listener moves on to
				// the next level, and the button hides itself.
				actAbrirPuerta = new ActionButton(510f, 332f, 100f)
				{
					
					@Override
					public void onTouchDown()
					{
						playSound("puerta.mp3");
						
						regPuertaAbierta.addAction( new ShowIn(0.5f) );							
						actAbrirPuerta.setVisible(false);
					}
				};
				actAbrirPuerta.setVisible(false);
				addActor(actAbrirPuerta);
				
			}

			@Override
			public void linkToScenes()
			{				
				// All seven exits from the main scene are added here. The main scene is added to
				// the level last, after all of its targets.
				acsPantalla = new AccessTo(Pantalla, 288f, 378f, 100, false);
				addActor(acsPantalla);
				
				acsCodigoPuerta = new AccessTo(CodigoPuerta, 458f, 395f, 100, false); 
				addActor(acsCodigoPuerta);
				
				acsCamilla = new AccessTo(Camilla, 263f, 259f, 100f, false); 
				addActor(acsCamilla);
				
				acsCuadroPapel = new AccessTo(CuadroPapel, 762f, 341f, 100f, false);
				addActor(acsCuadroPapel);
				
				acsCajaDestornillador = new AccessTo(CajaDestornillador, 149f, 334f, 100f, false);
				addActor(acsCajaDestornillador);
				
				acsCajaLlave = new AccessTo(CajaLlave, 612f, 210f, 100f, false);
				addActor(acsCajaLlave);
				
				acsCilindro = new AccessTo(Cilindro, 657f, 320f, 100f, false);
				addActor(acsCilindro);
				
			}
			
			@Override
			public void onEnterScene()
			{
				// This is refreshed on each entry, so the paper placed in CuadroPapel shows up
				// here when the player returns.
				regCuadroPapel.setVisible( fuePapelUsado ); // ...si se puso o no el papel.
			}
		};
		
		addScene(CajaDestornillador);
		addScene(CajaDestornilladorFrontal);
		addScene(CajaLlave);
		addScene(CajaLlaveSuperior);
		addScene(Camilla);
		addScene(Cilindro);
		addScene(CodigoPuerta);
		addScene(CuadroPapel);
		addScene(Pantalla);
		addScene(Principal);
	}
	
	@Override
	public void linkScenes()
	{
		CajaDestornillador.linkToScenes();
		CajaDestornilladorFrontal.linkToScenes();
		CajaLlave.linkToScenes();
		CajaLlaveSuperior.linkToScenes();
		Camilla.linkToScenes();
		Cilindro.linkToScenes();
		CodigoPuerta.linkToScenes();
		CuadroPapel.linkToScenes();
		Pantalla.linkToScenes();
		Principal.linkToScenes();
	}

	@Override
	public void createLevel()
	{		
		// The atlas regions must be registered first, because addItems looks up every item by
		// region name.
		addAtlasRegions(getAsset("gfx/levels/level1/items.atlas", TextureAtlas.class));
		
		addItems();		
		addScenes();
		
		// Linking is a separate pass after all scenes exist, because some exits point to scenes
		// created later in addScenes.
		linkScenes();
		
		setActualScene(Principal);
		
		// Both flags are reset only after the scenes are built, so every scene starts from the
		// locked, unused state.
		cajaDestornilladorAbierta = false;
		fuePapelUsado = false;
	}
	
}

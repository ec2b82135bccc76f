/*
 * Builds the third level of a point-and-click escape room out of items, eleven scenes and a timed
 * ending. createLevel loads the item atlas, creates the items, builds every scene, links them,
 * opens on Principal, resets the progress flags and sets a 9-second timer. The scenes share state
 * only through the boolean flags on this class: actions inside scenes set them, and onEnterScene
 * handlers read them to show or hide actors. Inserting the card enables the door; opening it
 * starts the countdown in act. Leaving with Respirador selected moves to the next level, and if
 * time runs out a RESTART label appears instead.
 */
package com.welritro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.MyGame;
import com.welritro.StageScreen;
import com.welritro.Statics;
import com.welritro.actions.HideIn;
import com.welritro.actions.MoveReturningItem;
import com.welritro.actions.MoveTo;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.CodeTouch;
import com.welritro.actors.specialactors.ParticleActor;
import com.welritro.actors.specialactors.Password;
import com.welritro.actors.specialactors.TextLabel;

public class Level_3 extends ScreenLevel implements ScreenLevel.CreatingLevel {

	/**
	 * Progress flags shared by the anonymous scenes. Scene actions set them to true, createLevel
	 * resets them to false, and the onEnterScene handlers read them each time a scene is shown.
	 */
	boolean fueContenedorRoto;
	boolean fuePuertaAbierta;
	boolean fueTarjetaInsertada;
	boolean fueMaquinaDesbloqueada;
	boolean fueVentanaLimpiada;
	
	/**
	 * Seconds left once the door is opened. createLevel sets it to 9, and act lowers it by the
	 * frame delta only while fuePuertaAbierta is true and the value is still above zero.
	 */
	float tiempoMuerte;
	
	/**
	 * Level-wide actors that addScenes adds directly to the level rather than to a scene: the
	 * countdown text, the RESTART label and the pulsing overlay that actAbrirPuerta starts.
	 */
	TextLabel cuentaRegresiva;
	TextLabel restart;
	RegionActor alerta;
	
	/**
	 * Kept as fields, not locals, so that callbacks running after construction can reach scenes
	 * built later in addScenes. For example, CodigoMaquina switches to Maquina, which is assigned
	 * after it.
	 */
	Scene Camilla;
	Scene Cilindros;
	Scene CodigoMaquina;
	Scene ContenedorEmergencia;
	Scene Maquina;
	Scene Mesa;
	Scene Monitor;
	Scene Principal;
	Scene Puerta;
	Scene PuertaTarjeta;
	Scene VentanaPuerta;
	
	/**
	 * Built in addItems. Scenes bind them to pickup regions with setRegionToCatch and check
	 * isSelected before allowing an action.
	 */
	Item CabezaMartillo;
	Item Frasco;
	Item MangoMartillo;
	Item Martillo;
	Item Respirador;
	Item Tarjeta;
	Item Tela;
	Item TelaMojada;
	
	public Level_3(MyGame game) {
		super(game);
	}

	/**
	 * Queues, by full path, every texture, sound, music track, font, atlas and particle effect the
	 * level uses. createLevel later reads the atlas through getAsset with the same path it is
	 * given here.
	 */
	@Override
	public void loadLevelResources() {
		loadAsset("gfx/levels/level3/catchCabezaMartillo.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regMantaMovida.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnCamilla.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/catchMangoMartillo.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnCilindros.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regNum1.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum2.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum3.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum4.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum5.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum6.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum7.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum8.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum9.png",Texture.class);		
		loadAsset("gfx/levels/level3/regNum0.png",Texture.class);		
		loadAsset("gfx/levels/level3/regVacio.png",Texture.class);		
		loadAsset("gfx/levels/level3/scnCodigoMaquina.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/catchFrasco.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/catchRespirador.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regContenedorVacio.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnContenedorEmergencia.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/catchTarjeta.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnMaquina.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/catchTela.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnMesa.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regCodigo.png",Texture.class);		
		loadAsset("gfx/levels/level3/scnMonitor.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/actPuertaAbierta.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regContenedorRoto.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regCuartoHumo.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnPrincipal.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regTarjetaPuesta.png",Texture.class);		
		loadAsset("gfx/levels/level3/regVentanaLimpia1.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnPuerta.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regOpen.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regTarjetaPuesta.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnPuertaTarjeta.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/regVentanaLimpia.jpg",Texture.class);		
		loadAsset("gfx/levels/level3/scnVentanaPuerta.jpg",Texture.class);		
		
		// The breathing and glass-cleaning tracks are loaded as Music because the code calls play,
		// stop or setLooping on them. The others are one-shot effects played through playSound.
		loadAsset("sfx/gas.mp3",Sound.class);
		loadAsset("sfx/respiro.mp3",Music.class);
		loadAsset("sfx/vidrio_roto.mp3",Sound.class);
		loadAsset("sfx/boton.mp3",Sound.class);
		loadAsset("sfx/limpiar_vidrio.mp3",Music.class);
		loadAsset("sfx/tarjeta.mp3",Sound.class);
		loadAsset("sfx/puerta.mp3",Sound.class);
		loadAsset("sfx/boton2.mp3",Sound.class);
		
		loadAsset("fnt/codefont.fnt",BitmapFont.class);
		loadAsset("fnt/stroke.fnt",BitmapFont.class);
		
		loadAsset("gfx/levels/level3/items.atlas",TextureAtlas.class);
		loadAsset("effect/humo.e",ParticleEffect.class);
		loadAsset("effect/humo_i.e",ParticleEffect.class);
	}

	/**
	 * Creates each item from a named atlas region and registers it. createLevel calls this after
	 * addAtlasRegions, so the region names are registered first.
	 */
	@Override
	public void addItems() {
		CabezaMartillo = new Item(this,getAtlasRegion("itemCabezaMartillo"));
		addItem(CabezaMartillo);
		
		MangoMartillo = new Item(this,getAtlasRegion("itemMangoMartillo"));
		addItem(MangoMartillo);
		
		Frasco = new Item(this,getAtlasRegion("itemFrasco"));
		addItem(Frasco);
		
		// Clicking the item toggles a looping track. The Music is fetched only on the first click
		// and cached in respirar; each later click plays it if it is silent and stops it if it is
		// playing.
		Respirador = new Item(this,getAtlasRegion("itemRespirador")) {
			Music respirar = null;
			@Override
			public void onClick() {
				if(respirar == null){
					respirar = getMusic("respiro.mp3");
					respirar.setLooping(true);
				}
				if(!respirar.isPlaying()){
					respirar.play();
				}
				else {
					respirar.stop();
				}
			}
		};
		addItem(Respirador);
		
		Tarjeta = new Item(this,getAtlasRegion("itemTarjeta"));
		addItem(Tarjeta);
		
		Tela = new Item(this,getAtlasRegion("itemTela"));
		addItem(Tela);
		
		Martillo = new Item(this,getAtlasRegion("itemMartillo"));
		addItem(Martillo);
		
		TelaMojada = new Item(this,getAtlasRegion("itemTelaMojada"));
		addItem(TelaMojada);
		
		//Fusiones.
		CabezaMartillo.setToFusion(MangoMartillo, Martillo);
		// Martillo and TelaMojada can only be obtained through these two combinations, since no
		// scene binds a pickup region to either of them.
		Tela.setToFusion(Frasco, TelaMojada);
	}

	/**
	 * Each scene is an anonymous Scene whose onCreateScene adds its actors; all of them are then
	 * registered with addScene, followed by the level-wide actors. Links between scenes wait for
	 * linkToScenes because some targets, such as Puerta for Principal, are not yet assigned while
	 * earlier scenes are built.
	 */
	@Override
	public void addScenes() {
		Camilla = new Scene(this,getLvlTexture("scnCamilla.jpg")){
			RegionActor regMantaMovida;
			RegionActor catchCabezaMartillo;
			ActionButton actQuitarManta;
			
			@Override
			public void onCreateScene() {
				// A single tap hides the button itself and shows regMantaMovida and
				// catchCabezaMartillo, so the reveal can happen only once. The handler uses
				// regions declared after it; this is safe because it runs only on a later touch.
				actQuitarManta = new ActionButton(274,266,250){
					@Override
					public void onTouchDown() {
						actQuitarManta.setVisible(false);
						regMantaMovida.setVisible(true);
						catchCabezaMartillo.setVisible(true);
					}				
				};
				addActor(actQuitarManta);
				
				regMantaMovida = new RegionActor(getLvlTexture("regMantaMovida.jpg"),127,157,false);
				addActor(regMantaMovida);
				
				catchCabezaMartillo = new RegionActor(getLvlTexture("catchCabezaMartillo.jpg"),444,352,false);
				addActor(catchCabezaMartillo);
				// Ties the item to this region so that picking up the region yields
				// CabezaMartillo; the region starts hidden and is revealed by the tap above.
				CabezaMartillo.setRegionToCatch(catchCabezaMartillo);
			}
		};
		Cilindros = new Scene(this,getLvlTexture("scnCilindros.jpg")){
			RegionActor catchMangoMartillo;
			
			@Override
			public void onCreateScene() {
				catchMangoMartillo = new RegionActor(getLvlTexture("catchMangoMartillo.jpg"),373,181);
				addActor(catchMangoMartillo);
				MangoMartillo.setRegionToCatch(catchMangoMartillo);
			}
		};
		CodigoMaquina = new Scene(this,getLvlTexture("scnCodigoMaquina.jpg")){
			CodeTouch code;
			
			@Override
			public void onCreateScene() {
				// A keypad of ten digit buttons. Each onPush calls super.onPush first so the base
				// button handling still runs, then only adds the click sound.
				code = new CodeTouch(){

					@Override
					public void toCreatePassTouch() {
						addButtonToCodeTouch(new CodeButton("0",getLvlTexture("regNum0.png"),getLvlTexture("regVacio.png"),412,205){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("1",getLvlTexture("regNum1.png"),getLvlTexture("regVacio.png"),302,291){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("2",getLvlTexture("regNum2.png"),getLvlTexture("regVacio.png"),412,291){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("3",getLvlTexture("regNum3.png"),getLvlTexture("regVacio.png"),527,291){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("4",getLvlTexture("regNum4.png"),getLvlTexture("regVacio.png"),295,375){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("5",getLvlTexture("regNum5.png"),getLvlTexture("regVacio.png"),412,375){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("6",getLvlTexture("regNum6.png"),getLvlTexture("regVacio.png"),527,375){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("7",getLvlTexture("regNum7.png"),getLvlTexture("regVacio.png"),302,457){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("8",getLvlTexture("regNum8.png"),getLvlTexture("regVacio.png"),412,457){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
						addButtonToCodeTouch(new CodeButton("9",getLvlTexture("regNum9.png"),getLvlTexture("regVacio.png"),527,457){
							@Override
							public void onPush() {
								super.onPush();
								playSound("boton.mp3");
							}						
						});
					}

					@Override
					public void onNewTouch() {
						// After every press the entered digits are compared with 9824. On a match
						// the flag is set and the view jumps to Maquina, whose onEnterScene then
						// shows the card and hides the keypad link.
						if(isCodeTouch("9824")){
							fueMaquinaDesbloqueada = true;
							setActualScene(Maquina);
						}
					}				
				};
				addActor(code);
			}
			
			@Override
			public void onEnterScene() {
				// Resets the keypad every time the scene is entered, so the digits are checked
				// against fresh input on each visit.
				code.reset();
			}
		};
		ContenedorEmergencia = new Scene(this,getLvlTexture("scnContenedorEmergencia.jpg")){
			RegionActor regContenedorVacio;
			RegionActor catchRespirador;
			RegionActor catchFrasco;
			ActionButton actRomperVidrio;
			
			@Override
			public void onCreateScene() {
				// The three regions share position 394,157 and are stacked in this order, so the
				// later ones are drawn over regContenedorVacio once all are shown.
				regContenedorVacio = new RegionActor(getLvlTexture("regContenedorVacio.jpg"),394,157,false);
				addActor(regContenedorVacio);
				
				catchRespirador = new RegionActor(getLvlTexture("catchRespirador.jpg"),394,157,false);
				addActor(catchRespirador);
				Respirador.setRegionToCatch(catchRespirador);
				
				catchFrasco = new RegionActor(getLvlTexture("catchFrasco.jpg"),394,157,false);
				addActor(catchFrasco);
				Frasco.setRegionToCatch(catchFrasco);
				
				// The button takes its bounds from catchFrasco, so the tap target covers exactly
				// the same area as the hidden pickup under it.
				actRomperVidrio = new ActionButton(catchFrasco.getX(),catchFrasco.getY(),
						catchFrasco.getWidth(),catchFrasco.getHeight()){
					@Override
					public void onTouchDown() {
						// Taps do nothing unless Martillo is selected. The item is animated to the
						// button centre, x + width / 2 and y + height / 2, over 0.5 s. onArrival
						// reveals both pickups and the empty container, hides the button so the
						// glass breaks only once, and sets fueContenedorRoto, which Principal
						// reads to show regContenedorRoto.
						if(Martillo.isSelected()){
							Martillo.addAction(new MoveReturningItem(
									actRomperVidrio.getX() + actRomperVidrio.getWidth() / 2,
									actRomperVidrio.getY() + actRomperVidrio.getHeight() / 2,
									0.5f){

								@Override
								public void onArrival() {
									catchFrasco.setVisible(true);
									catchRespirador.setVisible(true);
									regContenedorVacio.setVisible(true);
									actRomperVidrio.setVisible(false);
									fueContenedorRoto = true;
									playSound("vidrio_roto.mp3");
								}								
							});
						}
					}
				};
				addActor(actRomperVidrio);
			}
		};
		Maquina = new Scene(this,getLvlTexture("scnMaquina.jpg")){
			RegionActor catchTarjeta;
			AccessTo acsCodigoMaquina;
			
			@Override
			public void onCreateScene() {
				catchTarjeta = new RegionActor(getLvlTexture("catchTarjeta.jpg"),461,289,false);
				addActor(catchTarjeta);
				Tarjeta.setRegionToCatch(catchTarjeta);
			}
			
			@Override
			public void linkToScenes() {
				acsCodigoMaquina = new AccessTo(CodigoMaquina,472,254,150);
				addActor(acsCodigoMaquina);
			}
			
			@Override
			public void onEnterScene() {
				// The card appears only when the machine is unlocked and the card is still
				// uncaptured: unlocked and not picked up means shown, and picked up means hidden
				// on later visits. The keypad link disappears once the machine is unlocked.
				catchTarjeta.setVisible(fueMaquinaDesbloqueada && !Tarjeta.isCaptured());
				acsCodigoMaquina.setVisible(!fueMaquinaDesbloqueada);
			}
		};
		Mesa = new Scene(this,getLvlTexture("scnMesa.jpg")){
			RegionActor catchTela;
			
			@Override
			public void onCreateScene() {
				catchTela = new RegionActor(getLvlTexture("catchTela.jpg"),432,196);
				addActor(catchTela);
				Tela.setRegionToCatch(catchTela);
			}
		};
		Monitor = new Scene(this,getLvlTexture("scnMonitor.jpg")){
			Password password;
			RegionActor regCodigo;
			
			@Override
			public void onCreateScene() {
				Label.LabelStyle style = new Label.LabelStyle();
				style.font = getFont("codefont.fnt");
				style.font.getData().setScale(0.9f);
				password = new Password(style){
					@Override
					public void toCreatePassword() {
						// Four character slots side by side at the same height, each created with
						// Code.ALPHA.
						addCodeToPass(new Code(276,400,Code.ALPHA));
						addCodeToPass(new Code(387,400,Code.ALPHA));
						addCodeToPass(new Code(497,400,Code.ALPHA));
						addCodeToPass(new Code(611,400,Code.ALPHA));						
					}

					@Override
					public void onChangeCode() {
						// The click plays on every change, and the whole entry is checked each
						// time. When the four slots read GARD, regCodigo flashes in, out and in
						// again, over 0.3, 0.15 and 0.3 s. No level flag is set here.
						playSound("boton2.mp3");
						if(isPassword("GARD"))
							regCodigo.addAction(new SequenceAction(
									new ShowIn(0.3f),
									new HideIn(0.15f),
									new ShowIn(0.3f)));
					}					
				};
				addActor(password);
				
				regCodigo = new RegionActor(getLvlTexture("regCodigo.png"),323,216,false);
				addActor(regCodigo);
			}
		};
		Principal = new Scene(this,getLvlTexture("scnPrincipal.jpg")){

			AccessTo acsCamilla;
			AccessTo acsPuerta;
			AccessTo acsMesa;
			AccessTo acsCilindros;
			AccessTo acsContenedor;
			AccessTo acsMaquina;
			AccessTo acsMonitor;
			
			ActionButton actPuertaAbierta;
			ActionButton actAbrirPuerta;
			RegionActor regContenedorRoto;
			RegionActor regCuartoHumo;
			ParticleActor humoDerecha;
			
			@Override
			public void onCreateScene() {
				regCuartoHumo = new RegionActor(getLvlTexture("regCuartoHumo.jpg"),127,157,false);
				addActor(regCuartoHumo);
				
				// The exit hotspot. It reacts only with Respirador selected, calling goToNextLevel
				// and then stopping the breathing track by fetching it by name again.
				actPuertaAbierta = new ActionButton(426,267,172,215,false){
					@Override
					public void onTouchDown() {
						if(Respirador.isSelected()){
							goToNextLevel();
							getMusic("respiro.mp3").stop();
						}
					}					
				};
				addActor(actPuertaAbierta);
				
				regContenedorRoto = new RegionActor(getLvlTexture("regContenedorRoto.jpg"),605,349,false);
				addActor(regContenedorRoto);
				
				// Becomes visible only after the card is inserted (see onEnterScene). A tap sets
				// fuePuertaAbierta, which lets act start the countdown. It also removes this
				// button so the sequence cannot run twice, fades in the exit hotspot and
				// regCuartoHumo, and starts the overlay pulse and smoke.
				actAbrirPuerta = new ActionButton(459,290,130,200,false){
					@Override
					public void onTouchDown() {
						fuePuertaAbierta = true;
						actAbrirPuerta.remove();
						
						actPuertaAbierta.addAction(new ShowIn(0.2f));
						regCuartoHumo.addAction(new ShowIn(0.4f));
						
						// The overlay's alpha goes to 0.3 in 0.3 s and back to 0 in 0.3 s,
						// repeated forever, which makes a 0.6 s cycle.
						AlphaAction aparecer = new AlphaAction();
						aparecer.setAlpha(0.3f);
						aparecer.setDuration(0.3f);
						
						AlphaAction desaparecer = new AlphaAction();
						desaparecer.setAlpha(0);
						desaparecer.setDuration(0.3f);
						
						alerta.setVisible(true);
						// The alpha is set to 0 before the loop starts, so the first AlphaAction
						// fades in from transparent.
						alerta.setColor(alerta.getColor().r,alerta.getColor().g,alerta.getColor().b,0);
						alerta.addAction(Actions.forever(
								new SequenceAction(aparecer,desaparecer)));
						
						cuentaRegresiva.setVisible(true);
						
						// A particle actor is built on each tap, but the button removes itself in
						// the same handler, so only one is ever added.
						humoDerecha = new ParticleActor(getEffect("humo.e"));
						humoDerecha.setPosition(510,315);
						addActor(humoDerecha);
						
						playSound("puerta.mp3");
						playSound("gas.mp3");
					}				
				};
				addActor(actAbrirPuerta);
			}
			
			@Override
			public void onEnterScene() {
				// Before the card is inserted, acsPuerta leads to Puerta. Afterwards that link is
				// hidden and actAbrirPuerta takes its place.
				acsPuerta.setVisible(!fueTarjetaInsertada);
				actAbrirPuerta.setVisible(fueTarjetaInsertada);
				regContenedorRoto.setVisible(fueContenedorRoto);
			}
			
			@Override
			public void linkToScenes() {
				// The links are created here rather than in onCreateScene, because Camilla through
				// VentanaPuerta must all exist before AccessTo can target them.
				acsCamilla = new AccessTo(Camilla,243,201,150,100);
				addActor(acsCamilla);
				
				acsPuerta = new AccessTo(Puerta,473,338,100);
				addActor(acsPuerta);
				
				acsMesa = new AccessTo(Mesa,246,315,100);
				addActor(acsMesa);
				
				acsCilindros = new AccessTo(Cilindros,768,211,100);
				addActor(acsCilindros);
				
				acsContenedor = new AccessTo(ContenedorEmergencia,604,355,100);
				addActor(acsContenedor);
				
				acsMaquina = new AccessTo(Maquina,748,330,100);
				addActor(acsMaquina);
				
				acsMonitor = new AccessTo(Monitor,355,314,100);
				addActor(acsMonitor);
			}
		};
		Puerta = new Scene(this,getLvlTexture("scnPuerta.jpg")){
			RegionActor regTarjetaPuesta;
			AccessTo acsVidrio;
			AccessTo acsTarjeta;
			RegionActor regVentanaSucia;
			
			@Override
			public void onCreateScene() {
				regTarjetaPuesta = new RegionActor(getLvlTexture("regTarjetaPuesta.png"),604,285,false);
				addActor(regTarjetaPuesta);
				
				regVentanaSucia = new RegionActor(getLvlTexture("regVentanaLimpia1.jpg"),430,347);
				addActor(regVentanaSucia);
			}
			
			@Override
			public void onEnterScene() {
				// regVentanaSucia stays visible until VentanaPuerta sets fueVentanaLimpiada, and
				// it is rechecked on every entry.
				regVentanaSucia.setVisible(!fueVentanaLimpiada);
			}
			
			@Override
			public void linkToScenes() {
				acsVidrio = new AccessTo(VentanaPuerta,423,347,140);
				addActor(acsVidrio);
				
				acsTarjeta = new AccessTo(PuertaTarjeta,558,248,130);
				addActor(acsTarjeta);
			}
		};
		PuertaTarjeta = new Scene(this,getLvlTexture("scnPuertaTarjeta.jpg")){
			RegionActor regTarjetaPuesta;
			ActionButton actInsertarTarjeta;
			RegionActor regOpen;
			
			@Override
			public void onCreateScene() {
				regTarjetaPuesta = new RegionActor(getLvlTexture("regTarjetaPuesta.jpg"),504,167,false);
				addActor(regTarjetaPuesta);
				
				regOpen = new RegionActor(getLvlTexture("regOpen.jpg"),274,305,false);
				addActor(regOpen);
				
				actInsertarTarjeta = new ActionButton(562,299,200,100){
					@Override
					public void onTouchDown() {
						// Only with Tarjeta selected: the card moves to the slot centre over 0.5
						// s. onFinish takes it out of the inventory and off the stage, shows the
						// inserted card, hides the slot button, fades in regOpen and sets
						// fueTarjetaInsertada. Principal reads that flag to swap acsPuerta for
						// actAbrirPuerta.
						if(Tarjeta.isSelected()){
							Tarjeta.addAction(new MoveTo(
									actInsertarTarjeta.getX() + actInsertarTarjeta.getWidth() / 2,
									actInsertarTarjeta.getY() + actInsertarTarjeta.getHeight()/ 2,
									0.5f){
								@Override
								public void onFinish() {
									Tarjeta.removeFromInvetory();
									Tarjeta.remove();
									regTarjetaPuesta.setVisible(true);
									actInsertarTarjeta.setVisible(false);
									regOpen.addAction(new ShowIn(0.3f));
									fueTarjetaInsertada = true;
									playSound("tarjeta.mp3");
								}								
							});
						}
					}					
				};
				addActor(actInsertarTarjeta);
			}
		};
		VentanaPuerta = new Scene(this,getLvlTexture("scnVentanaPuerta.jpg")){
			ActionButton regVentanaSucia;
			float factorX;
			float factorY;
			
			int repasadas;
			
			@Override
			public void onCreateScene() {
				// Ratios from window pixels to stage units, computed once when the scene is
				// created. Later changes to the window size are not picked up here.
				factorX = StageScreen.SCR_WIDTH / Gdx.graphics.getWidth();
				factorY = StageScreen.SCR_HEIGHT / Gdx.graphics.getHeight();
				
				// The number of wipe strokes still needed; each stroke is a drag of at least 150
				// units (see act below).
				repasadas = 3;
				
				regVentanaSucia = new ActionButton(getLvlTexture("regVentanaLimpia.jpg"),304,175){
					boolean ventanaTocada;
					float xInicialItem;
					float yInicialItem;
					float xInicialToque;
					float yInicialToque;
					@Override
					public void onTouchDown() {
						// A wipe starts only with TelaMojada selected. It records where the item
						// was, so it can be put back on release, and where the touch began, scaled
						// to stage units.
						if(TelaMojada.isSelected()){
							ventanaTocada = true;
							xInicialItem = TelaMojada.getX();
							yInicialItem = TelaMojada.getY();
							xInicialToque = Gdx.input.getX() * factorX;
							yInicialToque = Gdx.input.getY() * factorY;
							getMusic("limpiar_vidrio.mp3").play();
						}
					}

					@Override
					public void onTouchUp() {
						// Touch-ups that did not start a wipe are ignored, so the item is not
						// moved and the sound is not stopped needlessly.
						if(!ventanaTocada) return;
						ventanaTocada = false;
						TelaMojada.addAction(new MoveTo(xInicialItem, yInicialItem,0.5f));
						getMusic("limpiar_vidrio.mp3").stop();
					}
					
					@Override
					public void act(float delta) {
						super.act(delta);
						// While a wipe is active, the item follows the finger every frame. Its y
						// is flipped with SCR_HEIGHT - y * factorY because input y counts from the
						// top. The stroke distance uses the unflipped values, which gives the same
						// length.
						if(TelaMojada.isSelected() && ventanaTocada){
							float xActualToque = Gdx.input.getX() * factorX;
							float yActualToque = Gdx.input.getY() * factorY;
							TelaMojada.setPosition(
									xActualToque,
									StageScreen.SCR_HEIGHT - Gdx.input.getY() * factorY);
							// Each time the touch is at least 150 units from the last anchor, one
							// stroke is counted and the anchor moves to the current point.
							// Starting at 3, the third stroke reaches 0, which hides the region
							// and sets fueVentanaLimpiada. Further strokes go to -1, -2 and so on,
							// so this block runs only once.
							if(Vector2.dst(
									xInicialToque, yInicialToque, 
									xActualToque,yActualToque) >= 150){
								if(--repasadas == 0){
									regVentanaSucia.addAction(new HideIn(0.3f));
									fueVentanaLimpiada = true;
								}
								xInicialToque = xActualToque;
								yInicialToque = yActualToque;
							}
						}
					}
				};
				addActor(regVentanaSucia);
			}
		};
		
		// Registers every scene. This is needed before linkScenes can connect them.
		addScene(Camilla);
		addScene(Cilindros);
		addScene(CodigoMaquina);
		addScene(ContenedorEmergencia);
		addScene(Maquina);
		addScene(Mesa);
		addScene(Monitor);
		addScene(Principal);
		addScene(Puerta);
		addScene(PuertaTarjeta);
		addScene(VentanaPuerta);
		
		// One style, built from stroke.fnt, is shared by the countdown and the RESTART label.
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = getFont("stroke.fnt");
		// The initial text is a placeholder; act overwrites it every frame once the countdown
		// runs.
		cuentaRegresiva = new TextLabel("s",style,703,478);
		cuentaRegresiva.setFontScale(1.5f);
		cuentaRegresiva.setVisible(false);
		addActor(cuentaRegresiva);
		
		alerta = new RegionActor(Statics.REG_ROJO,127,157,false);
		alerta.setSize(750,420);
		// The overlay is drawn over the scene area but ignores input, so taps still reach the
		// actors beneath it during the pulse.
		alerta.setTouchable(Touchable.disabled);
		addActor(alerta);
		
		restart = new TextLabel("RESTART",style,342,210);
		restart.setFontScale(1.5f);
		restart.setSize(450,100);
		// Clicking RESTART hands control to game_.restartLevel.
		restart.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game_.restartLevel();
			}
		});
		restart.setVisible(false);
		addActor(restart);
	}
	
	/**
	 * Runs the countdown once the door is open. The text shows the whole seconds left: from 9,
	 * after 0.5 s it reads 8 because 8.5 is cut down to 8. When the value drops below 0, RESTART
	 * is shown and the countdown text is removed, and the > 0 guard then stops any further
	 * updates.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if(fuePuertaAbierta && tiempoMuerte > 0){
			tiempoMuerte -= delta;
			cuentaRegresiva.setText((int)tiempoMuerte + "");
			if(tiempoMuerte < 0){
				restart.setVisible(true);
				cuentaRegresiva.remove();
			}
		}
	}
	
	/**
	 * Must run after addScenes, because each linkToScenes builds AccessTo actors that point at
	 * other scene fields.
	 */
	@Override
	public void linkScenes() {
		Camilla.linkToScenes();
		Cilindros.linkToScenes();
		CodigoMaquina.linkToScenes();
		ContenedorEmergencia.linkToScenes();
		Maquina.linkToScenes();
		Mesa.linkToScenes();
		Monitor.linkToScenes();
		Principal.linkToScenes();
		Puerta.linkToScenes();
		PuertaTarjeta.linkToScenes();
		VentanaPuerta.linkToScenes();
	}

	/**
	 * The order matters: atlas regions first so getAtlasRegion can resolve names, then items,
	 * since scenes bind them in onCreateScene, then scenes, then links. The flags are reset and
	 * the timer is set to 9 after the level is built.
	 */
	@Override
	public void createLevel() {
		addAtlasRegions(getAsset("gfx/levels/level3/items.atlas",TextureAtlas.class));
		
		addItems();
		addScenes();
		linkScenes();
		
		setActualScene(Principal);
		
		fuePuertaAbierta = false;
		fueContenedorRoto = false;
		fueTarjetaInsertada = false;
		fueMaquinaDesbloqueada = false;
		fueVentanaLimpiada = false;
		
		tiempoMuerte = 9;
	}
}

/*
 * Builds the second level. It loads the level's textures, sounds and item atlas, creates one item
 * and six scenes, and links a main scene to the other five. createLevel sets the order: it adds
 * the atlas regions, then the item, then the scenes whose overrides use that item and each other's
 * fields, then the links, and finally the starting scene. The scenes form a chain. The panel's
 * correct code reveals the crank. The picture puzzle reveals a pattern. The lock pattern sets
 * estaCerraduraAbierta. The door opens only when the crank has been placed and turned while the
 * lock is open.
 */
package com.welritro.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.welritro.MyGame;
import com.welritro.actions.MoveTo;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.PanelState;
import com.welritro.actors.specialactors.PatronBloqueo;
import com.welritro.actors.specialactors.Puzzle;
import com.welritro.actors.specialactors.RegionState;
import com.welritro.actors.specialactors.RotatingButton;
import com.welritro.actors.specialactors.Secuencias;

public class Level_2 extends ScreenLevel implements ScreenLevel.CreatingLevel
{
	/**
	 * Shared across scenes: created in addItems, registered as the catch target in Panel, and
	 * moved and removed in Puerta.
	 */
	Item Manivela;
	/**
	 * The anonymous scene subclasses read these fields; for example, Principal's links use all
	 * five other scenes, so every field must be assigned before linkScenes runs.
	 */
	Scene Cerradura, Cuadro, Panel, Pantalla, Principal, Puerta;
	
	/**
	 * The flag is reset at the end of createLevel. Only the Cerradura check sets it, and only the
	 * Puerta crank reads it.
	 */
	boolean estaCerraduraAbierta; // será true cuando se dibuje el patrón correcto en la cerradura (la manivela solo abre la puerta entonces)
	
	public Level_2(MyGame poGame) { super(poGame); }

	@Override
	public void loadLevelResources()
	{
		loadAsset("gfx/levels/level2/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnPantalla.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnPanel.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnCuadro.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnCerradura.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnPuerta.jpg", Texture.class);
		
		// Loads four files in each of three families, twelve textures in all, for the four lights,
		// the four colour states and the four puzzle blocks built later.
		for(int i=0; i<4; i++)
		{
			loadAsset("gfx/levels/level2/regLuz" + i + ".png", Texture.class);
			loadAsset("gfx/levels/level2/regColor" + i + ".png", Texture.class);
			loadAsset("gfx/levels/level2/regBloque" + i + ".png", Texture.class);
		}
		
		loadAsset("gfx/levels/level2/regCompartimento.jpg", Texture.class);
		loadAsset("gfx/levels/level2/catchManivela.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regPatron.png", Texture.class);
		loadAsset("gfx/levels/level2/regConector.png", Texture.class);
		loadAsset("gfx/levels/level2/regCerraduraAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regManivela.png", Texture.class);
		loadAsset("gfx/levels/level2/regPuertaAbierta.jpg", Texture.class);
		
		loadAsset("sfx/boton2.mp3", Sound.class);
		loadAsset("sfx/llave.mp3", Sound.class);
		loadAsset("sfx/puerta.mp3", Sound.class);
		// The atlas is passed to addAtlasRegions in createLevel before addItems looks up
		// itemManivela.
		loadAsset("gfx/levels/level2/items.atlas", TextureAtlas.class);
	}
	
	@Override
	public void addItems()
	{
		Manivela = new Item(this, getAtlasRegion("itemManivela"));
		addItem(Manivela);
	}
	
	@Override
	public void addScenes()
	{
		Pantalla = new Scene(this, getLvlTexture("scnPantalla.jpg"))
		{
			Secuencias secuencia;
			
			@Override
			public void onCreateScene()
			{
				secuencia = new Secuencias(1.2f) {
					
					@Override
					public void onCreate()
					{
						// Four lights spaced 130 apart: x is 230, 360, 490 and 620, all at y 330.
						for(int i=0; i<4; i++)
							addTemporal(new RegionActor(getLvlTexture("regLuz" + i + ".png"), 230f + i*130, 330f));
					}
				};
				// The Panel scene sets the same password string on its panel.
				secuencia.setPassword("2013");
				addActor(secuencia);
			}
			
			@Override
			public void onEnterScene()
			{
				secuencia.start(); // las luces se encienden en orden cada vez que se mira la pantalla
			}
		};
		
		Panel = new Scene(this, getLvlTexture("scnPanel.jpg"))
		{
			PanelState panel;
			RegionActor regCompartimento, catchManivela;
			
			@Override
			public void onCreateScene()
			{
				panel = new PanelState() {
					
					@Override
					public void toCreateMolde()
					{
						// The template starts with regColor0, and the loop adds regColor1 to
						// regColor3, so it holds four regions in that order.
						RegionState molde = new RegionState(getLvlTexture("regColor0.png"), 0, 0);
						for(int i=1; i<4; i++)
							molde.addRegion(getLvlTexture("regColor" + i + ".png"));
						setMolde(molde);
						
						// The states use the same x spacing as the lights in Pantalla: 230 to 620
						// in steps of 130.
						for(int i=0; i<4; i++)
							addState(230f + i*130, 380f, 0);
						
						setPassword("2013");
					}
					
					@Override
					public void onTouch()
					{
						playSound("boton2.mp3");
						
						// regCompartimento and catchManivela are assigned after the panel is
						// built, but onTouch only runs on a later touch, so both are set by then.
						// Disabling touch freezes the panel once it is correct.
						if( isCorrecto() )
						{
							setTouchable(Touchable.disabled);
							
							regCompartimento.addAction(new ShowIn(0.3f));
							catchManivela.addAction(new ShowIn(0.3f));
						}
					}
				};
				addActor(panel);
				
				// Both actors sit at 440, 200 and start hidden. catchManivela is added later, so
				// it lies on top and is the region handed to the item.
				regCompartimento = new RegionActor(getLvlTexture("regCompartimento.jpg"), 440f, 200f, false);
				addActor(regCompartimento);
				
				catchManivela = new RegionActor(getLvlTexture("catchManivela.jpg"), 440f, 200f, false);
				addActor(catchManivela);
				Manivela.setRegionToCatch(catchManivela);
			}
		};
		
		Cuadro = new Scene(this, getLvlTexture("scnCuadro.jpg"))
		{
			Puzzle puzzle;
			RegionActor regPatron;
			
			@Override
			public void onCreateScene()
			{
				puzzle = new Puzzle(2, 2, 400, 250) {
					
					@Override
					public void toCreatePuzzle()
					{
						for(int i=0; i<4; i++)
						{
							// The index maps to grid coordinates (i/2, i%2): i from 0 to 3 gives
							// (0,0), (0,1), (1,0) and (1,1), filling the 2 by 2 grid.
							Block bloque = new Block(getLvlTexture("regBloque" + i + ".png"), i/2, i%2, 0);
							// A centred origin makes each block rotate around its own middle.
							bloque.setOrigin(bloque.getWidth()/2f, bloque.getHeight()/2f);
							addBlock(bloque);
						}
					}
					
					@Override
					public void onRotateBlock()
					{
						// regPatron is created after the puzzle, but this callback runs only after
						// a rotation, so it is already assigned.
						if( isPuzzleComplete() )
							regPatron.addAction(new ShowIn(0.5f)); // el cuadro muestra el patrón de la cerradura
					}
				};
				puzzle.setPassword("NESO");
				addActor(puzzle);
				
				regPatron = new RegionActor(getLvlTexture("regPatron.png"), 680f, 300f, false);
				addActor(regPatron);
			}
		};
		
		Cerradura = new Scene(this, getLvlTexture("scnCerradura.jpg"))
		{
			PatronBloqueo patron;
			RegionActor regCerraduraAbierta;
			
			@Override
			public void onCreateScene()
			{
				patron = new PatronBloqueo(3, 3, getLvlTexture("regConector.png")) {
					
					@Override
					public void alCrear()
					{
						// A 3 by 3 grid: x is 330, 450 and 570 by column, and y is 470, 350 and
						// 230 by row, so row 0 is the top row.
						for(int fila=0; fila<3; fila++)
							for(int columna=0; columna<3; columna++)
								addPatron(new Patron(330f + columna*120, 470f - fila*120, 60f, fila, columna));
					}
					
					@Override
					public void alComprobar()
					{
						if( isPass("03678") )
						{
							regCerraduraAbierta.addAction(new ShowIn(0.3f));
							playSound("llave.mp3");
							estaCerraduraAbierta = true;
						}
					}
				};
				addActor(patron);
				
				regCerraduraAbierta = new RegionActor(getLvlTexture("regCerraduraAbierta.jpg"), 700f, 330f, false);
				addActor(regCerraduraAbierta);
			}
		};
		
		Puerta = new Scene(this, getLvlTexture("scnPuerta.jpg"))
		{
			ActionButton actPonerManivela, actPuertaAbierta;
			RotatingButton rotManivela;
			
			@Override
			public void onCreateScene()
			{
				// The door starts invisible, and scene2d hit testing skips invisible actors, so
				// the next-level touch only works once the door is revealed.
				actPuertaAbierta = new ActionButton(getLvlTexture("regPuertaAbierta.jpg"), 300f, 280f, false)
				{
					@Override
					public void onTouchDown()
					{
						goToNextLevel();
					}
				};
				addActor(actPuertaAbierta);
				
				rotManivela = new RotatingButton(getLvlTexture("regManivela.png"), 560f, 300f, 0f)
				{
					@Override
					public void onFinishMove()
					{
						// Both conditions are needed: the lock must have been opened first, and
						// the crank must have ended at a relative angle of 180.
						if( estaCerraduraAbierta && getRelativeAngle() == 180 )
						{
							actPuertaAbierta.addAction(new ShowIn(0.5f));
							playSound("puerta.mp3");
						}
					}
				};
				rotManivela.setOriginY(rotManivela.getHeight()/2f); // gira sobre su centro
				// The crank stays hidden until it is placed. The placement button is added after
				// it at the same spot, so the button lies on top and takes the touches.
				rotManivela.setVisible(false);
				addActor(rotManivela);
				
				actPonerManivela = new ActionButton(560f, 300f, 100f)
				{
					@Override
					public void onTouchDown()
					{
						// Only a selected crank is placed. It moves to the crank's position in 0.5
						// seconds; then the item leaves the inventory, the item and the button are
						// removed so the crank below can be touched, and the crank is shown.
						if( Manivela.isSelected() )
						{
							Manivela.addAction(new MoveTo( rotManivela.getX(), rotManivela.getY(), 0.5f )
							{
								@Override
								public void onFinish()
								{
									Manivela.removeFromInvetory();
									
									Manivela.remove();
									
									actPonerManivela.remove();
									
									rotManivela.setVisible(true);
								}
							});
						}
					}
				};
				addActor(actPonerManivela);
			}
		};
		
		Principal = new Scene(this, getLvlTexture("scnPrincipal.jpg"))
		{
			AccessTo acsPantalla, acsPanel, acsCuadro, acsCerradura, acsPuerta;
			
			@Override
			public void linkToScenes()
			{
				// Five 100-unit access areas in a row at y 320, with x from 190 to 710 in steps of
				// 130.
				acsPantalla = new AccessTo(Pantalla, 190f, 320f, 100f);
				addActor(acsPantalla);
				
				acsPanel = new AccessTo(Panel, 320f, 320f, 100f);
				addActor(acsPanel);
				
				acsCuadro = new AccessTo(Cuadro, 450f, 320f, 100f);
				addActor(acsCuadro);
				
				acsCerradura = new AccessTo(Cerradura, 580f, 320f, 100f);
				addActor(acsCerradura);
				
				acsPuerta = new AccessTo(Puerta, 710f, 320f, 100f);
				addActor(acsPuerta);
			}
		};
		
		// The registration order does not set the starting scene; createLevel chooses Principal
		// explicitly.
		addScene(Cerradura);
		addScene(Cuadro);
		addScene(Panel);
		addScene(Pantalla);
		addScene(Principal);
		addScene(Puerta);
	}
	
	@Override
	public void linkScenes()
	{
		// linkToScenes is called on all six scenes, though only Principal overrides it here.
		Cerradura.linkToScenes();
		Cuadro.linkToScenes();
		Panel.linkToScenes();
		Pantalla.linkToScenes();
		Principal.linkToScenes();
		Puerta.linkToScenes();
	}

	@Override
	public void createLevel()
	{
		// The atlas must be registered first, because addItems looks up itemManivela in it.
		addAtlasRegions(getAsset("gfx/levels/level2/items.atlas", TextureAtlas.class));
		
		addItems();
		addScenes();
		
		linkScenes();
		
		setActualScene(Principal);
		
		// Reset last, so each newly built level starts with the lock closed.
		estaCerraduraAbierta = false;
	}
	
}

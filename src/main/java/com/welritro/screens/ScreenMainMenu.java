/*
 * Main menu screen built from five full-screen SubMenu groups, each a background image plus
 * buttons, all added hidden to the stage. setSubMenu shows one at a time: the first call simply
 * makes the target visible, while later calls hand off through a TransitionToActor whose callbacks
 * run the entering menu's onEnter and the leaving menu's onExit and toggle inTransitionSubMenu.
 * Buttons either switch submenus or call into the game object for play, level choice, sound,
 * restart and sharing. A back-to-level button lives outside the submenus; the options menu shows
 * it only while a level is being played, and the main menu hides it.
 */
package com.welritro.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welritro.MyGame;
import com.welritro.StageScreen;
import com.welritro.actions.TransitionToActor;
import com.welritro.actors.RegionActor;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.FloatingButton;
import com.welritro.actors.specialactors.TextLabel;

public class ScreenMainMenu extends StageScreen {

	/**
	 * Null until the first setSubMenu; compared by identity so that asking for the submenu already
	 * shown does nothing.
	 */
	protected SubMenu currentSubMenu_; // guardar el actual subMenu
	private SubMenu subMain;
	private SubMenu subOptions;
	private SubMenu subInfo;
	private SubMenu subSelectLvl;
	private SubMenu subCongrats;
	private FloatingButton fltLevelRejoining;

	/**
	 * Set by a transition's onStart and cleared by its onFinish; while set, setSubMenu ignores
	 * every request.
	 */
	private boolean inTransitionSubMenu;
	private Label.LabelStyle styRoboto_naranja;

	public ScreenMainMenu(MyGame game) {
		super(game);
	}

	@Override
	public void loadResources() {
		loadAsset("gfx/mainmenu/mainBtnPng.atlas", TextureAtlas.class);
		loadAsset("gfx/mainmenu/main2.atlas", TextureAtlas.class);
		loadAsset("gfx/mainmenu/levels.atlas", TextureAtlas.class);
		loadAsset("gfx/mainmenu/levels.jpg", Texture.class);
		loadAsset("gfx/mainmenu/congrats.png", Texture.class);
		loadAsset("gfx/mainmenu/instrucciones.jpg", Texture.class);
		loadAsset("fnt/roboto_bold.fnt", BitmapFont.class);

		loadTextureAsset("gfx/mainmenu/bkgMain.jpg");
		loadTextureAsset("gfx/mainmenu/bkgSubMain.jpg");

		loadAsset("sfx/Fondo.mp3", Music.class);
		loadAsset("sfx/pick.mp3", Music.class);

	}

	@Override
	public void onStartStage() {
		// Regions must be registered before addSubMains, because every SubMenu builds its buttons
		// inside its constructor.
		addAtlasRegions(getAsset("gfx/mainmenu/mainBtnPng.atlas",
				TextureAtlas.class));
		addAtlasRegions(getAsset("gfx/mainmenu/main2.atlas", TextureAtlas.class));
		addAtlasRegions(getAsset("gfx/mainmenu/levels.atlas", TextureAtlas.class));

		styRoboto_naranja = new Label.LabelStyle(getFont("roboto_bold.fnt"),Color.ORANGE);

		addSubMains();
		// Added after the submenus so it draws above whichever one is showing.
		addReturningButton();

		// This first setSubMenu only makes subMain visible; its onEnter is not called on this
		// path.
		setSubMenu(subMain);

		playMusic("Fondo.mp3", true);
	}

	/**
	 * Each submenu is an anonymous SubMenu whose onCreate runs from the SubMenu constructor, so
	 * its button fields are filled during construction.
	 */
	private void addSubMains() {
		subMain = new SubMenu(getTextureAsset("gfx/mainmenu/bkgMain.jpg")) {

			FloatingButton fbtLevelSelect;
			FloatingButton fbtPlay;
			FloatingButton fbtMoreGames;
			FloatingButton fbtInfo;
			FloatingButton fbtOption;
			ActionButton newGames;
			FloatingButton fbtSound;
			FloatingButton fbtReset;

			@Override
			public void onCreate() {
				fbtLevelSelect = new FloatingButton(
						getAtlasRegion("btnLevelSelect"), 38, 138) {
					@Override
					public void onReleaseButton() {
						setSubMenu(subSelectLvl);
					}

				};
				fbtLevelSelect.setParams(1.15f, 0.1f);

				fbtPlay = new FloatingButton(getAtlasRegion("btnPlay"), 330,
						138) {

					@Override
					public void onReleaseButton() {
						game_.playGame();
					}
				};
				fbtPlay.setParams(1.15f, 0.1f);

				fbtMoreGames = new FloatingButton(
						getAtlasRegion("btnMoreGames"), 618, 138) {

					@Override
					public void onReleaseButton() {
						game_.moreGames();
					}
				};
				fbtMoreGames.setParams(1.15f, 0.1f);

				fbtSound = new FloatingButton(getAtlasRegion("btnSoundOn"),
						198, 505) {

					@Override
					public void onReleaseButton() {
						// Intercambiando estado del sonido
						game_.setSound(!game_.isSoundOn());
						// The state is read back after toggling, so the icon and the music follow
						// what the game stored: off stops Fondo.mp3, on restarts it looping.
						boolean soundOn = game_.isSoundOn();
						this.setRegion(getAtlasRegion(soundOn ? "btnSoundOn"
								: "btnSoundOff"));
						if (!soundOn) {
							getMusic("Fondo.mp3").stop();
						} else {
							playMusic("Fondo.mp3", true);
						}
					}
				};

				fbtOption = new FloatingButton(getAtlasRegion("btnOpciones"),
						70, 505) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subOptions);
					}
				};

				fbtInfo = new FloatingButton(getAtlasRegion("btnInfo"), 627,
						505) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subInfo);
					}
				};

				fbtReset = new FloatingButton(getAtlasRegion("btnReset"), 758,
						505) {

					@Override
					public void onReleaseButton() {
						game_.reset();
					}
				};

				addActor(fbtLevelSelect);
				addActor(fbtPlay);
				addActor(fbtMoreGames);
				addActor(fbtSound);
				addActor(fbtOption);
				addActor(fbtInfo);
				addActor(fbtReset);
			}

			// Entering the main menu always hides the back-to-level button.
			@Override
			public void onEnter() {
				fltLevelRejoining.setVisible(false);
			}

		};

		subOptions = new SubMenu(getTextureAsset("gfx/mainmenu/bkgSubMain.jpg")) {

			FloatingButton fltRestart;
			FloatingButton fltRateus;
			FloatingButton fltMainmenu;
			FloatingButton fltShareus;

			@Override
			public void onCreate() {

				fltRestart = new FloatingButton(getAtlasRegion("btnRestart"),
						512, 230) {

					@Override
					public void onReleaseButton() {
						game_.restartLevel();
					}
				};
				fltRestart.setParams(1.15f, 0.1f);

				fltMainmenu = new FloatingButton(getAtlasRegion("btnMain"), 512,
						356) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subMain);
					}
				};
				fltMainmenu.setParams(1.15f, 0.1f);

				fltRateus = new FloatingButton(getAtlasRegion("btnRate"), 120,
						356) {

					@Override
					public void onReleaseButton() {
						game_.rateus();
					}
				};
				fltRateus.setParams(1.15f, 0.1f);

				fltShareus = new FloatingButton(getAtlasRegion("btnShare"),
						120, 230) {

					@Override
					public void onReleaseButton() {
						game_.shareus();
					}
				};
				fltShareus.setParams(1.15f, 0.1f);

				addActor(fltMainmenu);
				addActor(fltRateus);
				addActor(fltShareus);
				addActor(fltRestart);
			}

			@Override
			public void onEnter() {
				// Shows the back-to-level button only while the game reports a level in play;
				// opening options with a level running shows it, and opening it with none running
				// hides it.
				fltLevelRejoining.setVisible(game_.isPlayingLevel());
			}
		};

		subInfo = new SubMenu(
				getTextureAsset("gfx/mainmenu/instrucciones.jpg")) {

			FloatingButton flbBackMain;

			@Override
			public void onCreate() {
				flbBackMain = new FloatingButton(getAtlasRegion("btnBack"),
						368, 141) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subMain);
					}
				};
				addActor(flbBackMain);
			}

			@Override
			public void onEnter() {
			}
		};

		subSelectLvl = new SubMenu(getTextureAsset("gfx/mainmenu/levels.jpg")) {

			RegionActor blockLvl1;
			RegionActor blockLvl2;
			FloatingButton ftbBackMain;
			LevelButton btnLvl1;
			LevelButton btnLvl2;

			RegionActor blockLvl3;
			LevelButton btnLvl3;
			
			RegionActor blockLvl4;
			LevelButton btnLvl4;
			
			RegionActor blockLvl5;
			LevelButton btnLvl5;
			
			TextLabel lblStage1;
			TextLabel lblStage2;
			TextLabel lblStage3;
			TextLabel lblStage4;
			TextLabel lblStage5;

			@Override
			public void onCreate() {

				// The locked Off images sit underneath at the same coordinates as the level
				// buttons, so a hidden button leaves its locked image showing.
				blockLvl1 = new RegionActor(getAtlasRegion("level1Off"), 164,
						345);
				blockLvl2 = new RegionActor(getAtlasRegion("level2Off"), 477,
						345);
				blockLvl3 = new RegionActor(getAtlasRegion("level3Off"), 35,
						174);
				blockLvl4 = new RegionActor(getAtlasRegion("level4Off"), 319,
						174);
				blockLvl5 = new RegionActor(getAtlasRegion("level5Off"), 602,
						174);
				addActor(blockLvl1);
				addActor(blockLvl2);
				addActor(blockLvl3);
				addActor(blockLvl4);
				addActor(blockLvl5);

				btnLvl1 = new LevelButton(getAtlasRegion("level1On"), 164, 345,ScreenLevel.LEVEL1);

				btnLvl2 = new LevelButton(getAtlasRegion("level2On"), 477, 345,ScreenLevel.LEVEL2);
				
				btnLvl3 = new LevelButton(getAtlasRegion("level3On"), 35, 174,ScreenLevel.LEVEL3);
				
				btnLvl4 = new LevelButton(getAtlasRegion("level4On"), 319, 174,ScreenLevel.LEVEL4);
				
				btnLvl5 = new LevelButton(getAtlasRegion("level5On"), 602, 174,ScreenLevel.LEVEL5);

				addActor(btnLvl1);
				addActor(btnLvl2);
				addActor(btnLvl3);
				addActor(btnLvl4);
				addActor(btnLvl5);

				ftbBackMain = new FloatingButton(getAtlasRegion("btnBack"),
						371, 125) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subMain);
					}

				};
				addActor(ftbBackMain);
			}

			@Override
			public void onEnter() {
				// Unlocking is recomputed on each entry: with maxLevel 2, buttons 1 and 2 are
				// visible and levels 3 to 5 show only their locked images.
				int maxLevel = game_.getLevelMaxAllowed();
				btnLvl1.setVisible(maxLevel >= btnLvl1.getNumLevel());
				btnLvl2.setVisible(maxLevel >= btnLvl2.getNumLevel());
				btnLvl3.setVisible(maxLevel >= btnLvl3.getNumLevel());
				btnLvl4.setVisible(maxLevel >= btnLvl4.getNumLevel());
				btnLvl5.setVisible(maxLevel >= btnLvl5.getNumLevel());
				
			}
			
			// Keeps its level number so onEnter can compare it with the highest allowed level and
			// a touch can open that level.
			class LevelButton extends ActionButton {
				int numLevel;
				
				public LevelButton(TextureRegion texture, float x, float y,int numLevel) {
					super(texture, x, y);
					this.numLevel = numLevel;
				}	
				
				@Override
				public void onTouchDown() {
					game_.goToLevel(this.numLevel);
				}
				
				public int getNumLevel(){
					return this.numLevel;
				}
				
			}
		};

		subCongrats = new SubMenu(
				getTextureAsset("gfx/mainmenu/bkgSubMain.jpg")) {

			RegionActor regLevels;
			FloatingButton fltRateUs;
			FloatingButton btnBackMain;

			@Override
			public void onCreate() {

				regLevels = new RegionActor(
						getTextureAsset("gfx/mainmenu/congrats.png"), 109, 98);

				fltRateUs = new FloatingButton(getAtlasRegion("btnRate"), 338,
						250) {

					@Override
					public void onReleaseButton() {
						game_.rateus();
					}

				};
				// Bobs the rate button forever: up 20 units over 0.5 s, then down 20 over 0.5 s,
				// so each one-second cycle ends at the starting y.
				fltRateUs.addAction(Actions.forever(new SequenceAction(
						Actions.moveBy(0, 20, 0.5f), Actions.moveBy(0, -20,0.5f))));

				btnBackMain = new FloatingButton(getAtlasRegion("btnBack"),
						389, 109) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subMain);
					}

				};

				addActor(regLevels);
				addActor(fltRateUs);
				addActor(btnBackMain);
			}
		};

		// Each submenu hid itself in its constructor, so adding them shows nothing until
		// setSubMenu picks one.
		addActor(subMain);
		addActor(subOptions);
		addActor(subInfo);
		addActor(subSelectLvl);
		addActor(subCongrats);
	}

	private void addReturningButton() {
		fltLevelRejoining = new FloatingButton(getAtlasRegion("btnBack"), 366,
				117) {

			@Override
			public void onReleaseButton() {
				game_.returnToCurrentLevel();
			}
		};
		// Starts hidden; in this class only the options menu's onEnter can show it.
		fltLevelRejoining.setVisible(false);
		addActor(fltLevelRejoining);
	}

	/**
	 * Lets other code hide the back-to-level button without a submenu change.
	 */
	public void hideReturningButton() {
		fltLevelRejoining.setVisible(false);
	}

	public SubMenu getMain() {
		return subMain;
	}

	public SubMenu getOptions() {
		return subOptions;
	}

	public SubMenu getInfo() {
		return subInfo;
	}

	public SubMenu getSelectLvl() {
		return subSelectLvl;
	}

	public SubMenu getCongrats() {
		return subCongrats;
	}

	/**
	 * Uses the default 0.1 s transition.
	 */
	public void setSubMenu(final SubMenu enterSubMenu) {
		setSubMenu(enterSubMenu, 0.1f);
	}

	/**
	 * Requests made during a transition are dropped, not queued. currentSubMenu_ points at the new
	 * submenu as soon as the transition is queued, before its onEnter runs.
	 */
	public void setSubMenu(final SubMenu enterSubMenu, float duration) {

		if (!inTransitionSubMenu) {

			if (currentSubMenu_ != null) {
				if (currentSubMenu_ == enterSubMenu)
					return;

				final SubMenu exitSubMenu = currentSubMenu_;
				exitSubMenu.addAction(new TransitionToActor(duration,
						enterSubMenu) {
					@Override
					public void onStart() {
						inTransitionSubMenu = true;
						enterSubMenu.onEnter();
					}

					@Override
					public void onFinish() {
						inTransitionSubMenu = false;
						exitSubMenu.onExit();
					}
				});
			} else {
				enterSubMenu.setVisible(true);
			}
			currentSubMenu_ = enterSubMenu;
		}

	}

	/**
	 * Group whose background actor is added first, so anything added in onCreate draws over it;
	 * subclasses override the three empty hooks.
	 */
	public class SubMenu extends Group {
		RegionActor fondo;

		public SubMenu(Texture fondo) {
			this.fondo = new RegionActor(fondo);
			this.addActor(this.fondo);
			// Every submenu starts hidden until setSubMenu shows it.
			setVisible(false);
			// onCreate runs inside this constructor, before any subclass field initializers run;
			// fields the anonymous subclasses assign in onCreate must therefore have no
			// initializer of their own, or it would overwrite them.
			onCreate();
		}

		public RegionActor getFondo() {
			return fondo;
		}

		public void onCreate() {
		}

		public void onEnter() {
		}

		public void onExit() {
		}
	}
}

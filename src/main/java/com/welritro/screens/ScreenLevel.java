/*
 * Base for a playable level screen: it loads the shared frame, button and sound assets, then on
 * stage start builds the navigation buttons, lets the subclass add its scenes and items through
 * createLevel, draws the frame over them and puts the inventory on top. Scenes and items are added
 * hidden, and setActualScene shows one scene at a time, recomputing which arrow buttons appear
 * from that scene's left, right and back links. The inTransitionScene flag, set and cleared by the
 * transition callbacks, makes scene changes ignored while a transition runs.
 */
package com.welritro.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.welritro.MyGame;
import com.welritro.Path;
import com.welritro.StageScreen;
import com.welritro.actions.MoveItemToInventory;
import com.welritro.actions.TransitionToActor;
import com.welritro.actors.Inventory;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.FloatingButton;

public abstract class ScreenLevel extends StageScreen {

	public interface CreatingLevel {
		abstract void addScenes();

		abstract void addItems();

		abstract void linkScenes();
	}

	public final static int LEVEL1 = 1;
	public final static int LEVEL2 = 2;
	public final static int LEVEL3 = 3;
	public final static int LEVEL4 = 4;
	public final static int LEVEL5 = 5;

	/**
	 * Static, so one value is shared by every level screen; getLvlTexture builds asset paths from
	 * it, so it must hold this level's number before level textures are requested.
	 */
	public static int numLevel;
	private FloatingButton fbtnLeftButton;
	private FloatingButton fbtnBackButton;
	private FloatingButton fbtnRightButton;
	private FloatingButton fbtnOptionButton;
	private FloatingButton fbtnHelpButton;
	private Scene actualScene_;
	private Inventory inventory;
	private Group grpMarco;

	/**
	 * True from a transition's onStart until its onFinish; while true, setActualScene does
	 * nothing.
	 */
	private boolean inTransitionScene;

	public ScreenLevel(MyGame game) {
		super(game);
		// Registers the newest constructed level as the game's playing level through a static
		// field.
		MyGame.playingLevel = this;
	}

	@Override
	public void loadResources() {
		loadAsset("gfx/levels/frame.atlas", TextureAtlas.class);
		loadAsset("gfx/levels/levelButtons.atlas", TextureAtlas.class);
		loadAsset("sfx/nivel.mp3", Sound.class);
		loadLevelResources();
	}

	@Override
	public void onStartStage() {
		// Regions must be registered before addControlButtons and addLevelFrame look them up by
		// name.
		addAtlasRegions(getAsset("gfx/levels/levelButtons.atlas",
				TextureAtlas.class));
		addAtlasRegions(getAsset("gfx/levels/frame.atlas", TextureAtlas.class));

		addControlButtons();
		createLevel();
		addLevelFrame();
		// Scenes from createLevel and the frame were added after the buttons and would cover them;
		// raising the buttons restores them, and the inventory added next still ends above
		// everything.
		moverBotonesAdelante();
		addInventory();
		
		inTransitionScene = false;
	}

	private void addLevelFrame() {
		RegionActor ladoIzq = new RegionActor(getAtlasRegion("ladoIzq"), 0, 122);
		RegionActor ladoDer = new RegionActor(getAtlasRegion("ladoDer"), 874, 122);
		RegionActor ladoSup = new RegionActor(getAtlasRegion("ladoSup"), 125, 583);
		RegionActor ladoInf = new RegionActor(getAtlasRegion("ladoInf"), 125, 122);

		grpMarco = new Group();
		grpMarco.addActor(ladoDer);
		grpMarco.addActor(ladoInf);
		grpMarco.addActor(ladoIzq);
		grpMarco.addActor(ladoSup);

		addActor(grpMarco);
	}

	public void addInventory() {
		inventory = new Inventory(this);
		addActor(inventory);
	}

	abstract public void loadLevelResources();

	abstract public void createLevel();

	/**
	 * Each toFront moves a button to the top, so the last call, the help button, ends uppermost.
	 */
	private void moverBotonesAdelante() {
		fbtnBackButton.toFront();
		fbtnRightButton.toFront();
		fbtnLeftButton.toFront();
		fbtnOptionButton.toFront();
		fbtnOptionButton.toFront();
		fbtnHelpButton.toFront();
	}

	private void addControlButtons() {
		fbtnLeftButton = new FloatingButton(getAtlasRegion("leftButton"), 132,
				165) {
			@Override
			public void onReleaseButton() {
				toLeftScene();
			}
		};

		fbtnRightButton = new FloatingButton(getAtlasRegion("rightButton"),
				807, 165) {
			@Override
			public void onReleaseButton() {
				toRightScene();
			}
		};

		// Shares the left button's image and spot; updateChangeSceneButtons shows either one from
		// the current scene's links.
		fbtnBackButton = new FloatingButton(getAtlasRegion("leftButton"), 132,
				165) {
			@Override
			public void onReleaseButton() {
				toBackScene();
			}
		};

		fbtnOptionButton = new FloatingButton(getAtlasRegion("optionButton"),
				807, 513) {
			@Override
			public void onReleaseButton() {
				game_.options();
			}
		};

		fbtnHelpButton = new FloatingButton(getAtlasRegion("helpButton"), 130,
				513) {
			@Override
			public void onReleaseButton() {
				game_.help();
			}
		};
		
		addActor(fbtnLeftButton);
		addActor(fbtnRightButton);
		addActor(fbtnBackButton);
		addActor(fbtnOptionButton);
		addActor(fbtnHelpButton);
	}

	/**
	 * Scenes start hidden; only setActualScene makes one visible.
	 */
	public void addScene(Scene scene) {
		addActor(scene);
		scene.setVisible(false);
	}

	public void addItem(Item item) {
		addActor(item);
		item.setVisible(false);
	}

	/**
	 * With no current scene the entering scene is shown at once with no transition; otherwise the
	 * leaving scene runs a 0.1 s TransitionToActor whose onStart calls the entering scene's
	 * onEnterScene and whose onFinish calls the leaving scene's onExitScene.
	 */
	public void setActualScene(final Scene enterScene) {
		if (!inTransitionScene) {
			if (actualScene_ != null) {
				final Scene exitScene = actualScene_;
				exitScene.addAction(new TransitionToActor(0.1f, enterScene) {
					@Override
					public void onStart() {
						inTransitionScene = true;
						enterScene.onEnterScene();
					}

					@Override
					public void onFinish() {
						inTransitionScene = false;
						exitScene.onExitScene();
					}
				});
			} else {
				enterScene.setVisible(true);
				enterScene.onEnterScene();
			}
			// The current scene and buttons switch as soon as the transition is queued, not when
			// it finishes, so navigation already follows the new scene's links.
			actualScene_ = enterScene;
			updateChangeSceneButtons();
		}
	}

	private void updateChangeSceneButtons() {
		fbtnLeftButton.setVisible(actualScene_.getLeftScene() != null);
		fbtnRightButton.setVisible(actualScene_.getRightScene() != null);
		fbtnBackButton.setVisible(actualScene_.getBackScene() != null);
	}

	/**
	 * Does nothing when the current scene has no right link; toLeftScene and toBackScene follow
	 * the same rule. A first scene must be set before any of them is called, since actualScene_ is
	 * read directly.
	 */
	public void toRightScene() {
		if (actualScene_.getRightScene() != null) {
			setActualScene(actualScene_.getRightScene());
		}
	}

	public void toLeftScene() {
		if (actualScene_.getLeftScene() != null) {
			setActualScene(actualScene_.getLeftScene());
		}
	}

	public void toBackScene() {
		if (actualScene_.getBackScene() != null) {
			setActualScene(actualScene_.getBackScene());
		}
	}

	public Texture getLvlTexture(String localName) {
		return getAsset(Path.getGfxLevelPath(numLevel) + localName,
				Texture.class);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Scene getActualScene() {
		return actualScene_;
	}

	/**
	 * Returns false and leaves the item alone when the inventory is full; otherwise aims at the
	 * inventory's x and the y of the first free slot and returns true. It only starts the
	 * MoveItemToInventory action and does not call inventory.addItem itself.
	 */
	public boolean moveItemToInventory(Item item) {
		boolean res;
		if (inventory.isFull()) {
			res = false;
		} else {
			int firstFreeItemSlot = inventory.getFirstFreeIndex();
			float xItem = inventory.getPosX();
			float yItem = inventory.getPosY(firstFreeItemSlot);
			item.addAction(new MoveItemToInventory(xItem, yItem));
			res = true;
		}
		
		return res;
		
	}

	public void loadLevelSecondaryResources() {
	}

	@Override
	public void loadSecondaryResources() {
		loadLevelSecondaryResources();
	}

	public void addItemToInventory(Item item) {
		addItemToInventory(item, inventory.getFirstFreeIndex());
	}

	public void addItemToInventory(Item item, int index) {
		inventory.addItem(item, index);
	}

	public void removeItemFromInventory(Item item) {
		inventory.deselectItem(item);
		inventory.removeItem(item);
	}

	public void selectItem(Item item) {
		inventory.selectItem(item);
	}

	public void deselectItem(Item item) {
		inventory.deselectItem(item);
	}

	boolean isInventoryFull() {
		return (inventory.isFull());
	}

	public void addItemToActualScene(Item item) {
		actualScene_.addActor(item);
	}

	
	public void goToNextLevel() {
		// The level sound plays at half volume only when sound is on; the move to the next level
		// happens either way.
		if (game_.isSoundOn()) {
			this.playSound("nivel.mp3", 0.5f);
		}		
		game_.goToNextLevel();
	}
	
	public int getNumLevel() {
		return numLevel;
	}
}

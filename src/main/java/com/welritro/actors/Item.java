/*
 * A clickable inventory item actor whose inventory moves, selection and scene placement are all
 * handed to its ScreenLevel, while it keeps captured, selected and in-transition flags that are
 * set through public setters. An item is caught by clicking the region actor passed to
 * setRegionToCatch, and once captured, each press toggles its selection. Selecting an item while
 * its fusion partner is selected flies the partner onto it and replaces both with a result item in
 * this item's inventory slot. One pick sound is shared by all instances.
 */
package com.welritro.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actions.MoveItemFromInventory;
import com.welritro.screens.ScreenLevel;

public class Item extends RegionActor {

	private Item otherItem_, resultItem_;

	private int inventoryIndex;
	/**
	 * Shared by every Item and loaded by the first constructor that finds it null.
	 */
	static Sound pick;

	private boolean isCaptured;
	private boolean isSelected;
	private boolean inTransition;

	protected ScreenLevel level_;

	public Item(ScreenLevel level, Texture onInventory) {
		this(level, new TextureRegion(onInventory));
	}

	public Item(ScreenLevel level, TextureRegion region) {
		super(region, 0, 0, Inventory.ITEM_WIDTH, Inventory.ITEM_HEIGHT);

		level_ = level;

		isCaptured = false;
		isSelected = false;
		// -1 means the item holds no inventory slot yet.
		inventoryIndex = -1;
		inTransition = false;

		// onClick runs on every press, even during a transition; such a press returns false so the
		// listener does not take the touch, and uncaptured items never toggle selection.
		addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onClick();
				if(inTransition){
					return false;
				} else {
					if (isCaptured) {
						if (!isSelected) {
							// beforeSelection runs first so a fusion can check whether the partner
							// is still selected.
							beforeSelection();
							selectItem();
						} else if (isSelected) {
							deselectItem();
						}
					}
					return super.touchDown(event, x, y, pointer, button);
				}
			}
			
			
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);
				if(isSelected) {
					// A selected item pulses to 1.25 times its scale over 0.2 s, then back to 1.0
					// over 0.2 s.
					addAction(Actions.sequence(Actions.scaleBy(0.25f, 0.25f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
				}
			};
		});

		if (pick == null)
			pick = Gdx.audio.newSound(Gdx.files.internal("sfx/pick.mp3"));
	}

	public boolean moveToInventory() {
		return level_.moveItemToInventory(this);
	}

	public void addToInventory() {
		level_.addItemToInventory(this);
	}

	public void addToInvetory(int index) {
		level_.addItemToInventory(this, index);
	}

	public void removeFromInvetory() {
		level_.removeItemFromInventory(this);
	}

	public void selectItem() {
		level_.selectItem(this);
	}

	public void deselectItem() {
		level_.deselectItem(this);
	}

	public void addToActualScene() {
		level_.getActualScene().addActor(this);
	}

	public void setRegionToCatch(final RegionActor regActor) {
		setRegionToCatch(regActor, false);
	}

	/**
	 * The catcher stays on the region until moveToInventory succeeds, so a failed move can be
	 * retried; a returnable region turns transparent and gets lstnReturn instead of being hidden.
	 */
	public void setRegionToCatch(final RegionActor regActor, final boolean isReturnable) {
		setPosition(regActor.getX(), regActor.getY());

		final ClickListener lstnReturn = new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if (isSelected()) {

					Item.this.addAction(new MoveItemFromInventory(regActor.getX(), regActor.getY()) {

						public void onArrival() {
							regActor.setColor(1, 1, 1, 1);
							regActor.setVisible(true);
							setRegionToCatch(regActor, isReturnable);
						}
					});
					// The return listener removes itself, and onArrival re-arms catching by
					// calling this method again, which adds a fresh catcher.
					regActor.removeListener(this);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		};

		ClickListener lstnCatcher = new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (moveToInventory()) {
					regActor.removeListener(this);
					if (isReturnable) {
						regActor.setColor(1, 1, 1, 0);
						regActor.addListener(lstnReturn);
					} else {
						regActor.setVisible(false);
					}
					pick.play();
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		};
		regActor.addListener(lstnCatcher);
	}

	public void setToFusion(Item otherItem, Item resultItem) {
		otherItem_ = otherItem;
		resultItem_ = resultItem;
	}

	public void beforeSelection() {
		// Fusion needs both partners set and the other item already selected; otherwise selection
		// goes on as usual.
		if (otherItem_ != null && resultItem_ != null && otherItem_.isSelected()) {
			// Touches on this item are disabled so it can't be clicked again while the partner is
			// flying.
			setTouchable(Touchable.disabled);
			otherItem_.toFront();
			otherItem_.addAction(new MoveItemFromInventory(getX(), getY()) {
				public void onArrival() {
					// Both source items leave the stage, and the result takes this item's position
					// and slot, so an item in slot 2 yields a result added at slot 2.
					Item.this.remove();
					otherItem_.setCaptured(true);
					otherItem_.remove();
					resultItem_.setPosition(getX(), getY());
					resultItem_.setVisible(true);
					resultItem_.toFront();
					resultItem_.addToInvetory(getInventoryIndex());
				}
			});
		}
	}

	public void showAndMoveToInventoryFrom(float x, float y) {
		setPosition(x, y);
		setVisible(true);
		// The boolean from moveToInventory is dropped, so the item stays shown even if the move
		// fails.
		moveToInventory();
	}

	public void setCaptured(boolean isCaptured) {
		this.isCaptured = isCaptured;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setInventoryIndex(int index) {
		inventoryIndex = index;
	}

	public void setTransition(boolean inTransition) {
		this.inTransition = inTransition;
	}
	
	public void onClick() { }

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isCaptured() {
		return isCaptured;
	}

	public int getInventoryIndex() {
		return inventoryIndex;
	}

	public ScreenLevel getLevel() {
		return level_;
	}

	public boolean isInTransition() {
		return inTransition;
	}

}

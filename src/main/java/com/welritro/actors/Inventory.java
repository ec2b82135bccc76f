/*
 * Holds up to five items in a vertical column of slots and draws a pulsing selector around the
 * selected item. Slots are kept in a list where null means empty. Adding fills the lowest free
 * slot and marks the item captured. Removing clears the slot the item records for itself, so the
 * list and each item's stored index must stay in step. getPosX and getPosY give the screen
 * position of each slot.
 */
package com.welritro.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.welritro.Statics;
import com.welritro.screens.ScreenLevel;

import java.util.ArrayList;

public class Inventory extends Group {

	public static final float MARG_X = 28;
	public static final float SEP_Y = 93;
	public static final float MARG_Y = 527;
	public static final float ITEM_WIDTH = 60;
	public static final float ITEM_HEIGHT = 60;

	private ArrayList<Item> arrItems;
	private RegionActor itemSelector;
	private SequenceAction atenuacion;

	protected ScreenLevel level_;

	public Inventory(ScreenLevel level) {
		level_ = level;
		arrItems = new ArrayList<Item>();

		// Five null entries set the capacity; getFirstFreeIndex, selectItem and isFull all loop
		// over exactly these five.
		for (int i = 0; i < 5; i++)
			arrItems.add(null);

		// 88 by 86 frames a 60 by 60 item with 14 pixels on each side horizontally and 13
		// vertically.
		itemSelector = new RegionActor(0, 0, 88, 86);
		addActor(itemSelector);

		// Loop: alpha jumps to 0.3, rises to 1 over 0.7 s, then the third action falls back to 0.3
		// over 0.7 s and restarts the sequence, so the selector pulses without end.
		atenuacion = new SequenceAction(Actions.alpha(0.3f), Actions.alpha(1.0f, 0.7f));
		atenuacion.addAction(new AlphaAction() {
			@Override
			protected void begin() {
				super.begin();
				setDuration(0.7f);
				setAlpha(0.3f);
			}
			
			protected void end() {
				atenuacion.restart();
			};
		});
		itemSelector.addAction(atenuacion);
	}
	
	
	/**
	 * Returns the lowest empty slot, or -1 when all five are taken.
	 */
	public int getFirstFreeIndex() {
		for (int i = 0; i < 5; i++) {
			if (arrItems.get(i) == null)
				return i;
		}
		return -1;
	}
	
	public void addItem(Item item) {
		// On a full inventory the index is -1 and ArrayList.set throws, so callers should check
		// isFull first.
		addItem(item, getFirstFreeIndex());
	}

	/**
	 * Añade el item al inventario en el índice dado y lo hace visible, pero no lo situa
	 */
	public void addItem(Item item, int index) {
		arrItems.set(index, item);
		item.setInventoryIndex(index);
		item.setCaptured(true);
		item.setVisible(true);
	}

	
	public void removeItem(Item item) {
		// The item must currently be in the inventory; an index of -1 makes set throw.
		arrItems.set(item.getInventoryIndex(), null);
		item.setInventoryIndex(-1);
		item.setCaptured(false);
	}


	public void selectItem(Item item) {
		for (int i = 0; i < 5; i++) {
			Item aux = arrItems.get(i);
			if (aux != null)
				aux.setSelected(false);
		}
		item.setSelected(true);

		itemSelector.setRegion(Statics.SELECTION);
		// Example: an item in slot 0 at (28, 527) puts the selector at (14, 513).
		itemSelector.setPosition(item.getX() - 14, item.getY() - 14);

		atenuacion.restart();
	}

	public void deselectItem(Item item) {
		int i = item.getInventoryIndex();
		arrItems.get(i).setSelected(false);

		itemSelector.setRegion();
	}

	public float getPosX() {
		return MARG_X;
	}

	public float getPosY(int index) {
		// Slot 0 is at y 527 and each next slot is 93 lower, e.g. slot 2 is at 527 - 186 = 341.
		return MARG_Y - index * SEP_Y;
	}

	public boolean isFull() {
		return (getFirstFreeIndex() == -1);
	}

	/**
	 * Unlike addItem, this leaves captured state and visibility alone and does not clear any slot
	 * the item held before.
	 */
	public void setItem(Item item, int index) {
		item.setInventoryIndex(index);
		arrItems.set(index, item);
	}

}

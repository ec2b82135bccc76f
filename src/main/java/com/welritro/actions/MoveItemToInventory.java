/*
 * Slides an item into an inventory slot, registering it in the inventory, bringing it to the front
 * and showing it before the move, then calls onArrival.
 */
package com.welritro.actions;

public class MoveItemToInventory extends MoveItemTo {
	
	public MoveItemToInventory(float x, float y) {
		this(x, y, true);
	}
	
	public MoveItemToInventory(float x, float y, boolean willVisible) {
		super(x, y, willVisible);
	}
	
	protected void begin() {
		super.begin();
		
		item_.toFront();
		item_.setVisible(true);
		item_.addToInventory();
	}
	
	protected void end() {
		super.end();
		
		onArrival();
	}
	
}

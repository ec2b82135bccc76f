/*
 * Slides an inventory item to a point, deselecting it as the move starts, then takes it out of the
 * inventory and calls onArrival.
 */
package com.welritro.actions;

public class MoveItemFromInventory extends MoveItemTo {

	public MoveItemFromInventory(float x, float y) {
		this(x, y, false);
	}
	
	public MoveItemFromInventory(float x, float y, boolean willVisible) {
		super(x, y, willVisible);
	}
	
	protected void begin() {
		super.begin();

		item_.deselectItem();
	}
	
	
	protected void end() {
		super.end();
		
		// Runs after super.end, so the item is already hidden unless willVisible was true.
		item_.removeFromInvetory();
		onArrival();
	}

}

/*
 * Slides an item to a point and then snaps it back to where it started and reselects it. The item
 * stays visible, and the duration can differ from the default.
 */
package com.welritro.actions;

public class MoveReturningItem extends MoveItemTo {
	float beginX, beginY;
	
	public MoveReturningItem(float x, float y) {
		this(x, y, DURATION);
	}
	
	public MoveReturningItem(float x, float y, float duration) {
		super(x, y, true);
		
		setDuration(duration);
	}
	
	
	protected void begin() {
		super.begin();
		
		// Read after super.begin but before any movement, so this is the starting position that
		// end restores.
		beginX = item_.getX();
		beginY = item_.getY();
		item_.deselectItem();
	}
	
	
	protected void end() {
		super.end();
		
		item_.setPosition(beginX, beginY);
		item_.selectItem();
		onArrival();
	}

}

/*
 * Base move for inventory items: slides an Item to a point in 0.3 seconds, flags it as in
 * transition while it moves, then sets its final visibility.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.welritro.actors.Item;

public class MoveItemTo extends MoveToAction {
	public static final float DURATION = 0.3f;
	protected Item item_;

	private boolean willVisible;
	
	public MoveItemTo(float x, float y, boolean willVisible) {
		setPosition(x, y);
		setDuration(DURATION);

		this.willVisible = willVisible;
	}

	protected void begin() {
		super.begin();
		// The action must be attached to an Item; on any other actor this cast throws
		// ClassCastException.
		item_ = (Item) actor;
		item_.setTransition(true);
	}

	
	protected void end() {
		item_.setTransition(false);
		item_.setVisible(willVisible);
	}
	
	
	public void onArrival() { }

}

/*
 * Move-to action that, once its movement ends, calls the onFinish hook that subclasses override.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class MoveTo extends MoveToAction {

	public MoveTo(float x, float y, float duration) {
		setPosition(x, y);
		setDuration(duration);
	}

	protected void end() {
		onFinish();
	}

	public void onFinish() { }

}

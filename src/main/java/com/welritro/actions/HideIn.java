/*
 * Fades an actor to full transparency over the given duration, then hides it, with hooks that
 * subclasses override to run at the start and at the end.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class HideIn extends AlphaAction {

	public HideIn(float duration) {
		setAlpha(0);
		setDuration(duration);
	}
	
	
	protected void begin() {
		super.begin();
		onStart();
	}
	
	protected void end() {
		actor.setVisible(false);
		onFinish();
	}
	
	public void onStart(){}
	
	public void onFinish(){}

}

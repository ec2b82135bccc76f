/*
 * Makes an actor visible and fades it in from fully transparent to opaque, with hooks at the start
 * and at the end.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class ShowIn extends AlphaAction {

	public ShowIn(float duration) {
		setAlpha(1.0f);
		setDuration(duration);
	}

	protected void begin() {
		// Set before super.begin so that the fade's starting alpha is 0; this also resets any tint
		// to white.
		actor.setColor(1, 1, 1, 0);
		super.begin();
		actor.setVisible(true);
		onStart();
	}	

	protected void end() {
		onFinish();
	}
	
	public void onStart() { }
	
	public void onFinish() { }

}

/*
 * Rotates an actor to a stored angle over a stored duration, both applied when the action begins,
 * and calls the onFinish hook at the end.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

public class RotateIn extends RotateToAction {

	float angle, duration;
	
	public RotateIn(float angle, float duration) {
		this.angle = angle;
		this.duration = duration;
	}
	
	protected void begin() {
		super.begin();
		
		setRotation(angle);
		setDuration(duration);
	}
	
	
	protected void end() {
		onFinish();
	}
	
	
	public void onFinish() { }

}

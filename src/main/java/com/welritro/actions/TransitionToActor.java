/*
 * Cross-fades from the actor running this action to another actor. The next actor is shown while
 * the current one fades to transparent; the current one is then hidden and reset to opaque white.
 * If the current actor lay behind the next one, their z indices are swapped for the fade and
 * swapped back at the end.
 */
package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class TransitionToActor extends AlphaAction {

	Actor nextActor;
	boolean isModifiedZ;

	public TransitionToActor(float duration, Actor nextActor) {
		this.nextActor = nextActor;
		isModifiedZ = false;
		setAlpha(0.0f);
		setDuration(duration);
	}	

	
	protected void begin() {
		super.begin();
		
		toBackNextActor();
		nextActor.setVisible(true);
		onStart();
	}
	
	
	protected void end() {
		actor.setVisible(false);
		// Restores full alpha so the hidden actor is opaque again the next time it is shown.
		actor.setColor(1, 1, 1, 1);
		if(isModifiedZ)
			returnZChange();
		
		onFinish();
	}
	
	
	private void toBackNextActor(){
		// Debe de estar atras no adelante
		int indexAct = actor.getZIndex();
		int indexNxt = nextActor.getZIndex();
		// Example: actor at z 2 and next at z 5 gives the actor index 5 and the next actor index
		// 2, so the fading actor draws on top.
		if(indexAct < indexNxt){
			actor.setZIndex(indexNxt);
			nextActor.setZIndex(indexAct);
			isModifiedZ = true;
		}
	}
	
	
	private void returnZChange(){
		// Restaura el orden original de ambos actores
		int indexAct = actor.getZIndex();
		int indexNxt = nextActor.getZIndex();		
		
		nextActor.setZIndex(indexAct);
		actor.setZIndex(indexNxt);
	}
	
	
	public void onStart(){ }
	
	public void onFinish(){ }

}

/*
 * Runs a particle effect as an actor, starting the effect once in the constructor.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Actor que muestra un ParticleEffect en su posición */
public class ParticleActor extends Actor {

	private ParticleEffect effect;

	public ParticleActor(ParticleEffect effect) {
		this.effect = effect;
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The position is synced before update so that new particles spawn where the actor is now.
		effect.setPosition(getX(), getY());
		effect.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}

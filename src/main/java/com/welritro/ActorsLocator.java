package com.welritro;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Ayuda para colocar actores al crear un nivel: las flechas mueven una unidad el actor
 * localizado y se imprime su nueva posición.
 */
public class ActorsLocator extends Actor {

	private Actor actor;

	public void locateActor(Actor actor) {
		this.actor = actor;
	}

	public void evaluarTeclado(int keyCode) {
		if (actor == null)
			return;

		switch (keyCode) {
		case Keys.LEFT: actor.moveBy(-1, 0);
				break;
		case Keys.RIGHT: actor.moveBy(1, 0);
				break;
		case Keys.UP: actor.moveBy(0, 1);
				break;
		case Keys.DOWN: actor.moveBy(0, -1);
				break;
		default: return;
		}
		System.out.println("x: " + actor.getX() + ", y: " + actor.getY());
	}
}

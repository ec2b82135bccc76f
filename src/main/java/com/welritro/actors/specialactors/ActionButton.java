/*
 * Turns a region actor, or an untextured area, into a touch target. Each public constructor
 * reaches exactly one setUp call, which adds a listener that forwards presses and releases to the
 * two overridable hooks.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.welritro.actors.RegionActor;

/**
 * RegionActor que se toca: onTouchDown al pulsarlo, onTouchUp al soltarlo.
 * Sin textura es un área invisible que sigue recibiendo toques.
 */
public class ActionButton extends RegionActor {

	public ActionButton(TextureRegion region, float x, float y) {
		super(region, x, y);
		setUp();
	}

	public ActionButton(Texture texture, float x, float y) {
		this(texture, x, y, true);
	}

	public ActionButton(Texture texture, float x, float y, boolean visible) {
		this(new TextureRegion(texture), x, y);
		setVisible(visible);
	}

	public ActionButton(float x, float y, float width, float height) {
		this(x, y, width, height, true);
	}

	public ActionButton(float x, float y, float width, float height, boolean visible) {
		// The plain area constructor of RegionActor adds no listener, so setUp has to run here as
		// well.
		super(x, y, width, height);
		setVisible(visible);
		setUp();
	}

	public ActionButton(float x, float y, float size) {
		this(x, y, size, size, true);
	}

	public ActionButton(float x, float y, float size, boolean visible) {
		this(x, y, size, size, visible);
	}

	private void setUp() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onTouchDown();
				// Returning true claims the touch: scene2d only sends touchUp to a listener that
				// accepted touchDown, so without it onTouchUp would never run.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				onTouchUp();
			}
		});
	}

	public void onTouchDown() {
	}

	public void onTouchUp() {
	}
}

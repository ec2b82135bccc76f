package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actors.RegionActor;

/**
 * Botón de los menús y del marco del nivel: crece desde su centro mientras se pulsa, vuelve a su
 * tamaño al soltarlo y llama a onReleaseButton si se suelta encima de él.
 */
public class FloatingButton extends RegionActor {

	private float scale = 1.1f, duration = 0.1f;

	public FloatingButton(TextureRegion region, float x, float y) {
		super(region, x, y);
		setOrigin(getWidth() / 2, getHeight() / 2);

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				addAction(Actions.scaleTo(scale, scale, duration));
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				addAction(Actions.scaleTo(1, 1, duration));
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onReleaseButton();
			}
		});
	}

	/** Escala que alcanza al pulsarlo y el tiempo que tarda */
	public void setParams(float scale, float duration) {
		this.scale = scale;
		this.duration = duration;
	}

	public void onReleaseButton() {
	}
}

/*
 * Wraps a texture region as a scene2d actor. Every constructor chain ends in the
 * region-plus-bounds constructor, which stores the region and sets position and size. draw then
 * renders the region inside those bounds, using the actor's origin, scale, rotation and tint.
 */
package com.welritro.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor que dibuja una TextureRegion. Sin ancho y alto toma el tamaño de la región;
 * sin región no dibuja nada, pero sigue recibiendo toques.
 */
public class RegionActor extends Actor {

	protected TextureRegion region;

	public RegionActor(Texture texture) {
		this(new TextureRegion(texture));
	}

	public RegionActor(Texture texture, float x, float y) {
		this(new TextureRegion(texture), x, y);
	}

	public RegionActor(Texture texture, float x, float y, boolean visible) {
		this(texture, x, y);
		setVisible(visible);
	}

	public RegionActor(Texture texture, float x, float y, float width, float height) {
		this(new TextureRegion(texture), x, y, width, height);
	}

	public RegionActor(TextureRegion region) {
		this(region, 0, 0);
	}

	public RegionActor(TextureRegion region, float x, float y) {
		// The size defaults to the region's pixel size, so a 64 by 32 region gives 64 by 32
		// bounds; the region must not be null here.
		this(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionActor(TextureRegion region, float x, float y, float width, float height) {
		this.region = region;
		setBounds(x, y, width, height);
	}

	public RegionActor(float x, float y, float width, float height) {
		// The cast picks the TextureRegion overload, because a bare null would match the Texture
		// overload as well.
		this((TextureRegion) null, x, y, width, height);
	}

	public RegionActor(float x, float y, float size) {
		this(x, y, size, size);
	}

	public void setRegion(Texture texture) {
		setRegion(new TextureRegion(texture));
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	/** Quita la región: el actor deja de dibujarse */
	public void setRegion() {
		setRegion((TextureRegion) null);
	}

	public TextureRegion getRegion() {
		return region;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null)
			return;

		Color color = getColor();
		// Alpha is multiplied by parentAlpha so that a fading parent group also fades this actor.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}

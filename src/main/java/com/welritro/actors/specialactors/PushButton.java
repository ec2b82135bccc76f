/*
 * Image button that swaps between an up and a down texture region. The listener installed by setUp
 * shows the down region and calls onPush on touch down, then restores the up region and calls
 * onRelease on touch up. The constructors differ only in how size and regions are given: Texture
 * arguments are wrapped in a region covering the whole texture, a single size makes the button
 * square, and overloads without a down region pass null. Subclasses react to presses by overriding
 * onPush and onRelease.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actors.RegionActor;

public class PushButton extends RegionActor {


    private TextureRegion regButtonDown;
    private TextureRegion regButtonUp;

    public PushButton(Texture buttonUp, float x, float y) {
        this(new TextureRegion(buttonUp), null, x, y);
    }

    public PushButton(TextureRegion buttonUp, float x, float y) {
        this(buttonUp, null, x, y);
    }

    public PushButton(Texture buttonUp, Texture buttonDown, float x, float y) {
        this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y);
    }

    public PushButton(TextureRegion buttonUp, TextureRegion buttonDown, float x, float y) {
        super(buttonUp, x, y);
        setUp(buttonUp, buttonDown);
    }

    public PushButton(Texture buttonUp, float x, float y, float size) {
        this(new TextureRegion(buttonUp), null, x, y, size, size);
    }

    public PushButton(TextureRegion buttonUp, float x, float y, float size) {
        this(buttonUp, null, x, y, size, size);
    }

    public PushButton(Texture buttonUp, float x, float y, float width, float height) {
        this(new TextureRegion(buttonUp), null, x, y, width, height);
    }

    public PushButton(TextureRegion buttonUp, float x, float y, float width, float height) {
        this(buttonUp, null, x, y, width, height);
    }

    public PushButton(Texture buttonUp, Texture buttonDown, float x, float y, float size) {
        this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y, size, size);
    }

    public PushButton(TextureRegion buttonUp, TextureRegion buttonDown, float x, float y, float size) {
        this(buttonUp, buttonDown, x, y, size, size);
    }

    public PushButton(Texture buttonUp, Texture buttonDown, float x, float y, float width, float height) {
        this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y, width, height);
    }

    public PushButton(TextureRegion buttonUp, TextureRegion buttonDown, float x, float y, float width, float height) {
        super(buttonUp, x, y, width, height);
        setUp(buttonUp, buttonDown);
    }

    /**
     * Both regions are read from fields when each event fires, so later setRegionUp or
     * setRegionDown calls affect the next touch without adding another listener.
     */
    private void setUp(TextureRegion buttonUp, TextureRegion buttonDown) {
        this.regButtonUp = buttonUp;
        this.regButtonDown = buttonDown;
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The down image is shown before onPush runs, so the hook sees the pressed state
                // already drawn.
                setRegion(regButtonDown);
                onPush();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setRegion(regButtonUp);
                onRelease();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public void setRegionUp(Texture buttonUp) {
        setRegionUp(new TextureRegion(buttonUp));
    }

    /**
     * Only stores the region; the displayed image changes at the next touch up, not immediately.
     */
    public void setRegionUp(TextureRegion buttonUp) {
        regButtonUp = buttonUp;
    }

    public void setRegionDown(Texture buttonDown) {
        setRegionDown(new TextureRegion(buttonDown));
    }

    public void setRegionDown(TextureRegion buttonDown) {
        regButtonDown = buttonDown;
    }

    public TextureRegion getRegionUp() {
        return regButtonUp;
    }

    public TextureRegion getRegionDown() {
        return regButtonDown;
    }

    /**
     * Empty by default; subclasses such as CodeButton override it to act on each press.
     */
    public void onPush() {
    }

    public void onRelease() {
    }
}

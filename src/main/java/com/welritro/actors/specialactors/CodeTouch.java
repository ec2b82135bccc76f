/*
 * Collects a code from a set of push buttons. Each CodeButton appends its own code string to the
 * shared passcode when pressed and calls onNewTouch when released, so a subclass can check the
 * sequence with isCodeTouch and clear it with reset. The constructor creates the list and an empty
 * passcode before calling toCreatePassTouch, where a subclass creates its buttons through
 * addButtonToCodeTouch.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public abstract class CodeTouch extends Group {

    private ArrayList<CodeButton> arrTouchs;

    private String passcode;

    public CodeTouch() {
        arrTouchs = new ArrayList<CodeButton>();
        passcode = "";
        toCreatePassTouch();
    }

    public abstract void toCreatePassTouch();

    public abstract void onNewTouch();

    public void addButtonToCodeTouch(CodeButton touch) {
        arrTouchs.add(touch);
        addActor(touch);
    }

    public String getCodeTouch() {
        return passcode;
    }

    /**
     * Compares the whole accumulated sequence: with buttons coded "1" and "2", presses 1, 2, 1
     * give "121", so isCodeTouch("12") stays false until reset is called and only those two
     * presses follow.
     */
    public boolean isCodeTouch(String codeTouch) {
        return codeTouch.equals(getCodeTouch());
    }

    public void reset() {
        passcode = "";
    }

    public class CodeButton extends PushButton {

        String code;

        public CodeButton(String code, Texture buttonUp, float x, float y) {
            this(code, new TextureRegion(buttonUp), x, y);
        }

        public CodeButton(String code, TextureRegion buttonUp, float x, float y) {
            super(buttonUp, x, y);
            this.code = code;
        }

        public CodeButton(String code, Texture buttonUp, Texture buttonDown, float x, float y) {
            this(code, new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y);
        }

        public CodeButton(String code, TextureRegion buttonUp, TextureRegion buttonDown, float x, float y) {
            super(buttonUp, buttonDown, x, y);
            this.code = code;
        }

        @Override
        public void onPush() {
            passcode += code;
        }

        @Override
        public void onRelease() {
            onNewTouch();
        }

        public void setCode(String code){
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}

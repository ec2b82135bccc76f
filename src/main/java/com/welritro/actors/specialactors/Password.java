/*
 * Combination lock made of clickable text labels. Each Code shows one character from its code
 * chain and steps to the next one on touch, calling myChanges and then onChangeCode. getPassword
 * concatenates the current characters of all codes in the order they were added, and isPassword
 * compares that string with a candidate. All codes draw with the group's shared label style and
 * font scale.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public abstract class Password extends Group {

    private ArrayList<Code> arrCodes;
    private Label.LabelStyle style;
    private float fontScale;

    public Password(Label.LabelStyle style) {
        this(style, 1);
    }

    public Password(Label.LabelStyle style, float fontScale) {
        arrCodes = new ArrayList<Code>();
        this.style = style;
        this.fontScale = fontScale;
        toCreatePassword();
    }

    public abstract void toCreatePassword();

    public abstract void onChangeCode();

    public void addCodeToPass(Code code) {
        arrCodes.add(code);
        addActor(code);
    }

    public String getPassword() {
        String currentPass = "";

        for (int i = 0; i < arrCodes.size(); i++)
            currentPass += arrCodes.get(i).getVal();
        return currentPass;
    }

    public boolean isPassword(String password) {
        return password.equals(getPassword());
    }

    /**
     * Changes the font colour in the style shared by every Code instead of the group's own colour.
     */
    @Override
    public void setColor(Color color) {
        style.fontColor = color;
    }

    public class Code extends Label {

        public static final String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ", DIGIT = "0123456789";

        int index = 0;
        String codeChain;

        public Code(float x, float y) {
            this(x, y, DIGIT);
        }

        public Code(float x, float y, String codeChain) {
            // The label starts on the chain's first character, matching the initial index 0.
            super("" + codeChain.charAt(0), style);
            this.codeChain = codeChain;
            setPosition(x, y);
            setFontScale(fontScale);
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    increaseValue(1);
                    myChanges();
                    onChangeCode();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        public void setValue(int ind) {
            // Wraps around the chain: with DIGIT, index 9 plus 1 gives 10 % 10 = 0, so the label
            // shows "0".
            index = ind % codeChain.length();
            setText("" + codeChain.charAt(index));
        }

        public void increaseValue(int increase) {
            setValue(index + increase);
        }

        public String getVal() {
            return "" + codeChain.charAt(index);
        }

        /**
         * Empty hook a subclass can override; it runs before onChangeCode on each touch.
         */
        public void myChanges() {
        }
    }
}

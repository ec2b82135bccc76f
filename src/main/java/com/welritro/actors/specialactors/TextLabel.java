/*
 * A Label that is given its text, style and position in one call.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TextLabel extends Label {

	public TextLabel(String text, LabelStyle style, float x, float y) {
		super(text, style);
		setPosition(x, y);
	}
}

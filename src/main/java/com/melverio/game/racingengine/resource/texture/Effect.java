package com.melverio.game.racingengine.resource.texture;

/**
 * An element that is shown while its panel is, and hidden with it.
 */
public class Effect extends Element {

	/**
	 * Hidden until show is called.
	 */
	private boolean visible = false;

	public Effect() {
		// Type 1 marks an effect, against Element's 0.
		type = 1;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}
}

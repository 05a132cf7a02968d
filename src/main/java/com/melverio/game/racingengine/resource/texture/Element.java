package com.melverio.game.racingengine.resource.texture;

/**
 * Something shown with a texture; type 0 is a plain element.
 */
public class Element {

	/**
	 * Subclasses set their type in their constructor, as Effect sets 1.
	 */
	protected int type = 0;

	public int getType() {
		return type;
	}
}

/*
 * Reference corners and centers that a sprite stores as its anchor.
 */
package com.melverio.game.racingengine.ui;

public enum Anchor {

	LEFTTOP,

	CENTER,

	CENTERTOP,

	LEFTBOTTOM,

	CENTERBOTTOM,

	RIGHTTOP,

	RIGHTBOTTOM
	
}

/*
 * Pairs a LayoutSprite owner with a new matrix and an x and y offset starting at zero.
 */
package com.melverio.game.racingengine.ui;

import com.melverio.game.racingengine.math.Matrix4;

public class Placement {

	final LayoutSprite owner;
	public Matrix4 matrix = null;
	public float offsetX;
	public float offsetY;

	public Placement(LayoutSprite owner) {
		this.owner = owner;
		offsetX = 0;
		offsetY = 0;
		
		matrix = new Matrix4();
		
	}

}

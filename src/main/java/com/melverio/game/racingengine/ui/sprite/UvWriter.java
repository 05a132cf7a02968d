/*
 * Base class for the hook that StripSprite.writeUvs calls before copying frame UVs.
 */
package com.melverio.game.racingengine.ui.sprite;

public abstract class UvWriter {

	protected int[] indices = null;

	public abstract void write(int[] indices, int start, int count);

}

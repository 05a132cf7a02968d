package com.melverio.game.racingengine.ui.sprite;

/**
 * The UvWriters that sprites start with.
 */
public class UvWriters {

	/**
	 * Writes nothing: StripSprite writes the frames' uvs itself after it.
	 */
	public static final UvWriter DEFAULT = new UvWriter() {
		// Leaves indices untouched for any start and count.
		@Override
		public void write(int[] indices, int start, int count) {
		}
	};

}

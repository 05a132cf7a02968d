package com.melverio.game.racingengine.resource.texture;

/**
 * A texture that the game has uploaded to GL, and the frames that it is cut into.
 */
public class Texture {

	public final String name;
	/**
	 * The GL texture id, bound when a sprite draws.
	 */
	public int id;
	/**
	 * The image's size in pixels.
	 */
	public int width;
	public int height;
	/**
	 * The part of the GL texture that the image fills, 1 when it fills it all.
	 */
	public float maxU = 1;
	public float maxV = 1;
	/**
	 * The frames, 8 floats each: the u and v of the left-top, left-bottom, right-bottom and
	 * right-top corners, with v growing downward.
	 */
	public float[] frameUvs;

	private int frameWidth;
	private int frameHeight;

	public Texture(String name) {
		this.name = name;
	}

	/**
	 * Cuts the image into a grid of equal frames, read row by row from the left top.
	 */
	public void setFrameSize(int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;

		// Integer division drops a partial last column or row.
		int columns = width / frameWidth;
		int rows = height / frameHeight;
		// Example: a 100 px image, 10 px frames and maxU 1 give frameU 0.1.
		float frameU = maxU * frameWidth / width;
		float frameV = maxV * frameHeight / height;

		// Eight floats per frame.
		frameUvs = new float[columns * rows * 8];
		int i = 0;
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				float left = column * frameU;
				float right = left + frameU;
				// v grows downward, so row 0 sits at v 0, the top.
				float top = row * frameV;
				float bottom = top + frameV;

				frameUvs[i++] = left;
				frameUvs[i++] = top;
				frameUvs[i++] = left;
				frameUvs[i++] = bottom;
				frameUvs[i++] = right;
				frameUvs[i++] = bottom;
				frameUvs[i++] = right;
				frameUvs[i++] = top;
			}
		}
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}
}

/*
 * Lays segmentCount texture frames side by side as quads, separated by gap. build sizes the
 * buffers and vertices from the frame size. writeUvs then chooses which frame each segment shows,
 * sets width to the span of the written segments and limits drawing to them. draw turns the scroll
 * factors into an offset that moves the strip left and down before drawing.
 */
package com.melverio.game.racingengine.ui.sprite;

import com.melverio.game.racingengine.resource.texture.Texture;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class StripSprite extends MeshSprite {

	protected Texture source;

	public int segmentCount = 0;

	public int startIndex = 0;

	protected float segmentWidth = 0;

	protected float stripHeight = 0;

	public float gap = 0;

	protected float scrollX = 0;

	protected float scrollY = 0;

	protected UvWriter uvWriter = UvWriters.DEFAULT;

	/**
	 * Leaves the buffers null, so a subclass must call build before draw.
	 */
	protected StripSprite() {
	}

	public StripSprite(Texture source, float gap, int segmentCount) {
		build(source, source.getFrameWidth(), source.getFrameHeight(), gap, segmentCount);
	}

	public float segmentOffset(int segmentCount) {
		// Span of the first segmentCount segments with no trailing gap: a width of 20 and a gap of
		// 4 give 3 × 24 − 4 = 68.
		return segmentCount * (this.segmentWidth + this.gap) - this.gap;
	}
	
	protected void build(Texture source, float frameWidth, float frameHeight, float gap, int segmentCount) {

		this.segmentCount = segmentCount;
		this.gap = gap;
		this.source = source;
		this.texture = source;

		this.allocate(segmentCount);
		this.width = frameWidth;
		this.height = frameHeight;
		this.segmentWidth = frameWidth;
		this.stripHeight = frameHeight;

		// All segments share the top and bottom, so Y is set once and only X changes per segment.
		this.setVertexY(height, 0);

		float xPosition = 0;
		int vi = 0;
		short[] defaultIndices = new short[6];

		// lays the segments out side by side, separated by the gap
		((Buffer)this.vertexBuffer).position(0);
		for (int i = 0; i < segmentCount; i++) {

			// With a width of 20 and a gap of 4, the segments cover x 0–20, 24–44 and 48–68.
			this.setVertexX(xPosition, xPosition + frameWidth);
			xPosition += frameWidth;
			xPosition += gap;

			this.vertexBuffer.put(this.vertices);
			for (int j = 0; j < defaultIndices.length; j++) {
				defaultIndices[j] = (short) (MeshSprite.defaultIndices[j] + (vi * 4));
			}

			this.indexBuffer.put(defaultIndices);

			vi++;
		}

		((Buffer)this.indexBuffer).position(0);
		((Buffer)this.vertexBuffer).position(0);
	}

	@Override
	public void draw(GL10 gl) {
		this.setOffsetFactors(this.scrollX, this.scrollY);
		boolean tinted = false;
		if (this.alpha != 1.0F) {
			tinted = true;
			gl.glColor4f(1.0F, 1.0F, 1.0F, this.alpha);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.id);
		gl.glPushMatrix();

		gl.glTranslatef(this.position.x, this.position.y, 0.0F);
		gl.glTranslatef(-this.offsetX, -this.offsetY, 0.0F);

		// No rewind is needed here because build and writeUvs leave each buffer at position 0.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);

		gl.glPopMatrix();

		if (tinted)
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void writeUvs(int[] indices, int start, int count) {
		// The hook runs first; the copy below then writes all 8 UV floats of each frame in their
		// stored order.
		uvWriter.write(indices, start, count);
		
		((Buffer)this.uvBuffer).position(0);

		int end = start + count;

		for (int i = start; i < end; i++) {
			this.uvBuffer.put(this.source.frameUvs, indices[i] * 8, 8);
		}
		((Buffer)this.uvBuffer).position(0);

		this.width = segmentOffset(count);
		// Only the first count segments are drawn; a count above segmentCount overflows the UV
		// buffer.
		this.indexCount = count * 6;
	}

	public void setScroll(float scrollX, float scrollY) {
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}

	@Override
	public void setOffsetFactors(float x, float y) {
		// Only a positive x shifts the strip: a scroll of 0.5 with a width of 68 moves it left by
		// 34, centering it on position.x; zero or negative x leaves it unshifted.
		if (x > 0)
			this.offsetX = (x * this.width);
		else {
			this.offsetX = 0;
		}
		this.offsetY = (y * this.height);
		this.dirty = true;
	}

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}

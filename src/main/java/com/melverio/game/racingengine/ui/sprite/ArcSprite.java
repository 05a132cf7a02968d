/*
 * Builds a ring of segmentCount quads, each spanning sweepAngle degrees between innerRadius and
 * outerRadius, with gap degrees between segments. writeUvs textures each segment with one texture
 * frame. update rescales the sizes and radii from the stored screen size to the current screen and
 * rebuilds the mesh. Rebuilding replaces the buffers, so writeUvs must run again afterwards to
 * fill the UVs and set indexCount.
 */
package com.melverio.game.racingengine.ui.sprite;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.resource.texture.Texture;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class ArcSprite extends MeshSprite {
	protected Texture source;
	public int segmentCount = 0;
	public int index = 0;
	public float sweepAngle = 0;
	public float gap = 0;
	public float innerRadius = 0;
	public float outerRadius = 0;

	/**
	 * Scratch pair that holds the one UV corner writeUvs moves to the front.
	 */
	float[] uv = new float[2];

	public ArcSprite(Texture source, float innerRadius, float outerRadius,
			float sweepAngle, int segmentCount) {
		build(source, innerRadius, outerRadius, sweepAngle, segmentCount);
	}

	@Override
	public void update() {

	// The scale is the smaller ratio of the current screen to the stored screen size, which is
	// saved at the end, so a second call on the same screen scales by 1. Example: a 480x800
	// reference on a 960x1800 screen gives min(2, 2.25) = 2, doubling the radii.
	float scale = Math.min(Node.Screen.getWidth() / screenWidth, Node.Screen.getHeight() / screenHeight) ;
		
		this.width = this.width * scale;
		this.height = this.height * scale;

		this.position.x = this.position.x * scale;
		this.position.y = this.position.y * scale;
		
		this.innerRadius *= scale;
		this.outerRadius *= scale;

		build(this.source, this.innerRadius, this.outerRadius, this.sweepAngle,
				this.segmentCount);

		this.screenWidth = Node.Screen.getWidth();
		this.screenHeight = Node.Screen.getHeight();
	
	}

	public void build(Texture source, float innerRadius, float outerRadius,
			float sweepAngle, int segmentCount) {

		this.segmentCount = segmentCount;
		this.sweepAngle = sweepAngle;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.source = source;

		this.texture = source;

		// Fresh buffers for segmentCount quads; the index buffer starts at position 0, and the
		// vertex buffer is rewound below.
		this.allocate(this.segmentCount);

		// Converts degrees to radians.
		float radiansPerDegree = 0.017453292F;
		short vi = 0;

		float baseAngle = 0;

		short[] defaultIndices = new short[6];
		
		((Buffer)this.vertexBuffer).position(0);

		// each segment is a quad spanning the sweep angle between both radii
		for (int i = 0; i < segmentCount; i++) {

			// Angles run from the +y axis toward -x: at baseAngle 0, an inner radius of 10 gives
			// (0, 10), and a sweep of 90 puts the end corner at (-10, 0). Vertices 0 and 3 lie on
			// the start edge, vertices 1 and 2 on the end edge, and the z entries stay 0.
			vertices[0] = -FastMath.sin(baseAngle * radiansPerDegree)
					* innerRadius;
			vertices[1] = FastMath.cos(baseAngle * radiansPerDegree)
					* innerRadius;

			vertices[9] = -FastMath.sin(baseAngle * radiansPerDegree)
					* outerRadius;
			vertices[10] = FastMath.cos(baseAngle * radiansPerDegree)
					* outerRadius;

			vertices[3] = -FastMath.sin((baseAngle + sweepAngle) * radiansPerDegree)
					* innerRadius;
			vertices[4] = FastMath.cos((baseAngle + sweepAngle) * radiansPerDegree)
					* innerRadius;

			vertices[6] = -FastMath.sin((baseAngle + sweepAngle) * radiansPerDegree)
					* outerRadius;
			vertices[7] = FastMath.cos((baseAngle + sweepAngle) * radiansPerDegree)
					* outerRadius;

			this.vertexBuffer.put(vertices);

			// gap comes from the field, not from a parameter: a sweep of 10 and a gap of 2 start
			// the segments at 0, 12 and 24 degrees.
			baseAngle += gap + sweepAngle;

			for (int j = 0; j < defaultIndices.length; j++) {
				// Indices shift by 4 per segment, so segment 2 uses 8, 9, 11, 9, 10, 11.
				defaultIndices[j] = (short) (MeshSprite.defaultIndices[j] + (vi * 4));
			}

			this.indexBuffer.put(defaultIndices);

			vi++;
		}
	}

	@Override
	public void draw(GL10 gl) {

		boolean tinted = false;

		if (this.alpha != 1.0F) {
			tinted = true;

			gl.glColor4f(1.0F, 1.0F, 1.0F, this.alpha);
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.id);
		gl.glPushMatrix();

		gl.glTranslatef(this.position.x, this.position.y, 0.0F);
		gl.glTranslatef(this.offsetX, this.offsetY, 0.0F);

		((Buffer)this.uvBuffer).position(0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		((Buffer)this.vertexBuffer).position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		((Buffer)this.indexBuffer).position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);

		gl.glPopMatrix();

		if (tinted) {
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	// writes each frame's texture coordinates rotated by one corner to match the segment vertex order
	public void writeUvs(int[] indices, int start, int count) {

		((Buffer)this.uvBuffer).position(0);

		int end = start + count;

		for (int i = start; i < end; i++) {

			// Each frame owns 8 floats in frameUvs: frame 3 takes floats 30 and 31 first, then
			// floats 24 to 29.
			this.uv[0] = this.source.frameUvs[indices[i] * 8 + 6];

			this.uv[1] = this.source.frameUvs[indices[i] * 8 + 7];

			this.uvBuffer.put(this.uv);

			this.uvBuffer.put(this.source.frameUvs, indices[i] * 8, 6);
		}

		((Buffer)this.uvBuffer).position(0);

		// count must not exceed segmentCount, the number of quads the buffers hold; only the first
		// count segments are drawn.
		this.indexCount = (count * 6);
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

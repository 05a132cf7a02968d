/*
 * Draws one textured quad sized to its source texture: construction allocates one-quad buffers and
 * sets the UVs and size, and tick uploads the arrays whenever they are dirty.
 */
package com.melverio.game.racingengine.ui.sprite;

import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.util.BufferUtil;

public class TextureSprite extends MeshSprite{

	public TextureSprite (Texture source) {
		allocateDefault();

		setTexture(source);
		setSize(source.width, source.height);
	}
	
	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	// copies changed vertices and texture coordinates into the buffers
	@Override
	public void tick() {
		if(dirty){
			vertexBuffer.position(0);
			vertexBuffer.put(vertices);

			uvBuffer.position(0);
			uvBuffer.put(uvs);

			// Builds indices 0,1,2,2,3,0, with entries 0 and 5 left at zero, and puts them in a
			// new buffer that replaces the allocated one.
			short[] defaultIndices = new short[6];
			defaultIndices[1] = 1;
			defaultIndices[2] = 2;
			defaultIndices[3] = 2;
			defaultIndices[4] = 3;
			indexBuffer = BufferUtil.toShortBuffer(defaultIndices);

			indexBuffer.position(0);
			vertexBuffer.position(0);
			uvBuffer.position(0);

			dirty = false;
		}
	}

	@Override
	public void show() {
		visible = true;
	}
	
	@Override
	public void hide() {
		visible = false;
	}
}

/*
 * Base class for sprites drawn from quads. It keeps one quad's 12 vertex floats and 8 UV floats in
 * arrays, which setSize, setTexture and the setters write. Each write marks the sprite dirty so
 * that a subclass tick can copy the arrays into the GL buffers. draw calls tick first, then
 * translates by position plus the offsets and draws indexCount indices. allocate sizes the buffers
 * for several quads, which subclasses fill themselves.
 */
package com.melverio.game.racingengine.ui.sprite;

import com.melverio.game.racingengine.ui.LayoutSprite;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.util.BufferUtil;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class MeshSprite extends LayoutSprite {

	/**
	 * Vertices run top-left, bottom-left, bottom-right, top-right, three floats each; the UVs
	 * follow the same order in pairs.
	 */
	public float[] vertices = null;
	public float[] uvs = null;
	protected float textureWidth = 0f;
	protected float textureHeight = 0f;
	protected boolean dirty = true;
	
	protected static float [] defaultUvs = {
		0,0, 
		0,1,
		1,1,
		1,0
	};
	
	protected static float [] ones = { 
		1f,1f,1f,1f,
		1f,1f,1f,1f,
		1f,1f,1f,1f,
		1f,1f,1f,1f
	};
	
	// two triangles of one quad
	protected static short [] defaultIndices ;
	
	
	static{
		
		// Triangles 0,1,3 and 1,2,3 split the quad along the bottom-left to top-right diagonal;
		// multi-quad subclasses add 4 per quad.
		defaultIndices = new short[6];
		defaultIndices[0] =0; defaultIndices[1] = 1; defaultIndices[2] = 3;            
		defaultIndices[3] = 1; defaultIndices[4] = 2; defaultIndices[5] = 3; 
				
		
	}
	
	public MeshSprite() {
		this.vertices = new float[12];
		this.uvs = new float[8];
		this.indexCount = 6;
	}

	@Override
	public void update(){
		
		super.update();
		
		setSize(width,height);
		
	}
	
    
	@Override
	public void draw(GL10 gl) {      
    	if (visible) {
    		// tick runs before the buffers are read, so dirty arrays are uploaded first.
    		tick();
    		
    		boolean tinted = false;
    		if (alpha != 1F) {
    			tinted = true;
    			gl.glColor4f(1f, 1f, 1f, alpha);
    		}
    		
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);    		
    		gl.glPushMatrix();
    		gl.glTranslatef(position.x, position.y, 0);
    		gl.glTranslatef(offsetX, offsetY,0);
    
    		((Buffer)uvBuffer).position(0);
    		// Each buffer is rewound just before use because GL reads from the buffer's current
    		// position, and put calls leave it at the end.
    		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
    		((Buffer)vertexBuffer).position(0);
    		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
    		((Buffer)indexBuffer).position(0);
    		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
    		
    		gl.glPopMatrix();
    		
    		if (tinted) {
    			gl.glColor4f(1f, 1f, 1f, 1f);
    		}
    	}
	}
	
	@Override
	public void tick() {
	}
	
	public void setOffsetFactors(float x,float y){
		// The offsets are fractions of the size: x 0.5 with a width of 100 shifts the quad by 50.
		this.offsetX = (x * width);
		this.offsetY = (y * height);
	}
	
	public void allocate(int segments) {
		// Per quad the sizes are 4 vertices × 2 UV floats × 4 bytes, 4 × 3 position floats × 4
		// bytes, and 2 triangles × 3 shorts × 2 bytes, so 3 quads need 96, 144 and 36 bytes.
		uvBuffer = BufferUtil.allocate(segments * 4 * 2 * 4).asFloatBuffer();
		vertexBuffer = BufferUtil.allocate((segments * 4) * 3 * 4).asFloatBuffer();
		indexBuffer = BufferUtil.allocate((segments * 2) * 3 * 2).asShortBuffer();
	}
	
	public void allocateDefault(){
		uvBuffer = BufferUtil.allocate((4 * 2) * 4).asFloatBuffer();
		vertexBuffer = BufferUtil.allocate((4) * 3 * 4).asFloatBuffer();
		indexBuffer = BufferUtil.allocate( 2* 3 * 2).asShortBuffer();
	}
	
	public void setTexture(Texture texture) {
		this.texture = texture;		
		// maxU and maxV become the far UV edges, so only that part of the texture is shown.
		textureWidth = texture.maxU;
		textureHeight = texture.maxV;
		
		setU(0,textureWidth);
		setV(0,textureHeight);
		
		dirty = true;
	}

	
	protected void setU(float min, float max) {
		uvs[2] = uvs[0] = min;
		uvs[6] = uvs[4] = max;
	}
	
	protected void setV(float min, float max) {
		uvs[7] = uvs[1] = min;
		uvs[5] = uvs[3] = max;
	}
	
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		setVertexX(0,width);
		// Y runs from height at the top down to 0, so position is the bottom-left corner.
		setVertexY(height,0);
		
		dirty = true;
	}

	protected void setVertexY(float top, float bottom) {
		vertices[10] = vertices[1] = top;
		vertices[7] = vertices[4] = bottom;
	}

	protected void setVertexX(float left, float right) {
		vertices[9] = vertices[6] = right;
		vertices[0] = vertices[3] = left;
	}
}

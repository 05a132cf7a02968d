/*
 * Base class for drawable UI elements. It holds the texture, the GL buffers, position, size,
 * visibility and a lazily created child list. It supplies a default draw, bounds, and input
 * handlers that do nothing. The bounds treat position as the bottom-left corner, shifted by the
 * parent's position when there is a parent.
 */
package com.melverio.game.racingengine.ui;

import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.math.Vector3;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class Sprite implements Renderable {

	public Texture texture;
	public String name = "none";
	public boolean visible = true;
	public boolean touchable = true;
	public float alpha = 1.0F;
	protected float width;
	protected float height;
	protected int indexCount = 0;
	protected Vector3 position = new Vector3();
	protected Anchor anchor = Anchor.LEFTBOTTOM;
	protected float offsetX = 0f;
	protected float offsetY = 0f;
	protected Anchor innerAnchor = Anchor.LEFTBOTTOM;
	public boolean inheritPosition = true;
	protected FloatBuffer uvBuffer = null;
	protected FloatBuffer vertexBuffer = null;
	protected ShortBuffer indexBuffer = null;
	/**
	 * Null until addChild is first called; holds Sprites whose parent is set to this sprite.
	 */
	protected ArrayList children = null;
	protected Sprite parent = null;
	
	/**
	 * Reference screen size that subclasses divide the real screen size by when they rescale in
	 * update.
	 */
	protected float screenWidth = 480f;
	protected float screenHeight = 800f;
	protected ScaleMode scaleMode = ScaleMode.KeepRatio ;

	public void update(){
		
	}
	
	public void setAnchor(Anchor anchor){
		
		this.anchor = anchor;
		
	}
	
	public void setScaleMode(ScaleMode scaleMode){
		this.scaleMode = scaleMode;
	}
	
	public void addChild(Sprite child) {
		if (children == null)
			children = new ArrayList();
		children.add(child);
		child.parent = this;
		
		// A child that inherits position starts at this sprite's current position; later moves of
		// the parent are not copied into it.
		if(child.inheritPosition)
			child.position.set(this.position);
	}
	
	@Override
	public void draw(GL10 gl) {
		if (!this.visible)
			return;
		
		// The translation is pushed and popped so it does not leak into later draws; a subclass
		// must set the texture, the buffers and indexCount before this runs.
		gl.glPushMatrix();
		
		
		gl.glTranslatef(this.position.x, this.position.y, this.position.z);
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.id);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
		
		gl.glPopMatrix();
		
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;	
	}
	

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public void tick() {
	}

	@Override
	public boolean touchUp(float x, float y) {
		return false;
	}

	@Override
	public void show() {
	}

	
	@Override
	public boolean touchMove(float x, float y) {
		return false;
	}

	public void hide() {
	}

	public float getTop() {
		if (parent != null)
			return parent.position.y + position.y + height;

		return position.y + height;
	}

	public void setPosition(float x, float y) {

		this.position.x = x;
		this.position.y = y;

	}

	public float getBottom() {
		
		if (parent != null)
			return parent.position.y + position.y;
		
		return position.y;
	}

	public float getLeft() {

		if (parent != null)
			return parent.position.x + position.x;
		
		return position.x;
	}

	public float getRight() {
		
		if (parent != null)
			return parent.position.x + position.x + width;
		
		return position.x + width;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

}

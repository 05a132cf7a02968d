/*
 * Contract for UI elements drawn with OpenGL ES 1.x that take touches, tick, show and report a
 * name.
 */
package com.melverio.game.racingengine.ui;

import javax.microedition.khronos.opengles.GL10;

public interface Renderable {

	void draw(GL10 gl);
	  
	boolean touchDown(float x, float y);
	  
	boolean touchUp(float x, float y);
	
	boolean touchMove(float x, float y);
	
	void tick();
	
	void show();
	
	String getName();
}

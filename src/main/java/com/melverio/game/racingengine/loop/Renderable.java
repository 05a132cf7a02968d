/*
 * Objects drawn with an OpenGL ES GL10 context that also have a release step.
 */
package com.melverio.game.racingengine.loop;

import javax.microedition.khronos.opengles.GL10;

public interface Renderable {
	public void draw(GL10 gl);
	public void release();
}

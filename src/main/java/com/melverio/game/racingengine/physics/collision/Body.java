/*
 * A body in a collision test holds two boxes: box for a quick extent check and sweptBox for the
 * exact test. collidesWith runs the two checks in turn and records the result in colliding. It
 * calls the overridable onCollision or onNoCollision hooks only while the body is enabled.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.physics.Shape;

public class Body implements Cloneable {

    public int index;

    private boolean colliding;

    public Shape shape = null;
    private boolean enabled = true;
    private boolean active = true;

    public Box box;
    public Box sweptBox;

    public Body(float width, float height, float moveWidth, float moveHeight) {
	this.box = new Box(width, height);
	this.sweptBox = new Box(moveWidth, moveHeight);
    }

    public void update() {
    }

    public void onNoCollision(Body body1, Body body2) {
    }

    public void setShape(Shape shape) {
	this.shape = shape;
    }

    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
    }

    /**
     * The exact sweptBox test runs only after the boxes overlap. So onNoCollision fires just for
     * pairs whose boxes overlap but whose swept boxes do not, and pairs whose boxes do not overlap
     * get no callback.
     */
    public boolean collidesWith(Body body) {

	if (!active) {
	    return false;
	}

	if (box.overlaps(body.box)) {

	    boolean intersects = Collisions.intersects(sweptBox, body.sweptBox);
	    if (intersects) {
		if (enabled) {
		    onCollision(this, body);
		}
		colliding = true;
		return true;
	    } else {
		if (enabled) {
		    onNoCollision(this, body);
		}
	    }
	}
	colliding = false;
	return false;
    }

    public void onCollision(Body body1, Body body2) {
    }

    public boolean isEnabled() {
	return enabled;
    }

    public boolean isActive() {
	return active;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares box, sweptBox and shape with this
     * body.
     */
    @Override
    public Body clone() {

	Body cloned = null;
	try {
	    cloned = (Body) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return cloned;
    }
}

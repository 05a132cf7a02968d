/*
 * Groups an owner body with other bodies and runs their per-frame update and collision checks.
 * resolveCollisions first keeps the owner between minX and maxX. It then tests the owner against
 * each body and tests every pair of bodies once. owner must be set before update, setEnabled or
 * resolveCollisions is called.
 */
package com.melverio.game.racingengine.physics.collision;

import java.util.ArrayList;

public class Collider {

    public float minX = 0;
    public float maxX = 0;
    
    private boolean enabled = true;
    
    Body current = null;    
    private ArrayList bodies;
    public Body owner;

    public Collider() {
	bodies = new ArrayList();
    }

    public void update() {

	owner.update();

	for (int n = 0; n < bodies.size(); n++) {
	    current = (Body) bodies.get(n);
	    current.update();
	}
    }

    public void setEnabled(boolean enabled) {
	owner.setEnabled(enabled);
	
	for (int n = 0; n < bodies.size(); n++) {
	    ((Body) bodies.get(n)).setEnabled(enabled);
	}
	
	this.enabled = enabled;
    }

    public boolean collidesWithAny(Body body) {

	for (int n = 0; n < bodies.size(); n++) {
	    // A body is not tested against itself.
	    if (body != bodies.get(n)) {
		if (body.collidesWith((Body) bodies.get(n))) {
		    return true;
		}
	    }
	}

	return false;
    }

    public void add(Body body) {

	bodies.add(body);
	// indexOf returns the first match, so a body added twice gets the index of its first slot.
	body.index = bodies.indexOf(body);
    }

    public boolean resolveCollisions() {

	// the owner's swept center has left the allowed x range
	if (owner.sweptBox.center.x > maxX || owner.sweptBox.center.x < minX) {
	    owner.onCollision(owner, null);
	    return true;
	}

	// If the owner's box straddles a bound, onNoCollision fires first. If its sweptBox also
	// straddles a bound, that counts as a boundary hit and the body checks are skipped.
	if (Collisions.projectionContains(owner.box, minX) || Collisions.projectionContains(owner.box, maxX)) {
	    owner.onNoCollision(owner, null);
	    
	    if (Collisions.projectionContains(owner.sweptBox, minX) || Collisions.projectionContains(owner.sweptBox, maxX)) {
		owner.onCollision(owner, null);
	    
		return true;
	    }
	}
	

	for (int n = 0; n < bodies.size(); n++) {
	    Body body1 = (Body) bodies.get(n);
	    
	    owner.collidesWith(body1);
	}

	for (int n = 0; n < bodies.size(); n++) {
	    Body body1 = (Body) bodies.get(n);

	    // Starting m at n + 1 visits each unordered pair once: three bodies give the pairs 0-1,
	    // 0-2 and 1-2.
	    for (int m = n + 1; m < bodies.size(); m++) {
		Body body2 = (Body) bodies.get(m);

		body1.collidesWith(body2);
	    }
	}
	
	return false;
    }

    public void remove(Body body) {
	bodies.remove(body);
    }
}

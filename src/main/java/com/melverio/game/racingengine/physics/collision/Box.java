/*
 * A four-corner rectangle centred on the origin in local space. moveTo translates it and draw
 * transforms it by a matrix, and both write the world positions into corners and center. overlaps
 * and Collisions read those world corners, so one of the two must run before any test.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.math.Matrix4;
import com.melverio.game.racingengine.math.Vector3;

public class Box {
	
	public Vector3 center = null;

	protected Vector3 localCenter = null;
	public float left = 0;
	public float right = 0;
	public float bottom = 0;
	public float top = 0;
	protected Vector3[] localCorners;
	protected Vector3[] corners;

	public Box(float _width, float _height) {
		
		left = -_width / 2;
		right = _width / 2;
		bottom = -_height / 2;
		top = _height / 2;

		// The corners go in the order right-bottom, right-top, left-top, left-bottom. overlaps and
		// Collisions.intersects depend on these indices.
		localCorners = new Vector3[] { new Vector3(right, bottom, 0),
				new Vector3(right, top, 0),
				new Vector3(left, top, 0),
				new Vector3(left, bottom, 0) };

		localCenter = new Vector3();

		corners = new Vector3[] { new Vector3(right, bottom, 0),
				new Vector3(right, top, 0),
				new Vector3(left, top, 0),
				new Vector3(left, bottom, 0) };

		center = new Vector3();
	}

	public void moveTo(Vector3 position) {

		for (int n = 0; n < corners.length; n++) {
			corners[n].set(position.x + localCorners[n].x,
					position.y + localCorners[n].y, 0);
		}

		center.set(position.x + localCenter.x, position.y + localCenter.y, 0);
	}

	public void draw(Matrix4 modelViewMatrix) {

		for (int n = 0; n < corners.length; n++) {
			modelViewMatrix.transform(localCorners[n], corners[n]);
		}

		modelViewMatrix.transform(localCenter, center);
	}

	/**
	 * Reads the x of corner 2 as left, the x of corner 1 as right, the y of corner 0 as bottom and
	 * the y of corner 1 as top. Edges that only touch count as overlapping.
	 */
	public boolean overlaps(Box other) {

		if (corners[2].x > other.corners[1].x
				|| corners[1].x < other.corners[2].x) {
			return false;
		}

		if (corners[0].y > other.corners[1].y
				|| corners[1].y < other.corners[0].y) {
			return false;
		}

		return true;
	}
}

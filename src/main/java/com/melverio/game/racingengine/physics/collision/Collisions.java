/*
 * Geometry tests for the four-corner boxes. intersects is a separating-axis test: it takes two
 * edge directions from each box as axes. For each axis it asks projectionsOverlap whether the two
 * boxes' projections meet, and it stops at the first gap.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.math.Vector3;

public class Collisions {
	static Vector3 zero = new Vector3();
	static Vector3 unitX = new Vector3(1, 0, 0);

	/**
	 * True only when x lies strictly inside the box's x extent; touching an edge does not count.
	 */
	public static boolean projectionContains(Box box, float x) {
		float max = 0;
		float min = 0;

		// Projecting onto unitX just takes each corner's x. For example, a box of width 4 moved to
		// x 10 spans 8 to 12, so x 11 is inside and x 12 is not.
		for (int n = 0; n < 4; n++) {
			float dot = box.corners[n].dot(unitX);

			if (n == 0) {
				max = min = dot;
			} else {
				if (dot < min) {
					min = dot;
				}
				if (dot > max) {
					max = dot;
				}
			}
		}

		if (x > min && x < max) {

			return true;
		}
		return false;
	}

	public static boolean intersects(Box box1, Box box2) {
		Vector3 axis = Vector3.obtain();

		// separating axis test along the edges of both boxes
		boolean intersects = true;
		int n = 0;

		while (intersects) {
			// With n at 0 the axis is the edge from corner 0 to corner 1, and with n at 1 it is
			// the edge from corner 1 to corner 2. For a rectangle, these two perpendicular
			// directions cover its axes.
			Vector3 edge = box1.corners[n + 1].subtract(box1.corners[n], axis).normalize();

			intersects = Collisions.projectionsOverlap(box1, box2, edge);

			n++;

			if (n > 1) {
				break;
			}
		}

		n = 0;

		while (intersects) {
			Vector3 edge = box2.corners[n + 1].subtract(box2.corners[n], axis).normalize();

			intersects = Collisions.projectionsOverlap(box1, box2, edge);

			n++;

			if (n > 1) {
				break;
			}
		}

		Vector3.recycle(axis);
		return intersects;
	}

	private static boolean projectionsOverlap(Box box1, Box box2, Vector3 axis) {

		float max1 = 0;
		float min1 = 0;
		for (int n = 0; n < 4; n++) {
			float dot = box1.corners[n].dot(axis);

			if (n == 0) {
				max1 = min1 = dot;
			} else {
				if (dot < min1) {
					min1 = dot;
				}
				if (dot > max1) {
					max1 = dot;
				}
			}
		}

		float max2 = 0;
		float min2 = 0;
		for (int n = 0; n < 4; n++) {
			float dot = box2.corners[n].dot(axis);

			if (n == 0) {
				max2 = min2 = dot;
			} else {
				if (dot < min2) {
					min2 = dot;
				}
				if (dot > max2) {
					max2 = dot;
				}
			}
		}

		// Ends that are equal count as overlapping: the ranges 0..2 and 2..5 overlap.
		if (max1 < min2 || min1 > max2)
			return false;

		return true;
	}
}

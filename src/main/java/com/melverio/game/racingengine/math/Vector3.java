package com.melverio.game.racingengine.math;

import java.util.ArrayList;

/**
 * A point or direction in three dimensions.
 */
public class Vector3 {

	/**
	 * Spare vectors handed out by obtain and taken back by recycle.
	 */
	private static final ArrayList<Vector3> pool = new ArrayList<Vector3>();

	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public static synchronized Vector3 obtain() {
		// Hands out the most recently recycled vector, or a new one when the pool is empty.
		return pool.isEmpty() ? new Vector3() : pool.remove(pool.size() - 1);
	}

	public static synchronized void recycle(Vector3 v) {
		// The values are not reset, and the caller must stop using v, since obtain may hand it out
		// again.
		pool.add(v);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	public float dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * Writes this minus v into out and returns out.
	 */
	public Vector3 subtract(Vector3 v, Vector3 out) {
		return out.set(x - v.x, y - v.y, z - v.z);
	}

	/**
	 * Makes this of length 1 and returns it.
	 */
	public Vector3 normalize() {
		// A zero vector gives length 0 and NaN in every component.
		float length = (float) Math.sqrt(dot(this));
		return set(x / length, y / length, z / length);
	}
}

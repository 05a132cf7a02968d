/*
 * Sine and cosine in float, computed in double by Math and narrowed to float.
 */
package com.melverio.game.racingengine.math;

/**
 * Trigonometry in floats, of radians.
 */
public class FastMath {

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}
}

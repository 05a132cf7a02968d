package com.melverio.game.racingengine.math;

/**
 * A 4x4 matrix in OpenGL's column-major order, so that values can go to glMultMatrixf as they are.
 */
public class Matrix4 {

	public float[] values = new float[] {
			1, 0, 0, 0,
			0, 1, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1 };

	public void setTranslation(Vector3 translation) {
		// In column-major order the translation fills the fourth column, indices 12 to 14.
		values[12] = translation.x;
		values[13] = translation.y;
		values[14] = translation.z;
	}

	public void setScale(Vector3 scale) {
		// The diagonal; this overwrites any rotation kept there.
		values[0] = scale.x;
		values[5] = scale.y;
		values[10] = scale.z;
	}

	/**
	 * Writes this matrix times the point in into out; in and out may be the same vector.
	 */
	public void transform(Vector3 in, Vector3 out) {
		float[] m = values;
		// All three arguments read in before set writes out, which is why both may be one vector.
		out.set(m[0] * in.x + m[4] * in.y + m[8] * in.z + m[12],
				m[1] * in.x + m[5] * in.y + m[9] * in.z + m[13],
				m[2] * in.x + m[6] * in.y + m[10] * in.z + m[14]);
	}
}

/*
 * Wraps arrays in direct, native-order buffers for GL: each helper allocates exactly the array's
 * bytes, copies the values in and rewinds to position zero, so that GL reads from the first value.
 */
package com.melverio.game.racingengine.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order, as GL reads them.
 */
public class BufferUtil {

	public static ByteBuffer allocate(int bytes) {
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	public static FloatBuffer toFloatBuffer(float[] values) {
		// 4 bytes per float; toShortBuffer takes 2 per short.
		FloatBuffer buffer = allocate(values.length * 4).asFloatBuffer();
		buffer.put(values);
		((Buffer)buffer).position(0);
		return buffer;
	}

	public static ShortBuffer toShortBuffer(short[] values) {
		ShortBuffer buffer = allocate(values.length * 2).asShortBuffer();
		buffer.put(values);
		((Buffer)buffer).position(0);
		return buffer;
	}
}

/*
 * Stand-in for a GL10 renderer, which can't be had here: it draws nothing and records each GL10
 * call that it is given, its name and arguments, so that a run can read what was drawn. Float and
 * short buffers and float arrays are recorded as copies of their values from index 0 to the limit,
 * as they stood at the call.
 */
package com.melverio.game.racingengine.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLRecorder implements InvocationHandler {

	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		public float[] floats(int arg) {
			return (float[]) args[arg];
		}

		@Override
		public String toString() {
			StringBuilder text = new StringBuilder(name).append('(');
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				text.append(i > 0 ? ", " : "");
				text.append(arg instanceof float[] ? Arrays.toString((float[]) arg)
						: arg instanceof short[] ? Arrays.toString((short[]) arg)
						: String.valueOf(arg));
			}
			return text.append(')').toString();
		}
	}

	public final List<Call> calls = new ArrayList<Call>();

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);

	/**
	 * The recorded calls of the given name, in order.
	 */
	public List<Call> named(String name) {
		List<Call> found = new ArrayList<Call>();
		for (Call call : calls) {
			if (call.name.equals(name)) {
				found.add(call);
			}
		}
		return found;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		Object[] copies = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < copies.length; i++) {
			copies[i] = copy(copies[i]);
		}
		calls.add(new Call(method.getName(), copies));

		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		// Every int result is 0 and glGetString gives null here, whereas a real GL10 returns its
		// strings.
		return type == int.class ? Integer.valueOf(0) : null;
	}

	private static Object copy(Object arg) {
		if (arg instanceof float[]) {
			return ((float[]) arg).clone();
		}
		if (arg instanceof FloatBuffer) {
			FloatBuffer buffer = ((FloatBuffer) arg).duplicate();
			float[] values = new float[buffer.limit()];
			((Buffer) buffer).position(0);
			buffer.get(values);
			return values;
		}
		if (arg instanceof ShortBuffer) {
			ShortBuffer buffer = ((ShortBuffer) arg).duplicate();
			short[] values = new short[buffer.limit()];
			((Buffer) buffer).position(0);
			buffer.get(values);
			return values;
		}
		return arg;
	}
}

package com.melverio.game.racingengine.ui.tween;

import com.melverio.game.racingengine.ui.Event;
import com.melverio.game.racingengine.ui.Listener;

/**
 * A value that goes from one end to the other over a number of updates, and tells its listener
 * when it gets there.
 */
public abstract class Tween {

	protected boolean running = false;
	private Listener listener;

	public abstract void start();

	public abstract void update();

	public abstract float getValue();

	/**
	 * Halts the tween where it is.
	 */
	public void stop() {
		// No event is sent. Only end calls the listener.
		running = false;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Stops the tween at its end and calls the listener once.
	 */
	protected void end() {
		running = false;
		// The listener is optional.
		if (listener != null) {
			listener.onEvent(new Event());
		}
	}
}

package com.melverio.game.racingengine.base.time;

/**
 * A span of time in nanoseconds.
 */
public class TimeSpan {

	private long nanoseconds;

	public TimeSpan set(long nanoseconds) {
		this.nanoseconds = nanoseconds;
		return this;
	}

	public long getNanoseconds() {
		return nanoseconds;
	}

	/**
	 * The span in seconds, which is what a game moves things by.
	 */
	public float getSeconds() {
		// Example: 16000000 ns gives 0.016 s.
		return nanoseconds / 1000000000f;
	}
}

package com.melverio.game.racingengine.ui.tween;

/**
 * Goes from one scale to another, each update going the step's share of the way, e.g. step 0.1
 * takes ten updates.
 */
public class ScaleTween extends Tween {

	private final float from;
	private final float to;
	private final float step;
	private float progress = 0;
	private float value;

	public ScaleTween(float from, float to, float step) {
		this.from = from;
		this.to = to;
		this.step = step;
		this.value = from;
	}

	@Override
	public void start() {
		// Each start begins again from from.
		progress = 0;
		value = from;
		running = true;
	}

	@Override
	public void update() {
		// Before start and after the end, updates leave the value as it is.
		if (!running) {
			return;
		}

		progress += step;
		if (progress >= 1) {
			// The value snaps to to, so float rounding in progress never overshoots.
			value = to;
			end();
		} else {
			// Example: from 0.7 to 1 with step 0.1 gives 0.79 after three updates.
			value = from + (to - from) * progress;
		}
	}

	@Override
	public float getValue() {
		return value;
	}
}

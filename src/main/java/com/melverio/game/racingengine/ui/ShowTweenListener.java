package com.melverio.game.racingengine.ui;

/**
 * When the show tween ends, the panel pauses at full scale.
 */
public class ShowTweenListener implements Listener {

	private final Panel panel;

	public ShowTweenListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent(Event event) {
		// Once paused, the panel holds its full scale instead of ticking on.
		panel.paused = true;
	}

}

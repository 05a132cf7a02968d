package com.melverio.game.racingengine.ui;

/**
 * When the hide tween ends, the panel is no longer visible.
 */
public class HideTweenListener implements Listener {

	private final Panel panel;

	public HideTweenListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent(Event event) {
		// The panel stays visible, and keeps drawing, until the scale-out tween has ended.
		panel.visible = false;
	}

}

/*
 * Callback type that receives an Event through onEvent.
 */
package com.melverio.game.racingengine.ui;

public interface Listener {

	void onEvent(Event event);

}

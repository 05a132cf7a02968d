package com.melverio.game.racingengine;

import android.view.Display;

/**
 * Holds what the whole engine shares.
 */
public class Node {

	/**
	 * The display that the game is shown on; the game sets it at start-up, before it builds any
	 * sprite.
	 */
	public static Display Screen;

}

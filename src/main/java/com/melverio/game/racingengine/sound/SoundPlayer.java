/*
 * Sound output contract: play one effect or pause them all.
 */
package com.melverio.game.racingengine.sound;

public interface SoundPlayer {

	public void play(SoundEffect soundEffect);
	public void pauseAll();
}

/*
 * A SoundPlayer whose play and pauseAll do nothing, for running without audio.
 */
package com.melverio.game.racingengine.sound;

public class NullSoundPlayer implements SoundPlayer{

	@Override
	public void pauseAll() {
	}

	@Override
	public void play(SoundEffect soundEffect) {
	}

}

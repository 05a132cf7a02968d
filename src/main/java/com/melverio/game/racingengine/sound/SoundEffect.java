package com.melverio.game.racingengine.sound;

public class SoundEffect {

	private int resId;
	private boolean looping;
	private float volume;
	/**
	 * Filled in by SoundManager: an index into its MediaPlayer array for looping effects, otherwise
	 * a SoundPool id.
	 */
	private int soundId;

	public SoundEffect(int resourceId, boolean shouldBeLooping, float _volume){
		resId = resourceId;
		looping = shouldBeLooping;
		volume = _volume;
	}
	
	public int getResId() {
		return resId;
	}

	public void setSoundId(int id) {
		soundId = id;
	}
	
	public boolean isLooping(){
		return looping;
	}

	public float getVolume() {
		return volume;
	}

	public int getSoundId() {
		return soundId;
	}
}

/*
 * Loads every effect once, in the constructor, and later plays it by the id stored back into the
 * effect. Non-looping effects are loaded into a SoundPool and played as one-shot streams. Each
 * looping effect gets its own MediaPlayer, which is started only if it is not already playing.
 * pauseAll pauses only those MediaPlayers.
 */
package com.melverio.game.racingengine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Looping effects go to one MediaPlayer each and the others to the SoundPool, so every effect must
 * pass through this constructor before play is called.
 */
public class SoundManager implements SoundPlayer {

    private static SoundManager instance;
    protected SoundPool soundPool;
    private MediaPlayer[] players;

    public SoundManager(Context appContext, SoundEffect[] sounds) {
	
	// At most 5 SoundPool streams play at once, all on the music stream.
	soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	
	int playerCount = 0;
	for (SoundEffect soundEffect : sounds) {
	    if (soundEffect.isLooping()) {
		playerCount++;
	    }
	}

	// One MediaPlayer slot per looping effect, counted in the first pass so the array is sized
	// once.
	players = new MediaPlayer[playerCount];

	int n = 0;
	for (SoundEffect soundEffect : sounds) {
	    if (!soundEffect.isLooping()) {
		int soundId = soundPool.load(appContext, soundEffect.getResId(), 1);
		soundEffect.setSoundId(soundId);
    	    } else {
    		// MediaPlayer.create returns null when it fails. The null is still stored so that the
    		// ids stay aligned with the array slots, and startPlayer and pausePlayer skip it.
    		MediaPlayer player = MediaPlayer.create(appContext.getApplicationContext(), soundEffect.getResId());
    		if (player != null) {
        		player.setLooping(true);
        		player.setVolume(soundEffect.getVolume(), soundEffect.getVolume());
        		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		}

    		players[n] = player;
    		soundEffect.setSoundId(n);
    		n++;
    	    }
        }
    }

    /**
     * Only the arguments of the first call are used. Later calls return the existing instance,
     * whatever context or effects they pass.
     */
    public static SoundManager getInstance(Context context, SoundEffect[] sounds) {

	if (instance == null)  {
	    synchronized (SoundManager.class) {

		if (instance == null) {
        		instance = new SoundManager(context, sounds);
		    }
	    }
	    
	}
	
	return instance;
    }

    private void startPlayer(MediaPlayer player) {
	try {
	    if (player != null && !player.isPlaying()) {
		player.start();
	    }
	} catch (IllegalStateException e) {
	    e.printStackTrace();
	}
    }

    private void pausePlayer(MediaPlayer player) {
	try {
	    if (player != null && player.isPlaying()) {
		player.pause();
	    }
	} catch (IllegalStateException e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void pauseAll() {

	for (int n = players.length - 1; n >= 0; n--) {
	    pausePlayer(players[n]);
	}
    }

	@Override
	public void play(SoundEffect soundEffect) {
		
		if(!soundEffect.isLooping()){
			// The volume goes to both channels, with priority 1, no loop and the normal rate.
			soundPool.play(soundEffect.getSoundId(), soundEffect.getVolume(), soundEffect.getVolume(), 1, 0, 1.0f);
		}
		else{
			startPlayer(players[soundEffect.getSoundId()]);
		}
	}

}

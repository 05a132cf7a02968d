/*
 * Checks how SoundManager routes effects: one-shots are expected in the SoundPool, and loops in a
 * MediaPlayer that loops and that pauseAll stops. A create listener gathers every MediaPlayer
 * made, so the tests can read the loop's player. The second test expects that a loop with no media
 * info does not stop later effects, and that playing a running loop again does not start it a
 * second time.
 */
package com.melverio.game.racingengine.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Context;
import android.media.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private static final int HORN = 0x7f0a0001;
	private static final int ENGINE = 0x7f0a0002;
	/**
	 * No media info is registered for this id.
	 */
	private static final int MISSING = 0x7f0a0003;

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void registerMedia() {
		// the host's part: Robolectric's MediaPlayer plays only sources it has media info for
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://" + context.getPackageName() + "/" + ENGINE),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Collects each MediaPlayer as it is created, in order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void oneShotsGoToTheSoundPoolAndLoopsToALoopingPlayer() {
		SoundEffect horn = new SoundEffect(HORN, false, 1f);
		SoundEffect engine = new SoundEffect(ENGINE, true, 0.5f);
		SoundManager sound = SoundManager.getInstance(context, new SoundEffect[] { horn, engine });

		sound.play(horn);
		assertTrue(shadowOf(sound.soundPool).wasResourcePlayed(HORN));

		sound.play(engine);
		// Exactly one player is made, for the loop.
		assertEquals(1, players.size());
		MediaPlayer player = players.get(0);
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());

		sound.pauseAll();
		assertFalse(player.isPlaying());
	}

	@Test
	public void aPlayingLoopIsNotStartedAgainAndAMissingPlayerIsSkipped() {
		SoundEffect missing = new SoundEffect(MISSING, true, 1f);
		SoundEffect engine = new SoundEffect(ENGINE, true, 1f);
		SoundManager sound = new SoundManager(context, new SoundEffect[] { missing, engine });

		// The missing loop comes first; the engine must still play after it.
		sound.play(missing);
		sound.play(engine);
		sound.play(engine);
		// The last player is taken, since the missing effect may have made one earlier.
		MediaPlayer player = players.get(players.size() - 1);
		assertTrue(player.isPlaying());
		assertFalse("no second start in the pool", shadowOf(sound.soundPool).wasResourcePlayed(ENGINE));

		sound.pauseAll();
		assertFalse(player.isPlaying());
	}
}

/*
 * Runs a small racing scene on Robolectric and prints the results. The scene has a HUD panel with
 * a hit counter and a pause button, a car in a collider with a rock and a cone, a horn and a
 * looping engine sound. A frame timer drives six frames, and each onUpdate moves the car, resolves
 * collisions, plays the horn when that frame added to the shared collisions list, shows the count
 * and draws the panel into the GL recorder.
 */
package com.melverio.game.racingengine.example;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Context;
import android.view.WindowManager;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.loop.FrameTimer;
import com.melverio.game.racingengine.math.Vector3;
import com.melverio.game.racingengine.physics.collision.Body;
import com.melverio.game.racingengine.physics.collision.Collider;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.sound.SoundEffect;
import com.melverio.game.racingengine.sound.SoundManager;
import com.melverio.game.racingengine.stubs.GLRecorder;
import com.melverio.game.racingengine.ui.Anchor;
import com.melverio.game.racingengine.ui.Panel;
import com.melverio.game.racingengine.ui.sprite.NumberSprite;
import com.melverio.game.racingengine.ui.sprite.TextureSprite;

/**
 * A game's part, run with Robolectric as the Android host and the GL10 recorder as the renderer: a
 * car drives up the road into a rock, a panel shows the hits and the engine sound loops.
 * Run it with: mvn -B -q test -Dtest=RaceExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RaceExample {

	static final int HORN = 0x7f0a0001;
	static final int ENGINE = 0x7f0a0002;

	/**
	 * Car.onCollision appends to this list and nothing clears it, so its size counts every
	 * callback over the whole run; onUpdate compares the size before and after resolveCollisions.
	 */
	static final List<String> collisions = new ArrayList<String>();

	/** The game's cars and rocks: a 20x40 body that tells of its collisions. */
	static class Car extends Body {
		final String name;
		final Vector3 position = new Vector3();

		Car(String name, float x, float y) {
			super(20, 40, 20, 40);
			this.name = name;
			moveTo(x, y);
		}

		void moveTo(float x, float y) {
			position.set(x, y, 0);
			box.moveTo(position);
			sweptBox.moveTo(position);
		}

		@Override
		public void onCollision(Body body1, Body body2) {
			// A null second body stands for the collider's bounds; any other body is cast to Car,
			// so only Cars may be added to the collider.
			collisions.add(name + " hit " + (body2 == null ? "the road's edge" : ((Car) body2).name));
		}
	}

	/** The game's pause button. */
	static class PauseButton extends TextureSprite {
		PauseButton(Texture texture) {
			super(texture);
		}

		@Override
		public boolean touchDown(float x, float y) {
			// The comparisons are strict, so a touch exactly on an edge misses; y grows upward,
			// since top is the larger bound.
			return x > getLeft() && x < getRight() && y > getBottom() && y < getTop();
		}
	}

	static Texture texture(String name, int id, int width, int height) {
		Texture texture = new Texture(name);
		texture.id = id;
		texture.width = width;
		texture.height = height;
		return texture;
	}

	@Test
	public void run() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// Set before anything below is built or updated from the display's size.
		Node.Screen = context.getSystemService(WindowManager.class).getDefaultDisplay();
		// the host's part: the engine sound's media
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://" + context.getPackageName() + "/" + ENGINE),
				new ShadowMediaPlayer.MediaInfo(60000, 0));

		// the textures as the game uploaded them
		Texture digits = texture("digits", 2, 100, 20);
		// A 100 by 20 image cut into 10 by 20 frames gives 10 columns in one row, each 0.1 of the
		// texture wide.
		digits.setFrameSize(10, 20);

		// The last argument is the texture id that the panel binds when it draws, as PanelTest
		// checks with 7.
		Panel hud = new Panel(0.5f, 0.1f, 300, 120, 1);
		final NumberSprite hits = new NumberSprite(digits, 2, 3);
		hits.setAnchor(Anchor.LEFTTOP);
		PauseButton pause = new PauseButton(texture("pause", 3, 60, 40));
		pause.setAnchor(Anchor.RIGHTTOP);
		hud.addChild(hits);
		hud.addChild(pause);
		// update lays the children out by their anchors before show starts the scale-in.
		hud.update();
		hud.show();

		final Car car = new Car("car", 0, 0);
		final Collider collider = new Collider();
		collider.owner = car;
		collider.minX = -200;
		collider.maxX = 200;
		collider.add(new Car("rock", 0, 100));
		collider.add(new Car("cone", 150, 300));

		final SoundEffect horn = new SoundEffect(HORN, false, 1f);
		SoundEffect engine = new SoundEffect(ENGINE, true, 0.5f);
		final SoundManager sound = SoundManager.getInstance(context, new SoundEffect[] { horn, engine });
		sound.play(engine);

		final GLRecorder recorder = new GLRecorder();
		FrameTimer timer = new FrameTimer() {
			@Override
			protected void onUpdate() {
				// The car moves a fixed 20 per frame, not scaled by the delta time: six ticks take
				// it from y 0 to y 120.
				car.moveTo(0, car.position.y + 20);
				int before = collisions.size();
				collider.resolveCollisions();
				// Plays one horn per frame, however many collisions that frame added.
				if (collisions.size() > before) {
					sound.play(horn);
				}
				hits.setValue(collisions.size());
				hud.tick();
				// the recorder keeps the last frame's calls
				recorder.calls.clear();
				hud.draw(recorder.gl);
			}
		};

		// A new timer is paused, and its ticks skip onUpdate until resume.
		timer.resume();
		for (int frame = 0; frame < 6; frame++) {
			// The sleep keeps each delta above zero, at about one 60 fps frame.
			Thread.sleep(16);
			timer.tick();
		}
		sound.pauseAll();

		System.out.println("collisions: " + collisions);
		// The touch lands one unit in from the button's left and top edges, just inside its strict
		// bounds.
		System.out.println("hits shown: " + hits.value + ", pause button pressed by a touch on it: "
				+ hud.touchDown(pause.getLeft() + 1, pause.getTop() - 1));
		System.out.printf("elapsed: %.3f s, last delta: %.3f s%n", timer.getElapsedTime().getSeconds(),
				timer.getDeltaTime().getSeconds());
		// values[0] is the x scale that setScale writes.
		System.out.println("panel scale: " + hud.matrix.values[0] + "; the last frame's draw calls:");
		for (GLRecorder.Call call : recorder.calls) {
			System.out.println("  " + call);
		}
	}
}

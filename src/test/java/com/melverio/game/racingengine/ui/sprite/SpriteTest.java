/*
 * Checks sprite geometry and texture coordinates by drawing each sprite into a recording GL10
 * proxy and reading back the arguments of the last call with a given name. Each test builds
 * sprites from textures whose fields are set by hand, draws them, and compares vertex arrays,
 * texture-coordinate arrays and index counts. The Robolectric qualifiers set the display size, and
 * the sprites read that size through Node.Screen.
 */
package com.melverio.game.racingengine.ui.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.WindowManager;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.stubs.GLRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SpriteTest {

	private final GLRecorder recorder = new GLRecorder();
	private Texture digits;

	@Before
	public void setUp() {
		// The display read here carries the qualifier size, so the doubled-screen test's own
		// qualifiers reach the sprites through it.
		Node.Screen = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class)
				.getDefaultDisplay();
		// a 50x40 image of ten 10x20 digits in two rows, in a 100x64 GL texture
		digits = new Texture("digits");
		digits.id = 5;
		digits.width = 50;
		digits.height = 40;
		// 0.5 = 50/100 and 0.625 = 40/64, so the image covers only that part of the GL texture.
		digits.maxU = 0.5f;
		digits.maxV = 0.625f;
		// Gives 5 columns by 2 rows of frames, each 0.1 wide in u and 0.3125 high in v.
		digits.setFrameSize(10, 20);
	}

	private float[] frame(int n) {
		// Each frame holds 8 floats, its four u,v corners, so frame n starts at n * 8.
		return Arrays.copyOfRange(digits.frameUvs, n * 8, n * 8 + 8);
	}

	private float[] last(String call, int arg) {
		// Argument 3 of glVertexPointer and glTexCoordPointer is the buffer, which the recorder
		// stores as a float array copy.
		return recorder.named(call).get(recorder.named(call).size() - 1).floats(arg);
	}

	private int drawnIndices() {
		// args[1] of glDrawElements is the index count, and each quad takes 6.
		return (Integer) recorder.named("glDrawElements").get(recorder.named("glDrawElements").size() - 1).args[1];
	}

	@Test
	public void textureSpriteDrawsItsTextureAtItsPosition() {
		Texture car = new Texture("car");
		car.id = 3;
		car.width = 64;
		car.height = 32;
		// maxU keeps its default, which the expected coordinates below show as 1.
		car.maxV = 0.5f;
		TextureSprite sprite = new TextureSprite(car);
		sprite.setPosition(10, 20);

		sprite.draw(recorder.gl);

		assertEquals(3, recorder.named("glBindTexture").get(0).args[1]);
		assertEquals(Arrays.asList(10f, 20f, 0f), Arrays.asList(recorder.named("glTranslatef").get(0).args));
		assertArrayEquals(new float[] { 0, 32, 0, 0, 0, 0, 64, 0, 0, 64, 32, 0 }, last("glVertexPointer", 3), 0);
		assertArrayEquals(new float[] { 0, 0, 0, 0.5f, 1, 0.5f, 1, 0 }, last("glTexCoordPointer", 3), 0);
		assertEquals(6, drawnIndices());
	}

	@Test
	public void numberSpriteDrawsItsDigitsFrames() {
		// frames are read row by row from the left top, within maxU and maxV
		assertArrayEquals(new float[] { 0.2f, 0.3125f, 0.2f, 0.625f, 0.3f, 0.625f, 0.3f, 0.3125f }, frame(7), 1e-6f);

		NumberSprite number = new NumberSprite(digits, 2, 3);
		number.update();
		number.setValue(407);
		number.draw(recorder.gl);

		float[] uvs = last("glTexCoordPointer", 3);
		// Digits come most significant first with one quad each, so 407 gives three quads and 18
		// indices.
		assertArrayEquals(frame(4), Arrays.copyOfRange(uvs, 0, 8), 0);
		assertArrayEquals(frame(0), Arrays.copyOfRange(uvs, 8, 16), 0);
		assertArrayEquals(frame(7), Arrays.copyOfRange(uvs, 16, 24), 0);
		assertEquals(18, drawnIndices());

		// a later update keeps the value shown
		number.update();
		number.draw(recorder.gl);
		assertArrayEquals(uvs, last("glTexCoordPointer", 3), 0);
		assertEquals(18, drawnIndices());
	}

	@Test
	public void zeroShowsAlsoAfterASecondUpdate() {
		NumberSprite number = new NumberSprite(digits, 2, 3);
		for (int update = 0; update < 2; update++) {
			number.update();
			number.setValue(0);
			number.draw(recorder.gl);
			assertArrayEquals(frame(0), Arrays.copyOfRange(last("glTexCoordPointer", 3), 0, 8), 0);
			// Zero draws a single digit, not an empty sprite.
			assertEquals(6, drawnIndices());
		}
	}

	@Test
	public void stripSegmentsStandAFrameWidthPlusTheGapApart() {
		new StripSprite(digits, 2, 3).draw(recorder.gl);

		float[] vertices = last("glVertexPointer", 3);
		for (int segment = 0; segment < 3; segment++) {
			// Segments step 12, a frame width of 10 plus the gap of 2, so segment 2 spans x 24 to
			// 34.
			assertEquals(segment * 12f, vertices[segment * 12], 0);
			assertEquals(segment * 12f + 10, vertices[segment * 12 + 6], 0);
			assertEquals(20f, vertices[segment * 12 + 1], 0);
		}
	}

	@Test
	public void arcCornersLieOnTheRadiiAtTheirAngles() {
		new ArcSprite(digits, 50, 80, 30, 3).draw(recorder.gl);
		assertArc(last("glVertexPointer", 3), 50, 80);
	}

	@Test
	@Config(qualifiers = "w960dp-h1600dp")
	public void aScreenTwiceTheReferenceDoublesTheSizesOnce() {
		ArcSprite arc = new ArcSprite(digits, 50, 80, 30, 3);
		NumberSprite number = new NumberSprite(digits, 2, 3);
		for (int update = 0; update < 2; update++) {
			arc.update();
			number.update();
			// Clearing the calls means every assertion in this round reads only what this round
			// drew.
			recorder.calls.clear();
			arc.draw(recorder.gl);
			assertArc(last("glVertexPointer", 3), 100, 160);
			number.draw(recorder.gl);
			// Index 6 is the x of the third corner, and index 1 is the y of the first, which gives
			// the width and the height.
			assertEquals("a digit 20 wide", 20f, last("glVertexPointer", 3)[6], 0);
			assertEquals("and 40 high", 40f, last("glVertexPointer", 3)[1], 0);
		}
	}

	/**
	 * Segment n spans 30n to 30n + 30 degrees from the +y axis, counterclockwise: its corners are
	 * inner at the start, inner at the end, outer at the end and outer at the start.
	 */
	private static void assertArc(float[] vertices, float inner, float outer) {
		float[] radii = { inner, inner, outer, outer };
		int[] ends = { 0, 1, 1, 0 };
		for (int segment = 0; segment < 3; segment++) {
			for (int corner = 0; corner < 4; corner++) {
				float x = vertices[segment * 12 + corner * 3];
				float y = vertices[segment * 12 + corner * 3 + 1];
				// For example, segment 1, corner 2 lies at radius 80 and 60 degrees, at x = -69.28
				// and y = 40.
				assertEquals(radii[corner], Math.hypot(x, y), 1e-3);
				// atan2(-x, y) measures from +y toward -x, so counterclockwise angles come out
				// positive.
				assertEquals(30 * (segment + ends[corner]), Math.toDegrees(Math.atan2(-x, y)), 1e-3);
			}
		}
	}
}

/*
 * Checks the Panel's show and hide scale tweens, its effect, touch routing and draw calls. Each
 * check reads values[0] after a tick, and the draw calls are read from the GL recorder. The panel
 * is 200 by 100 and centred at 120, 400, so its edges lie at x 20 to 220 and y 350 to 450.
 */
package com.melverio.game.racingengine.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.WindowManager;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.resource.texture.Effect;
import com.melverio.game.racingengine.resource.texture.Element;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.stubs.GLRecorder;
import com.melverio.game.racingengine.ui.sprite.TextureSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PanelTest {

	/** A game's button: takes the touches that fall on it. */
	static class Button extends TextureSprite {
		boolean pressed;

		Button(Texture texture) {
			super(texture);
		}

		@Override
		public boolean touchDown(float x, float y) {
			// The comparisons are strict, so a touch on the edge does not press the button.
			pressed = x > getLeft() && x < getRight() && y > getBottom() && y < getTop();
			return pressed;
		}
	}

	private final GLRecorder recorder = new GLRecorder();
	private Panel panel;

	@Before
	public void setUp() {
		Node.Screen = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class)
				.getDefaultDisplay();
		// 7 is the texture id that the panel binds, checked when it draws.
		panel = new Panel(0.75f, 0, 200, 100, 7);
	}

	/**
	 * Advances the tweens one step and reads the x scale.
	 */
	private float scaleAfterTick() {
		panel.tick();
		return panel.matrix.values[0];
	}

	@Test
	public void showScalesInAndHideScalesOut() {
		assertEquals(120, panel.matrix.values[12], 0);
		assertEquals(400, panel.matrix.values[13], 0);

		panel.show();
		for (int tick = 1; tick <= 10; tick++) {
			// The scale goes from 0.7 by 0.03 per tick, which is 0.3 in tenths, and reaches 1.0 on
			// tick 10.
			assertEquals(0.7f + 0.03f * tick, scaleAfterTick(), 1e-5f);
		}
		// Once the show tween ends, the scale holds at 1.
		assertEquals("holds at full scale", 1, scaleAfterTick(), 0);
		panel.draw(recorder.gl);
		assertEquals(7, recorder.named("glBindTexture").get(0).args[1]);
		assertTrue(panel.getEffect().isVisible());

		panel.hide();
		float scale = scaleAfterTick();
		// 1.5 + 5.85 = 7.35 fits a scale from 1.5 to 60 in tenths: 1.5 + 58.5 × 0.1.
		assertEquals(1.5f + 5.85f, scale, 1e-4f);
		for (int tick = 2; tick <= 10; tick++) {
			// The panel stays visible until the tenth tick ends the hide.
			assertTrue(panel.visible);
			assertTrue(scaleAfterTick() > scale);
			scale = panel.matrix.values[0];
		}
		// The end lands exactly on 60, not on a float sum near it.
		assertEquals(60, scale, 0);
		assertFalse(panel.visible);
		panel.draw(recorder.gl);
		// Drawing the hidden panel leaves its effect hidden.
		assertFalse(panel.getEffect().isVisible());
	}

	@Test
	public void startHideStopsBothTweensAtFullScale() {
		panel.show();
		scaleAfterTick();
		panel.startHide();
		// startHide snaps the scale back to 1 at once.
		assertEquals(1, panel.matrix.values[0], 0);
		assertEquals(1, scaleAfterTick(), 0);

		panel.hide();
		scaleAfterTick();
		panel.startHide();
		assertEquals(1, scaleAfterTick(), 0);
		// A hide that is already under way is cut off too, and the panel stays visible.
		assertTrue(panel.visible);
	}

	@Test
	public void setEffectKeepsOnlyAnEffect() {
		Effect effect = panel.getEffect();
		// A plain Element is ignored; only an Effect replaces the current one.
		panel.setEffect(new Element());
		assertSame(effect, panel.getEffect());
		Effect other = new Effect();
		panel.setEffect(other);
		assertSame(other, panel.getEffect());
	}

	@Test
	public void touchesReachAButtonOnlyInsideTheVisiblePanel() {
		Texture texture = new Texture("button");
		texture.width = 40;
		texture.height = 20;
		Button button = new Button(texture);
		button.setAnchor(Anchor.CENTER);
		panel.addChild(button);
		panel.update();

		// The centred 40 by 20 button spans x 100 to 140 and y 390 to 410, so 125, 405 falls on
		// it.
		assertTrue(panel.touchDown(125, 405));
		assertTrue(button.pressed);
		assertFalse("inside the panel, beside the button", panel.touchDown(200, 440));
		assertFalse("outside", panel.touchDown(300, 400));
		// x 220 is the panel's right edge, and a touch there counts as outside.
		assertFalse("on the border", panel.touchDown(220, 405));
		panel.visible = false;
		assertFalse("hidden", panel.touchDown(125, 405));
	}

	@Test
	public void drawsItsQuadThenEachChildInsideItsMatrix() {
		Texture texture = new Texture("button");
		texture.id = 9;
		texture.width = 40;
		texture.height = 20;
		panel.addChild(new TextureSprite(texture));
		panel.addChild(new TextureSprite(texture));

		panel.draw(recorder.gl);

		List<String> names = new ArrayList<String>();
		for (GLRecorder.Call call : recorder.calls) {
			// glColor4f calls are left out, so the test does not depend on how many there are.
			if (!call.name.equals("glColor4f")) {
				names.add(call.name);
			}
		}
		List<String> child = List.of("glBindTexture", "glPushMatrix", "glTranslatef", "glTranslatef",
				"glTexCoordPointer", "glVertexPointer", "glDrawElements", "glPopMatrix");
		// The panel binds its texture, pushes, applies its matrix and draws its quad; the children
		// are drawn before its pop, so they sit inside the panel's matrix.
		List<String> expected = new ArrayList<String>(List.of("glBindTexture", "glPushMatrix",
				"glMultMatrixf", "glTexCoordPointer", "glVertexPointer", "glDrawElements"));
		expected.addAll(child);
		expected.addAll(child);
		expected.add("glPopMatrix");
		assertEquals(expected, names);
		// glMultMatrixf receives the panel's column-major values unchanged.
		assertArrayEquals(panel.matrix.values, recorder.named("glMultMatrixf").get(0).floats(0), 0);
		// The quad is centred on the origin, ±100 by ±50 for the 200 by 100 panel; the matrix
		// moves it into place.
		assertArrayEquals(new float[] { -100, -50, 0, 100, -50, 0, 100, 50, 0, -100, 50, 0 },
				recorder.named("glVertexPointer").get(0).floats(3), 0);
	}
}

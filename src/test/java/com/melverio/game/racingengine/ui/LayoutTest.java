/*
 * Checks LayoutSprite placement and sizing on Robolectric screens of set sizes. Children of a
 * panel are expected to line up with the panel's edges or centre by their anchors, plus their
 * placement offsets. Sprites are expected to resize by their scale mode on the first update and to
 * keep that size on the next.
 */
package com.melverio.game.racingengine.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.WindowManager;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.ui.sprite.TextureSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LayoutTest {

	@Before
	public void setScreen() {
		// Set before each test, since update reads the screen's size.
		Node.Screen = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class)
				.getDefaultDisplay();
	}

	private static TextureSprite sprite(int width, int height, Anchor anchor) {
		Texture texture = new Texture("box");
		texture.width = width;
		texture.height = height;
		TextureSprite sprite = new TextureSprite(texture);
		sprite.setAnchor(anchor);
		return sprite;
	}

	@Test
	public void childrenArePlacedInThePanelByTheirAnchors() {
		Panel panel = new Panel(0.75f, 0, 200, 100, -1);
		TextureSprite rightTop = sprite(40, 20, Anchor.RIGHTTOP);
		TextureSprite center = sprite(40, 20, Anchor.CENTER);
		TextureSprite leftBottom = sprite(40, 20, Anchor.LEFTBOTTOM);
		// Setting both offsets to 5 moves the sprite's left and bottom 5 in from the panel's.
		leftBottom.placement.offsetX = 5;
		leftBottom.placement.offsetY = 5;
		panel.addChild(rightTop);
		panel.addChild(center);
		panel.addChild(leftBottom);

		panel.update();

		assertEquals(panel.getRight(), rightTop.getRight(), 0);
		assertEquals(panel.getTop(), rightTop.getTop(), 0);
		// 120 and 400 are the panel's centre, the same translation that PanelTest reads from its
		// matrix.
		assertEquals(120, (center.getLeft() + center.getRight()) / 2, 0);
		assertEquals(400, (center.getTop() + center.getBottom()) / 2, 0);
		assertEquals(panel.getLeft() + 5, leftBottom.getLeft(), 0);
		assertEquals(panel.getBottom() + 5, leftBottom.getBottom(), 0);
	}

	@Test
	@Config(qualifiers = "w960dp-h1200dp")
	public void sizesAdaptToTheScreenByScaleModeOnce() {
		ScaleMode[] modes = { ScaleMode.KeepRatio, ScaleMode.FitScreen, ScaleMode.KeepRatioX };
		// The sizes fit scales of 2 across and 1.5 down for a 100 by 50 sprite: KeepRatio takes
		// the smaller, 1.5, for 150 by 75; FitScreen uses each, for 200 by 75; KeepRatioX uses 2
		// for both, for 200 by 100.
		float[][] sizes = { { 150, 75 }, { 200, 75 }, { 200, 100 } };
		for (int i = 0; i < modes.length; i++) {
			TextureSprite sprite = sprite(100, 50, Anchor.LEFTBOTTOM);
			sprite.setScaleMode(modes[i]);
			// The second pass checks that the sizes stay the same.
			for (int update = 0; update < 2; update++) {
				sprite.update();
				assertEquals(modes[i] + " width", sizes[i][0], sprite.width, 0);
				assertEquals(modes[i] + " height", sizes[i][1], sprite.height, 0);
			}
		}
	}
}

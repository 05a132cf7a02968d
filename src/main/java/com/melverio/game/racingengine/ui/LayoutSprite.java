package com.melverio.game.racingengine.ui;

import com.melverio.game.racingengine.Node;

/**
 * A sprite that adapts its size to the screen by its scale mode and is placed in its parent's
 * bounds by its anchor.
 */
public abstract class LayoutSprite extends Sprite {

	public Placement placement = new Placement(this);

	/**
	 * Scales the size from the reference screen to Node.Screen, takes the screen as the new
	 * reference, so that a second call on the same screen changes nothing, and lays the children
	 * out.
	 */
	@Override
	public void update() {

		// Ratio of the current screen to the reference. Example: 960x1200 against 480x800 gives
		// scaleX 2 and scaleY 1.5.
		float scaleX = Node.Screen.getWidth() / screenWidth;
		float scaleY = Node.Screen.getHeight() / screenHeight;

		switch (scaleMode) {
		// Each axis is stretched on its own.
		case FitScreen:
			break;
		case KeepRatio:
			// The smaller ratio, so the sprite fits the screen whole.
			scaleX = scaleY = Math.min(scaleX, scaleY);
			break;
		case KeepRatioX:
			scaleY = scaleX;
			break;
		case KeepRatioY:
			scaleX = scaleY;
			break;
		case KeepRatioAll:
			// The larger ratio, so the sprite covers the screen and may overflow it.
			scaleX = scaleY = Math.max(scaleX, scaleY);
			break;
		}

		this.width = this.width * scaleX;
		this.height = this.height * scaleY;

		// With the screen as the reference, a second update scales by 1.
		this.screenWidth = Node.Screen.getWidth();
		this.screenHeight = Node.Screen.getHeight();

		// Layout runs after resizing, so the children see the new bounds.
		layout();
	}

	/**
	 * Places each child that is a LayoutSprite in this sprite's bounds.
	 */
	public void layout() {

		if (children == null)
			return;

		for (int i = 0; i < children.size(); i++) {
			// Children that are not LayoutSprites stay where they are.
			if (children.get(i) instanceof LayoutSprite) {
				((LayoutSprite) children.get(i)).setBounds(getLeft(), (getLeft() + getRight()) / 2,
						getRight(), getTop(), (getTop() + getBottom()) / 2, getBottom(), width,
						height);
			}
		}
	}

	/**
	 * Moves the sprite so that its own point that the anchor names lands on the same point of the
	 * bounds, shifted by the placement's offset.
	 */
	public void setBounds(float left, float center, float right, float top, float middle,
			float bottom, float width, float height) {

		float x;
		switch (anchor) {
		case LEFTTOP:
		case LEFTBOTTOM:
			// x is a delta on the current edge. A repeated call with the same bounds moves by
			// nothing, because x takes back the offset added last time.
			x = left - getLeft();
			break;
		case RIGHTTOP:
		case RIGHTBOTTOM:
			x = right - getRight();
			break;
		// Any anchor not listed centres horizontally.
		default:
			x = center - (getLeft() + getRight()) / 2;
		}

		float y;
		switch (anchor) {
		case LEFTTOP:
		case CENTERTOP:
		case RIGHTTOP:
			y = top - getTop();
			break;
		// Only CENTER centres vertically. Every anchor not listed aligns the bottoms.
		case CENTER:
			y = middle - (getTop() + getBottom()) / 2;
			break;
		default:
			y = bottom - getBottom();
		}

		position.x += x + placement.offsetX;
		position.y += y + placement.offsetY;
	}
}

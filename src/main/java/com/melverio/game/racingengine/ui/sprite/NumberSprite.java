package com.melverio.game.racingengine.ui.sprite;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.resource.texture.Texture;

/**
 * Shows an integer as digit frames from the strip, right-aligned.
 */
public class NumberSprite extends StripSprite {
	/**
	 * The value that the digits show; the smallest int serves as an "unset" marker, so the first
	 * setValue always refreshes.
	 */
	public int shownValue = Integer.MIN_VALUE;

	public int value = 0;

	public int[] digits = null;

	public int prefixDigit = -1;

	public NumberSprite(Texture source, float gap, int segmentCount) {
		super(source, gap, segmentCount);

		this.digits = new int[segmentCount];
	}

	// writes the decimal digits right-aligned before digitOffset and returns the first used index
	private static int writeDigits(int number, int[] digits, int digitOffset) {
		int offset = digitOffset;

		// Small values write one digit, so 0 still shows "0".
		if (number < 10) {
			offset--;
			digits[offset] = number;
		} else {
			// A number with more digits than slots would run off the front of the array.
			while (number > 0) {
				int digit = number % 10;
				number /= 10;
				offset--;
				digits[offset] = digit;
			}

		}

		return offset;
	}
	
	@Override
	public void update(){
		
		float scaleX = Node.Screen.getWidth() / screenWidth;		
		float scaleY = Node.Screen.getHeight() / screenHeight;
		
		float scale = Math.min(scaleX, scaleY);
		
		this.width = this.width * scale;
		this.height = this.height * scale;

		// Position scales per axis while the size uses the smaller ratio.
		this.position.x = scaleX * this.position.x;
		this.position.y = scaleY * this.position.y;
		
		this.segmentWidth *= scale;
		this.stripHeight *= scale;
		
		build(this.source, this.segmentWidth, this.stripHeight, this.gap,
				this.segmentCount);
		// The rebuilt buffers hold no digits yet, so the current value is written again.
		this.shownValue = Integer.MIN_VALUE;

		this.screenHeight = Node.Screen.getHeight();
		this.screenWidth = Node.Screen.getWidth();
		
		this.setValue(this.value);

		this.tick();
	}
	
	public void setValue(int value) {
		this.value = value;
		
		this.refreshDigits();
	}

	public void refreshDigits() {
		// Skips the rewrite when the value has not changed since the last refresh.
		if (this.value != this.shownValue) {
			this.shownValue = value;

			int offset = writeDigits(value, this.digits, this.segmentCount);

			if (this.prefixDigit != -1)
				this.digits[(--offset)] = this.prefixDigit;
			this.writeUvs(this.digits, offset, this.segmentCount - offset);
		}
	}
}

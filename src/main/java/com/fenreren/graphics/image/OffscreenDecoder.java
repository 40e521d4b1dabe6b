package com.fenreren.graphics.image;

import ej.duik.Display;
import ej.duik.Offscreen;

/**
 * Base class of the decoders that write an image into an offscreen.
 */
public abstract class OffscreenDecoder implements OffscreenHandle {
	/**
	 * The Display.
	 */
	public final Display display;
	
	/**
	 * The offscreen.
	 */
	public final Offscreen offscreen;

	/**
	 * The offscreen index.
	 */
	public final int offscreenIndex;
	
	/**
	 * The width.
	 */
	public final int width;
	
	/**
	 * The height.
	 */
	public final int height;
	
	/**
	 * Creates an OffscreenDecoder.
	 * @param displayCodec the display
	 * @param offscreenIndex the offscreen index
	 */
	public OffscreenDecoder (final Display displayCodec, final int offscreenIndex) {
		this.display = displayCodec;
		this.offscreenIndex = offscreenIndex;
		// The offscreen must already exist for this index. If the lookup returns null, the next
		// line throws NullPointerException.
		this.offscreen = displayCodec.getOffscreen(offscreenIndex);
		// Width and height are copies taken once, at construction. They do not follow later
		// changes to the offscreen.
		this.width = this.offscreen.getWidth();
		this.height = this.offscreen.getHeight();
	}
	
	/**
	 * Gets the offscreen index.
	 * @return the offscreen index.
	 */
	@Override
	public int getOffscreenIndex () {
		return this.offscreenIndex;
	}
	
	/**
	 * Read data and produce the decoded pixels.
	 * @param data input byte array
	 * @param packed flag to control the data format 
	 */
	public abstract void decode (final byte[] data, boolean packed);

	/**
	 * Called once the data is decoded; nothing is left to do by default.
	 */
	public void finish () {
	}

	/**
	 * Allows to set the offscreen pixels
	 * @param x
	 * @param y
	 * @param rgb the color
	 */
	public void drawPixel (final int x, final int y, final int rgb) {
		// No range check is done here. x and y reach the offscreen exactly as given.
		this.offscreen.drawPixel(x, y, rgb);
	}
	
	/**
	 * Utility method to handle specific encoding.
	 * @param value a boolean value
	 * @param whenTrue the value when boolean value is True
	 * @param whenFalse the value when boolean value is False
	 * @return the value according to the boolean
	 */
	protected int choose (final boolean value, final int whenTrue, final int whenFalse) {
		// Same rule as ImageFactory.select.
		return value ? whenTrue : whenFalse;
	}
	
}

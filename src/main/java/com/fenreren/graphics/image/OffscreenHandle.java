package com.fenreren.graphics.image;

/**
 * Gives the index of an offscreen of the display.
 */
public interface OffscreenHandle {

	/**
	 * @return the offscreen index
	 */
	int getOffscreenIndex();
}

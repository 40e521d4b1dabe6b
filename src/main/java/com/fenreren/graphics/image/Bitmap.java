package com.fenreren.graphics.image;

/**
 * An offscreen drawn in a pixel format.
 */
public interface Bitmap {

	/**
	 * Sets the pixel to the ARGB colour.
	 */
	void drawPixel(int x, int y, int argb);

	/**
	 * @return the ARGB colour of a pixel value of the format
	 */
	int toPixelColor(int value);

	/**
	 * @return the pixel value the format stores for the ARGB colour
	 */
	int mapValue(int argb);
}

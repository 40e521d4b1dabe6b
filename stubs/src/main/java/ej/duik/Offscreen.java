/*
 * Stand-in for the simulator's offscreen: an ARGB pixel buffer that is its own skin. The
 * simulator itself is not part of this project; this class holds just what the graphics library
 * calls.
 */
package ej.duik;

import ej.duik.platform.MutableImage;

/**
 * An offscreen of the display.
 */
public class Offscreen extends MutableImage {

	public Offscreen(int width, int height) {
		super(width, height);
	}

	/**
	 * @return the image that shows the offscreen
	 */
	public MutableImage getSkin() {
		return this;
	}
}

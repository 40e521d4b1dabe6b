/*
 * Stand-in for the simulator's display: a depth and a table of ARGB offscreens. The simulator
 * itself is not part of this project; this class holds just what the graphics library calls.
 */
package ej.duik;

import java.util.ArrayList;

/**
 * The simulated display.
 */
public class Display {
	private final int bitsPerPixel;
	private final ArrayList<Offscreen> offscreens = new ArrayList<Offscreen>();

	/**
	 * @param bitsPerPixel the depth of the display
	 */
	public Display(int bitsPerPixel) {
		this.bitsPerPixel = bitsPerPixel;
	}

	public int getNbBitsPerPixel() {
		return bitsPerPixel;
	}

	/**
	 * @return the index of a new transparent offscreen of the given size
	 */
	public int openOffscreen(int width, int height) {
		int index = offscreens.indexOf(null);
		Offscreen offscreen = new Offscreen(width, height);
		if (index == -1) {
			offscreens.add(offscreen);
			return offscreens.size() - 1;
		}
		offscreens.set(index, offscreen);
		return index;
	}

	/**
	 * @return the open offscreen of the index, or null
	 */
	public Offscreen getOffscreen(int index) {
		return offscreens.get(index);
	}

	public void closeOffscreen(int index) {
		offscreens.set(index, null);
	}

	/**
	 * @return the colour the offscreens keep for an ARGB colour: the colour itself
	 */
	public int toOffscreenColor(int color) {
		return color;
	}

	public int readPixel(int offscreenIndex, int x, int y) {
		return getOffscreen(offscreenIndex).readPixel(x, y);
	}

	/**
	 * Draws the region (0, 0)-(srcX1, srcY1) of the image offscreen into the offscreen, inside the
	 * clip (clipX0, clipY0)-(clipX1, clipY1), with the given opacity (0 to 256).
	 */
	public void drawTransparentImage(int offscreenIndex, int clipX0, int clipY0, int clipX1, int clipY1, int srcX1, int srcY1, int alpha, int imageIndex) {
		Offscreen image = getOffscreen(imageIndex);
		int w = Math.min(Math.min(srcX1 + 1, image.getWidth()), clipX1 + 1) - clipX0;
		int h = Math.min(Math.min(srcY1 + 1, image.getHeight()), clipY1 + 1) - clipY0;
		getOffscreen(offscreenIndex).drawTransparentImage(image, alpha, clipX0, clipY0, w, h, clipX0, clipY0);
	}
}

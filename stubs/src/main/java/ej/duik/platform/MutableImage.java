/*
 * Stand-in for the simulator's mutable image: an ARGB pixel buffer. The simulator itself is not
 * part of this project; this class holds just what the graphics library calls.
 */
package ej.duik.platform;

/**
 * An image of ARGB pixels that can be drawn into.
 */
public class MutableImage {
	private final int width;
	private final int height;
	private final int[] pixels;

	public MutableImage(int width, int height) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * @return the ARGB colour of the pixel
	 */
	public int readPixel(int x, int y) {
		return pixels[x + y * width];
	}

	/**
	 * Sets the pixel, when it lies in the image.
	 */
	public void drawPixel(int x, int y, int argb) {
		if (x >= 0 && y >= 0 && x < width && y < height) {
			pixels[x + y * width] = argb;
		}
	}

	public void fillRectangle(int x, int y, int w, int h, int argb) {
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				drawPixel(i, j, argb);
			}
		}
	}

	/**
	 * Draws the region (srcX, srcY, w, h) of the image at (destX, destY), blended over the pixels
	 * with the given opacity (0 to 256) times the alpha of each source pixel.
	 */
	public void drawTransparentImage(MutableImage image, int alpha, int srcX, int srcY, int w, int h, int destX, int destY) {
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int x = destX + i, y = destY + j;
				if (x >= 0 && y >= 0 && x < width && y < height) {
					drawPixel(x, y, blend(image.readPixel(srcX + i, srcY + j), readPixel(x, y), alpha));
				}
			}
		}
	}

	/**
	 * @return the source colour composed over the destination colour
	 */
	private static int blend(int src, int dst, int alpha) {
		int a = (src >>> 24) * alpha / 256;
		int result = Math.min(255, a + (dst >>> 24) * (255 - a) / 255) << 24;
		for (int shift = 0; shift < 24; shift += 8) {
			int s = (src >> shift) & 0xFF, d = (dst >> shift) & 0xFF;
			result |= ((s * a + d * (255 - a)) / 255) << shift;
		}
		return result;
	}
}

package com.fenreren.graphics.image;

import ej.duik.Display;

/**
 * Base of the decoders of a pixel format: the colour of each pixel value and back.
 */
public abstract class BitmapDecoder extends OffscreenDecoder implements Bitmap {
	/**
	 * Offset of the pixel data: the header, rounded up to 4 bytes.
	 */
	public static final int DATA_OFFSET = 8;

	public BitmapDecoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex);
	}

	/**
	 * @return the opaque grey of a level among max + 1 levels
	 */
	protected static int grey(final int level, final int max) {
		final int value = level * 255 / max;
		return 0xFF000000 | value << 16 | value << 8 | value;
	}

	/**
	 * @return the luminance of the colour, quantized to the number of bits
	 */
	protected static int greyLevel(final int argb, final int bits) {
		final int luminance = (((argb >> 16) & 0xff) * 3483 + ((argb >> 8) & 0xff) * 11718 + (argb & 0xff) * 1183) >> 14;
		return luminance / (0xff / ((1 << bits) - 1));
	}
}

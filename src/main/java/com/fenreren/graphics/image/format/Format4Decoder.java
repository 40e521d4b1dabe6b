package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 4, RGB565: two bytes a pixel, opaque.
 */
public class Format4Decoder extends FixedSizeDecoder {

	public Format4Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 2);
	}

	/**
	 * @return the opaque colour of an RGB565 value
	 */
	public static int toArgb(final int value) {
		final int r = (value >> 11) & 0x1F, g = (value >> 5) & 0x3F, b = value & 0x1F;
		return 0xFF000000 | (r << 3 | r >> 2) << 16 | (g << 2 | g >> 4) << 8 | (b << 3 | b >> 2);
	}

	/**
	 * @return the RGB565 value of a colour
	 */
	public static int toRgb565(final int argb) {
		return ((argb & 0xF80000) >> 8) | ((argb & 0xFC00) >> 5) | ((argb & 0xF8) >> 3);
	}

	@Override
	public int toPixelColor(final int value) {
		return toArgb(value);
	}

	@Override
	public int mapValue(final int argb) {
		return toRgb565(argb);
	}
}

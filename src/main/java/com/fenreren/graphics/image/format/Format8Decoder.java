package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 8, A8: the alpha byte of each pixel, drawn black.
 */
public class Format8Decoder extends FixedSizeDecoder {

	public Format8Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 1);
	}

	@Override
	public int toPixelColor(final int value) {
		return value << 24;
	}

	@Override
	public int mapValue(final int argb) {
		return argb >>> 24;
	}
}

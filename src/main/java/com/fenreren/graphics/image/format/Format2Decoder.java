/*
 * Decodes and encodes ARGB8888 pixels of four big-endian bytes each. Both conversions return their
 * input unchanged, since the stored value already is the colour.
 */
package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 2, ARGB8888: four bytes a pixel.
 */
public class Format2Decoder extends FixedSizeDecoder {

	public Format2Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 4);
	}

	@Override
	public int toPixelColor(final int value) {
		return value;
	}

	@Override
	public int mapValue(final int argb) {
		return argb;
	}
}

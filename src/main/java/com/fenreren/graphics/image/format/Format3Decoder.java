/*
 * Decodes and encodes opaque RGB888 pixels of three big-endian bytes each.
 */
package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 3, RGB888: three bytes a pixel, opaque.
 */
public class Format3Decoder extends FixedSizeDecoder {

	public Format3Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 3);
	}

	@Override
	public int toPixelColor(final int value) {
		// The 24-bit value carries no alpha, so full opacity is ORed in: 0x336699 gives
		// 0xFF336699.
		return 0xFF000000 | value;
	}

	@Override
	public int mapValue(final int argb) {
		// The alpha byte is dropped, so any transparency is lost on encoding.
		return argb & 0xFFFFFF;
	}
}

package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 6, ARGB4444: two bytes a pixel, four bits of alpha and of each colour.
 */
public class Format6Decoder extends FixedSizeDecoder {

	public Format6Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 2);
	}

	@Override
	public int toPixelColor(final int value) {
		int argb = 0;
		for (int shift = 12; shift >= 0; shift -= 4) {
			argb = argb << 8 | ((value >> shift) & 0xF) * 0x11;
		}
		return argb;
	}

	@Override
	public int mapValue(final int argb) {
		return ((argb >>> 16) & 0xF000) | ((argb >> 12) & 0xF00) | ((argb >> 8) & 0xF0) | ((argb >> 4) & 0xF);
	}
}

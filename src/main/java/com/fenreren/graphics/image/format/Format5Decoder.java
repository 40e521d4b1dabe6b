package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 5, ARGB1555: two bytes a pixel, one opacity bit and five bits of each colour.
 */
public class Format5Decoder extends FixedSizeDecoder {

	public Format5Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 2);
	}

	@Override
	public int toPixelColor(final int value) {
		final int r = (value >> 10) & 0x1F, g = (value >> 5) & 0x1F, b = value & 0x1F;
		return ((value & 0x8000) != 0 ? 0xFF000000 : 0) | (r << 3 | r >> 2) << 16 | (g << 3 | g >> 2) << 8 | (b << 3 | b >> 2);
	}

	@Override
	public int mapValue(final int argb) {
		return ((argb >>> 24) == 0xFF ? 0x8000 : 0) | ((argb & 0xF80000) >> 9) | ((argb & 0xF800) >> 6) | ((argb & 0xF8) >> 3);
	}
}

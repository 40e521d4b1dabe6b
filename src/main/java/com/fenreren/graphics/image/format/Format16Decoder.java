package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.FixedSizeDecoder;

import ej.duik.Display;

/**
 * Format 16, AC44: a byte a pixel, four bits of alpha above four bits of grey.
 */
public class Format16Decoder extends FixedSizeDecoder {

	public Format16Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 1);
	}

	@Override
	public int toPixelColor(final int value) {
		return ((value >> 4) * 0x11) << 24 | (grey(value & 0xF, 0xF) & 0xFFFFFF);
	}

	@Override
	public int mapValue(final int argb) {
		return (argb >>> 28) << 4 | greyLevel(argb, 4);
	}
}

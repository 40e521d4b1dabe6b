package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.PackedDecoder;

import ej.duik.Display;

/**
 * Format 18, AC11: two bits a pixel, packed: one bit of alpha above one bit of grey.
 */
public class Format18Decoder extends PackedDecoder {

	public Format18Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 2);
	}

	@Override
	public int toPixelColor(final int value) {
		return ((value >> 1) * 0xFF) << 24 | (grey(value & 0x1, 0x1) & 0xFFFFFF);
	}

	@Override
	public int mapValue(final int argb) {
		return ((argb >>> 30) & 0x2) | greyLevel(argb, 1);
	}
}

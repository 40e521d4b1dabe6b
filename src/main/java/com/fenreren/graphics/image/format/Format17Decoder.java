package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.PackedDecoder;

import ej.duik.Display;

/**
 * Format 17, AC22: four bits a pixel, packed: two bits of alpha above two bits of grey.
 */
public class Format17Decoder extends PackedDecoder {

	public Format17Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 4);
	}

	@Override
	public int toPixelColor(final int value) {
		return ((value >> 2) * 0x55) << 24 | (grey(value & 0x3, 0x3) & 0xFFFFFF);
	}

	@Override
	public int mapValue(final int argb) {
		return ((argb >>> 28) & 0xC) | greyLevel(argb, 2);
	}
}

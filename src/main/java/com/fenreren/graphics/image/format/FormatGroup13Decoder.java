package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.PackedDecoder;

import ej.duik.Display;

/**
 * Formats 13, 14 and 15, C4, C2 and C1: a grey level of 4, 2 or 1 bits a pixel, packed.
 */
public class FormatGroup13Decoder extends PackedDecoder {

	public FormatGroup13Decoder(final Display display, final int offscreenIndex, final int bitsPerPixel) {
		super(display, offscreenIndex, bitsPerPixel);
	}

	@Override
	public int toPixelColor(final int value) {
		return grey(value, (1 << bitsPerPixel) - 1);
	}

	@Override
	public int mapValue(final int argb) {
		return greyLevel(argb, bitsPerPixel);
	}
}

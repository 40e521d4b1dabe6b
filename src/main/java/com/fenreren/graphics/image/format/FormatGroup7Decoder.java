package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.PackedDecoder;

import ej.duik.Display;

/**
 * Formats 7, 11 and 12, A4, A2 and A1: the top bits of the alpha of each pixel, packed, drawn
 * black.
 */
public class FormatGroup7Decoder extends PackedDecoder {

	public FormatGroup7Decoder(final Display display, final int offscreenIndex, final int bitsPerPixel) {
		super(display, offscreenIndex, bitsPerPixel);
	}

	@Override
	public int toPixelColor(final int value) {
		return (value * 255 / ((1 << bitsPerPixel) - 1)) << 24;
	}

	@Override
	public int mapValue(final int argb) {
		return argb >>> (32 - bitsPerPixel);
	}
}

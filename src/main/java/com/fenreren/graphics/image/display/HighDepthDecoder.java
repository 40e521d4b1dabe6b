/*
 * Decodes and encodes format 0 pixels on displays of 8 bits or more, choosing the colour
 * conversion by depth. FixedSizeDecoder reads each big-endian value using the byte count given
 * here.
 */
package com.fenreren.graphics.image.display;

import com.fenreren.graphics.image.FixedSizeDecoder;
import com.fenreren.graphics.image.format.Format4Decoder;

import ej.duik.Display;

/**
 * Format 0 on a display of 8 bits (grey) or more: 16 RGB565, 24 RGB888, else ARGB8888.
 */
public class HighDepthDecoder extends FixedSizeDecoder {
	private final int bitsPerPixel;

	public HighDepthDecoder(final Display display, final int offscreenIndex, final int bitsPerPixel) {
		// Integer division turns the depth into bytes per pixel: 8 gives 1, 16 gives 2, 24 gives 3
		// and 32 gives 4.
		super(display, offscreenIndex, bitsPerPixel / 8);
		this.bitsPerPixel = bitsPerPixel;
	}

	@Override
	public int toPixelColor(final int value) {
		switch (bitsPerPixel) {
		// The value 128 gives 128 * 255 / 255 = 128, that is 0xFF808080.
		case 8: return grey(value, 0xFF);
		case 16: return Format4Decoder.toArgb(value);
		case 24: return 0xFF000000 | value;
		// Any depth other than 8, 16 or 24 is taken as ARGB8888 and kept unchanged.
		default: return value;
		}
	}

	@Override
	public int mapValue(final int argb) {
		switch (bitsPerPixel) {
		case 8: return greyLevel(argb, 8);
		case 16: return Format4Decoder.toRgb565(argb);
		case 24: return argb & 0xFFFFFF;
		default: return argb;
		}
	}
}

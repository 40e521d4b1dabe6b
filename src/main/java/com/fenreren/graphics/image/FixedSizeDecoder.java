package com.fenreren.graphics.image;

import ej.duik.Display;

/**
 * Decodes the formats whose pixels take a fixed number of bytes, big-endian, line after line when
 * the memory layout is set, else column after column.
 */
public abstract class FixedSizeDecoder extends BitmapDecoder {
	private final int bytesPerPixel;

	public FixedSizeDecoder(final Display display, final int offscreenIndex, final int bytesPerPixel) {
		super(display, offscreenIndex);
		this.bytesPerPixel = bytesPerPixel;
	}

	@Override
	public void decode(final byte[] data, final boolean packed) {
		final boolean lines = ImageFactory.isMemoryLayout();
		final int outer = lines ? height : width, inner = lines ? width : height;
		int offset = DATA_OFFSET;
		for (int i = 0; i < outer; i++) {
			for (int j = 0; j < inner; j++) {
				int value = 0;
				for (int k = 0; k < bytesPerPixel; k++) {
					value = value << 8 | (data[offset++] & 0xFF);
				}
				drawPixel(lines ? j : i, lines ? i : j, toPixelColor(value));
			}
		}
	}
}

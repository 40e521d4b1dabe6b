package com.fenreren.graphics.image.display;

import com.fenreren.graphics.image.ImageFactory;
import com.fenreren.graphics.image.format.FormatGroup13Decoder;

import ej.duik.Display;

/**
 * Format 0 on a display of 4 bits or fewer: grey levels, packed; on 3 bits, three planes of one
 * bit a pixel holding bits 2, 1 and 0 of the level.
 */
public class LowDepthDecoder extends FormatGroup13Decoder {

	public LowDepthDecoder(final Display display, final int offscreenIndex, final int bitsPerPixel) {
		super(display, offscreenIndex, bitsPerPixel);
	}

	@Override
	public void decode(final byte[] data, final boolean packed) {
		if (bitsPerPixel != 3) {
			super.decode(data, packed);
			return;
		}
		final boolean lines = ImageFactory.isMemoryLayout();
		final int blocks = (width + 7) >>> 3;
		final int stride = lines ? blocks : height;
		final int plane = stride * (lines ? height : blocks);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				final int block = DATA_OFFSET + (lines ? (x >>> 3) + y * stride : y + (x >>> 3) * stride);
				int level = 0;
				for (int i = 0; i < 3; i++) {
					level = level << 1 | ((data[block + i * plane] >> (x & 7)) & 1);
				}
				drawPixel(x, y, toPixelColor(level));
			}
		}
	}
}

package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.BitmapDecoder;
import com.fenreren.graphics.image.ImageFactory;
import com.fenreren.graphics.image.OffscreenDecoder;

import ej.duik.Display;

/**
 * Format 10: a palette of 3-byte (RGB888) or 4-byte (ARGB8888) entries, the size given by byte 6
 * of the header and the count minus one by byte 7, then a byte index a pixel, scanline after
 * scanline (lines when the memory layout is set, else columns).
 */
public class Format10Decoder extends OffscreenDecoder {
	private final int bitsPerIndex;

	public Format10Decoder(final Display display, final int offscreenIndex) {
		this(display, offscreenIndex, 8);
	}

	/**
	 * @param bitsPerIndex 8, or 4 for two indices a byte
	 */
	protected Format10Decoder(final Display display, final int offscreenIndex, final int bitsPerIndex) {
		super(display, offscreenIndex);
		this.bitsPerIndex = bitsPerIndex;
	}

	@Override
	public void decode(final byte[] data, final boolean packed) {
		final int entrySize = data[6] & 0xFF;
		final int[] palette = new int[(data[7] & 0xFF) + 1];
		int offset = BitmapDecoder.DATA_OFFSET;
		for (int i = 0; i < palette.length; i++) {
			int entry = entrySize == 3 ? 0xFF : 0;
			for (int k = 0; k < entrySize; k++) {
				entry = entry << 8 | (data[offset++] & 0xFF);
			}
			palette[i] = entry;
		}
		final int realWidth = ImageFactory.computeOffset(display, data[4], data[5], width);
		final int realHeight = ImageFactory.computeOffsetReversed(display, data[4], data[5], height);
		final boolean lines = ImageFactory.isMemoryLayout();
		final int scanlines = lines ? realHeight : realWidth, scanPixels = lines ? realWidth : realHeight;
		final int scanBytes = bitsPerIndex == 4 ? (scanPixels + 1) / 2 : scanPixels;
		for (int s = 0; s < scanlines; s++) {
			for (int p = 0; p < scanPixels; p++) {
				final int index = bitsPerIndex == 4 ? (data[offset + s * scanBytes + p / 2] >> ((p & 1) * 4)) & 0xF : data[offset + s * scanBytes + p] & 0xFF;
				drawPixel(lines ? p : s, lines ? s : p, palette[index]);
			}
		}
	}
}

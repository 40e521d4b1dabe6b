package com.fenreren.graphics.image;

import ej.duik.Display;

/**
 * Decodes the formats that pack 1, 2 or 4 bits a pixel in bytes: the byte layout tells whether a
 * byte holds pixels of a line or of a column, the memory layout whether the bytes follow the lines
 * or the columns. The stored size holds the padding of the packed dimension, which
 * ImageFactory.computeOffset takes off.
 */
public abstract class PackedDecoder extends BitmapDecoder {
	/**
	 * The bits of a pixel.
	 */
	protected final int bitsPerPixel;

	public PackedDecoder(final Display display, final int offscreenIndex, final int bitsPerPixel) {
		super(display, offscreenIndex);
		this.bitsPerPixel = bitsPerPixel;
	}

	@Override
	public void decode(final byte[] data, final boolean packed) {
		final byte encoding = data[4], option = data[5];
		final int realWidth = ImageFactory.computeOffset(display, encoding, option, width);
		final int realHeight = ImageFactory.computeOffsetReversed(display, encoding, option, height);
		final boolean byteLayout = ImageFactory.isByteLayout(), memoryLayout = ImageFactory.isMemoryLayout();
		final int shift = bitsPerPixel == 1 ? 3 : bitsPerPixel == 2 ? 2 : 1;
		final int mask = (1 << bitsPerPixel) - 1;
		for (int y = 0; y < realHeight; y++) {
			for (int x = 0; x < realWidth; x++) {
				final int offset;
				if (byteLayout) {
					final int column = x >>> shift;
					offset = memoryLayout ? column + y * (width >> shift) : column * height + y;
				} else {
					final int row = y >>> shift;
					offset = memoryLayout ? row * width + x : row + x * (height >> shift);
				}
				final int bit = ((byteLayout ? x : y) & ((8 / bitsPerPixel) - 1)) * bitsPerPixel;
				drawPixel(x, y, toPixelColor((data[DATA_OFFSET + offset] >> bit) & mask));
			}
		}
	}
}

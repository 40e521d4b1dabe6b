package com.fenreren.generator.font.format.zenroRa.zenroRa;

import java.awt.image.DataBuffer;

/**
 * The bytes of a glyph raster: lines of bpp bits a pixel, aligned on bytes.
 */
public class GlyphDataBuffer extends DataBuffer {
	public final byte[] data;

	public GlyphDataBuffer(int width, int height, int bpp) {
		super(TYPE_BYTE, (width * bpp + 7) / 8 * height);
		data = new byte[getSize()];
	}

	@Override
	public int getElem(int bank, int i) {
		return data[i] & 0xFF;
	}

	@Override
	public void setElem(int bank, int i, int val) {
		data[i] = (byte) val;
	}
}

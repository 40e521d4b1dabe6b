package com.fenreren.generator.font.format.zenroRa.zenroRa;

import java.awt.image.DataBuffer;
import java.awt.image.MultiPixelPackedSampleModel;

/**
 * The layout of a glyph raster: one band of bpp bits a pixel, lines aligned on bytes.
 */
public class GlyphSampleModel extends MultiPixelPackedSampleModel {
	/** The band read from the glyph images and written in the raster. */
	public static final int[] BANDS = { 0 };

	public GlyphSampleModel(int width, int height, int bpp) {
		super(DataBuffer.TYPE_BYTE, width, height, bpp);
	}
}

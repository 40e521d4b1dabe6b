package com.fenreren.generator.font.format.zenroRa.zenroRa;

import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * The colours of a glyph raster: each pixel value is a grey level.
 */
public class GreyColorModel extends ColorModel {

	public GreyColorModel() {
		super(8);
	}

	@Override
	public boolean isCompatibleRaster(Raster raster) {
		return raster.getNumBands() == 1;
	}

	@Override
	public int getRed(int pixel) {
		return pixel;
	}

	@Override
	public int getGreen(int pixel) {
		return pixel;
	}

	@Override
	public int getBlue(int pixel) {
		return pixel;
	}

	@Override
	public int getAlpha(int pixel) {
		return 255;
	}
}

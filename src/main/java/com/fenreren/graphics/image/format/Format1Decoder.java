package com.fenreren.graphics.image.format;

import com.fenreren.graphics.image.BitmapDecoder;
import com.fenreren.graphics.image.OffscreenDecoder;
import com.fenreren.microbsp.microui.Tools;

import ej.duik.Display;

/**
 * Format 1, RLE1: runs of RGB565 pixels, line after line. The two high bits of the first value of
 * a run give its kind and the 14 low bits its pixel count n: 00 a colour drawn n times, 01 n
 * colours, 11 n transparent pixels; 0xC000 ends the data.
 */
public class Format1Decoder extends OffscreenDecoder {

	public Format1Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex);
	}

	@Override
	public void decode(final byte[] data, final boolean packed) {
		int offset = BitmapDecoder.DATA_OFFSET;
		int pixel = 0;
		int value;
		while ((value = Tools.get16(data, offset, true)) != 0xC000) {
			offset += 2;
			final int count = value & 0x3FFF;
			for (int i = 0; i < count; i++, pixel++) {
				final int color;
				switch (value & 0xC000) {
				case 0x0000: color = Format4Decoder.toArgb(Tools.get16(data, offset, true)); break;
				case 0x4000: color = Format4Decoder.toArgb(Tools.get16(data, offset + 2 * i, true)); break;
				default: color = 0; break;
				}
				drawPixel(pixel % width, pixel / width, color);
			}
			offset += (value & 0xC000) == 0x0000 ? 2 : (value & 0xC000) == 0x4000 ? 2 * count : 0;
		}
	}
}

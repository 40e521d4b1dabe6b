package com.fenreren.graphics.image.format;

import ej.duik.Display;

/**
 * Format 9: as format 10 with two 4-bit indices a byte, low nibble first; an odd scanline ends
 * with a pad nibble, flagged by bit 7 of header byte 5.
 */
public class Format9Decoder extends Format10Decoder {

	public Format9Decoder(final Display display, final int offscreenIndex) {
		super(display, offscreenIndex, 4);
	}
}

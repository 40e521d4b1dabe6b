package com.fenreren.generator.font.format.fontgenB;

/**
 * One glyph while a zip font is decoded, ordered by character code.
 */
class a implements Comparable<a> {
	/** The name of the zip entry. */
	String a;
	/** The character code. */
	int b;
	/** The pixels, lines packed on the font bpp. */
	byte[] bytes;
	int width;
	int height;

	@Override
	public int compareTo(a other) {
		return Integer.compare(b, other.b);
	}
}

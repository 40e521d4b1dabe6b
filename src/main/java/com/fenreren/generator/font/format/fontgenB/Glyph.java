package com.fenreren.generator.font.format.fontgenB;

/**
 * One glyph while a zip font is decoded, ordered by character code.
 */
class Glyph implements Comparable<Glyph> {
	/** The name of the zip entry. */
	String name;
	/** The character code. */
	int code;
	/** The pixels, lines packed on the font bpp. */
	byte[] bytes;
	int width;
	int height;

	@Override
	public int compareTo(Glyph other) {
		return Integer.compare(code, other.code);
	}
}

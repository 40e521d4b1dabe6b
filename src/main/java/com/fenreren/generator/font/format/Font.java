package com.fenreren.generator.font.format;

import com.fenreren.generator.font.platform.Platform;

/**
 * A font: its properties, its characters and their glyphs. Glyph k takes the pixels from
 * charactersOffsets[k], each line packed on bpp bits a pixel from the high bits, lines aligned
 * on bytes.
 */
public abstract class Font {
	public int bpp;
	public String descriptor;
	public int height;
	/** The width of every character, or -1 when each has its own in widths. */
	public int width;
	public int baseline;
	public int space;
	public int tab;
	public int styles;
	public int filters;
	public int[] identifiers;
	/** The character codes, in ascending order. */
	public int[] characters;
	public int[] charactersOffsets;
	/** The widths of the characters, or null for a fixed width. */
	public int[] widths;
	public byte[] pixels;

	/**
	 * Reads the font from its source.
	 * @return -1 when decoded, else the error kind: 10 bad data, 11 no characters, 12 no
	 * identifiers
	 */
	protected abstract int decodeFont(Platform platform);

	/**
	 * Reads the font from its source, for the callers outside this package.
	 * @see #decodeFont(Platform)
	 */
	public final int decodeWith(Platform platform) {
		return decodeFont(platform);
	}

	/**
	 * Copies the fields of another font.
	 * @return -1 on success, 10 when there is no font
	 */
	public int clone(Font font) {
		if (font == null) {
			return 10;
		}
		bpp = font.bpp;
		descriptor = font.descriptor;
		height = font.height;
		width = font.width;
		baseline = font.baseline;
		space = font.space;
		tab = font.tab;
		styles = font.styles;
		filters = font.filters;
		identifiers = font.identifiers;
		characters = font.characters;
		charactersOffsets = font.charactersOffsets;
		widths = font.widths;
		pixels = font.pixels;
		return -1;
	}
}

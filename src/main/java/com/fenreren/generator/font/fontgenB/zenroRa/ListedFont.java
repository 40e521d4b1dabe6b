package com.fenreren.generator.font.fontgenB.zenroRa;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.font.zenroRa.FontError;

import java.io.ByteArrayOutputStream;

/**
 * A font of a list entry: it is decoded at the entry's bpp and keeps the characters of the
 * entry's ranges.
 */
public class ListedFont extends DecodableFont {
	/** The file of the font. */
	public final String filename;
	/** The ranges of the characters to keep, or null for all. */
	public final com.fenreren.fontgenB.zenroRa.CharacterRange[] ranges;
	public final int bpp;
	/** The path of the font in the list. */
	public final String name;
	/** The error pointing at the list entry. */
	private final FontError error;

	public ListedFont(Font font, String filename, com.fenreren.fontgenB.zenroRa.CharacterRange[] ranges, int bpp, String name, FontError error) {
		super(font);
		this.filename = filename;
		this.ranges = ranges;
		this.bpp = bpp;
		this.name = name;
		this.error = error;
	}

	@Override
	public boolean decode(Platform platform, com.fenreren.generator.font.zenroRa.FontErrorHandler reporter) {
		font.bpp = bpp;
		if (!super.decode(platform, reporter)) {
			return false;
		}
		if (ranges != null) {
			keepRanges();
		}
		return true;
	}

	@Override
	protected FontError error(com.fenreren.generator.font.zenroRa.FontErrorHandler reporter) {
		return error;
	}

	/**
	 * Drops the characters outside the ranges, with their widths and pixels.
	 */
	private void keepRanges() {
		final int count = font.characters.length;
		final int[] characters = new int[count], offsets = new int[count], widths = new int[count];
		final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		int kept = 0;
		for (int k = 0; k < count; k++) {
			if (inRanges(font.characters[k])) {
				final int from = font.charactersOffsets[k];
				final int to = k + 1 < count ? font.charactersOffsets[k + 1] : font.pixels.length;
				characters[kept] = font.characters[k];
				offsets[kept] = pixels.size();
				widths[kept] = font.widths == null ? 0 : font.widths[k];
				pixels.write(font.pixels, from, to - from);
				kept++;
			}
		}
		font.characters = java.util.Arrays.copyOf(characters, kept);
		font.charactersOffsets = java.util.Arrays.copyOf(offsets, kept);
		font.widths = font.widths == null ? null : java.util.Arrays.copyOf(widths, kept);
		font.pixels = pixels.toByteArray();
	}

	private boolean inRanges(int character) {
		for (com.fenreren.fontgenB.zenroRa.CharacterRange range : ranges) {
			if (range.contains(character)) {
				return true;
			}
		}
		return false;
	}
}

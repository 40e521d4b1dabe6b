package com.fenreren.generator.font.fontgenC;

import java.text.ParseException;

/**
 * Parses the character ranges of a font list entry.
 */
public class RangeParser {

	/**
	 * @param text comma-separated codes or ranges <code>first-last</code>, each code decimal or
	 * <code>0x</code> hexadecimal
	 * @return the ranges
	 * @throws ParseException when a code or a range is invalid
	 */
	public static com.fenreren.fontgenB.zenroRa.CharacterRange[] getRanges(String text) throws ParseException {
		String[] items = text.split(",");
		com.fenreren.fontgenB.zenroRa.CharacterRange[] ranges = new com.fenreren.fontgenB.zenroRa.CharacterRange[items.length];
		int offset = 0;
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			int dash = item.indexOf('-');
			int first = parseCode(dash == -1 ? item : item.substring(0, dash), offset);
			int last = dash == -1 ? first : parseCode(item.substring(dash + 1), offset + dash + 1);
			if (last < first) {
				throw new ParseException(item, offset);
			}
			ranges[i] = new com.fenreren.fontgenB.zenroRa.CharacterRange(first, last);
			offset += item.length() + 1;
		}
		return ranges;
	}

	private static int parseCode(String code, int offset) throws ParseException {
		String value = code.trim();
		try {
			return value.toLowerCase().startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new ParseException(code, offset);
		}
	}
}

package com.fenreren.fontgenB.zenroRa;

/**
 * A range of character codes, bounds included.
 */
public class CharacterRange {
	private final int first;
	private final int last;

	public CharacterRange(int first, int last) {
		this.first = first;
		this.last = last;
	}

	public boolean contains(int code) {
		return code >= first && code <= last;
	}
}

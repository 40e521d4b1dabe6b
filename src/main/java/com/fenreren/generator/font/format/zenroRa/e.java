package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 4: the layout of format 1 under the number 4.
 */
public class e extends a {

	public e() {
		super(4);
	}

	public e(byte[] data) {
		super(data, 4);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 4);
	}
}

package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 5: the layout of format 1 under the number 5.
 */
public class f extends a {

	public f() {
		super(5);
	}

	public f(byte[] data) {
		super(data, 5);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 5);
	}
}

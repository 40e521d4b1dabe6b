package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 2: the layout of format 1 under the number 2.
 */
public class FontFormat2 extends FontFormat1 {

	public FontFormat2() {
		super(2);
	}

	public FontFormat2(byte[] data) {
		super(data, 2);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 2);
	}
}

package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 5: the layout of format 1 under the number 5.
 */
public class FontFormat5 extends FontFormat1 {

	public FontFormat5() {
		super(5);
	}

	public FontFormat5(byte[] data) {
		super(data, 5);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 5);
	}
}

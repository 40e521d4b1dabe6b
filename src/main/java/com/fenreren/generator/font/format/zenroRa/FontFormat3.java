package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 3: the layout of format 1 under the number 3.
 */
public class FontFormat3 extends FontFormat1 {

	public FontFormat3() {
		super(3);
	}

	public FontFormat3(byte[] data) {
		super(data, 3);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 3);
	}
}

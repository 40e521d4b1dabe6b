package com.fenreren.generator.font.format.zenroRa;

/**
 * Binary font format 4: the layout of format 1 under the number 4.
 */
public class FontFormat4 extends FontFormat1 {

	public FontFormat4() {
		super(4);
	}

	public FontFormat4(byte[] data) {
		super(data, 4);
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 4);
	}
}

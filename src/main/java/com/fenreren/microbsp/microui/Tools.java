package com.fenreren.microbsp.microui;

/**
 * Reads values in byte arrays.
 */
public class Tools {

	/**
	 * @return the unsigned 16-bit value at the offset
	 */
	public static int get16(byte[] data, int offset, boolean bigEndian) {
		int first = getU8(data, offset), second = getU8(data, offset + 1);
		return bigEndian ? (first << 8) | second : (second << 8) | first;
	}

	/**
	 * @return the unsigned byte at the offset
	 */
	public static int getU8(byte[] data, int offset) {
		return data[offset] & 0xFF;
	}
}

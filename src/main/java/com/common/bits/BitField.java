package com.common.bits;

/**
 * Operations on the bits of an int.
 */
public class BitField {

	/**
	 * @return the bits from..to (inclusive) of the value, shifted down to bit 0
	 */
	public static int extract(int value, int from, int to) {
		return (value >> from) & ((1 << (to - from + 1)) - 1);
	}

	/**
	 * @return whether one of the bits of the mask is set in the value
	 */
	public static boolean isSet(int value, int mask) {
		return (value & mask) != 0;
	}

	/**
	 * @return the mask of the bits from..to (inclusive)
	 */
	public static int combine(int from, int to) {
		return ((1 << (to - from + 1)) - 1) << from;
	}
}

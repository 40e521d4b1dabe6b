package com.fenreren.generator;

/**
 * Reads and writes integers in byte arrays.
 */
public class ByteArrays {

	/**
	 * equivalent to get32
	 * @param array
	 * @param index
	 * @param isBigEndian
	 * @return
	 */
	public static int getInt(byte[] array, int index, boolean isBigEndian) {
		return get32(array, index, isBigEndian);
	}

	/**
	 * Reads 4 bytes starting at index. Bytes {0x12,0x34,0x56,0x78} give 0x12345678 big-endian and
	 * 0x78563412 little-endian.
	 */
	public static int get32(byte[] array, int index, boolean isBigEndian) {
		int value = 0;
		if (isBigEndian) {
			// The top byte needs no mask, because the shift by 24 drops its sign-extension bits.
			value =        (array[index] << 24);
			// Bytes are sign-extended when promoted to int, so every lower byte is masked.
			value = value | (array[index + 1] << 16) & 0xff0000;
			value = value | (array[index + 2] << 8)  & 0xff00;
			value = value | array[index + 3]         & 0xff;
		} else {
			value =        (array[index + 3] << 24);
			value = value | (array[index + 2] << 16) & 0xff0000;
			value = value | (array[index + 1] << 8)  & 0xff00;
			value = value | array[index]             & 0xff;
		}
		return value;
	}

	/**
	 * equivalent to set32
	 * @param array
	 * @param value
	 * @param index
	 * @param isBigEndian
	 */
	public static void setInt(byte[] array, int value, int index, boolean isBigEndian) {
		set32(array, value, index, isBigEndian);
	}

	/**
	 * Set a full int (32 bits).
	 * @param array
	 * @param value
	 * @param index
	 * @param isBigEndian
	 */
	public static void set32(byte[] array, int value, int index, boolean isBigEndian) {

		if (isBigEndian) {
			array[index + 0] = (byte) (value >>> 24);
			array[index + 1] = (byte) (value >>> 16);
			array[index + 2] = (byte) (value >>>  8);
			array[index + 3] = (byte) value;
		} else {
			array[index + 3] = (byte) (value >>> 24);
			array[index + 2] = (byte) (value >>> 16);
			array[index + 1] = (byte) (value >>>  8);
			array[index + 0] = (byte) value;
		}
	}

	/**
	 * Set a 24 bits int.
	 * @param array
	 * @param value
	 * @param index
	 * @param isBigEndian
	 */
	public static void set24(byte[] array, int value, int index, boolean isBigEndian) {
		
		if (isBigEndian) {
			array[index + 0] = (byte) (value >>> 16);
			array[index + 1] = (byte) (value >>>  8);
			array[index + 2] = (byte) value;
		} else {
			array[index + 2] = (byte) (value >>> 16);
			array[index + 1] = (byte) (value >>> 8);
			array[index + 0] = (byte) value;
		}
	}

	/**
	 * equivalent to get16
	 * @param array
	 * @param index
	 * @return
	 */
	public static char getChar(byte[] array, int index, boolean isBigEndian) {
		return get16(array, index, isBigEndian);
	}

	/**
	 * The result is always 0..0xFFFF, with no sign extension.
	 */
	public static char get16(byte[] array, int index, boolean isBigEndian) {
		if (isBigEndian) {
			return (char) (array[index] << 8 & 0xff00 |
					           array[index + 1]      & 0xff);
		} else {
			return ((char) (array[index + 1] << 8 & 0xff00 |
					           array[index]      & 0xff));
		}
	}

	/**
	 * equivalent to set16
	 * @param array
	 * @param value
	 * @param index
	 */
	public static void setChar(byte[] array, char value, int index, boolean isBigEndian) {
		set16(array, value, index, isBigEndian);
	}

	/**
	 * Set a char/short
	 * @param array
	 * @param value
	 * @param index
	 * @param isBigEndian
	 */
	public static void set16(byte[] array, char value, int index, boolean isBigEndian) {
		if (isBigEndian) {
			array[index] = (byte) (value >>> 8);
			array[index + 1] = (byte) value;
		} else {
			array[index + 1] = (byte) (value >>> 8);
			array[index] = (byte) value;
		}
	}
}

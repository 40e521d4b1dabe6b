package com.fenreren.generator.image.format;

/**
 * Names of the image formats of a list.
 */
public class ImageFormat {

	/**
	 * Case-insensitive: "" gives defaultFormat, DISPLAY 0, RLE1 1, OPAQUE -2 (display format without
	 * alpha), TRANSPARENT -3 (display format with the one-bit mask), anything else -4.
	 */
	public static int getFormatIndentifier(String name, int defaultFormat) {
		if (name.length() == 0) {
			return defaultFormat;
		}
		if (name.equalsIgnoreCase("DISPLAY")) {
			return 0;
		}
		if (name.equalsIgnoreCase("RLE1")) {
			return 1;
		}
		if (name.equalsIgnoreCase("OPAQUE")) {
			return -2;
		}
		if (name.equalsIgnoreCase("TRANSPARENT")) {
			return -3;
		}
		return -4;
	}
}

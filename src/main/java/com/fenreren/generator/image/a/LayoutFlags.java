package com.fenreren.generator.image.a;

/**
 * Layout flags of the raw images, read by the encoders.
 */
public class LayoutFlags {

	/**
	 * @return true: multi-byte values are written big-endian, the order the graphics library reads
	 * the headers in
	 */
	public static boolean isBigEndian() {
		return true;
	}

	/**
	 * @return the byte layout property, true by default
	 */
	public static boolean byteLayout() {
		return Boolean.parseBoolean(System.getProperty("com.fenreren.microbsp.microui.io.display.byteLayout", "true"));
	}

	/**
	 * @return the memory layout property, true by default
	 */
	public static boolean memoryLayout() {
		return Boolean.parseBoolean(System.getProperty("com.fenreren.microbsp.microui.io.display.memoryLayout", "true"));
	}
}

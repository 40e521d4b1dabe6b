package com.fenreren.generator.image.a;

/**
 * Layout flags of the raw images, read by the encoders.
 */
public class a {

	/**
	 * @return true: multi-byte values are written big-endian, the order the graphics library reads
	 * the headers in
	 */
	public static boolean h() {
		return true;
	}

	/**
	 * @return the byte layout property, true by default
	 */
	public static boolean i() {
		return Boolean.parseBoolean(System.getProperty("com.fenreren.microbsp.microui.io.display.byteLayout", "true"));
	}

	/**
	 * @return the memory layout property, true by default
	 */
	public static boolean j() {
		return Boolean.parseBoolean(System.getProperty("com.fenreren.microbsp.microui.io.display.memoryLayout", "true"));
	}
}

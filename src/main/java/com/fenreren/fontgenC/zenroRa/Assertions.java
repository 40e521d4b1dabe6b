/*
 * Throws AssertionError, optionally with a description, whenever a condition is false, regardless
 * of the JVM -ea setting.
 */
package com.fenreren.fontgenC.zenroRa;

public class Assertions {
	public static void check(boolean condition) {
		if(!condition)
			throw new AssertionError();
	}

	public static void check(String descr, boolean condition) {
		if (!condition) {
			throw new AssertionError(descr);
		}
		
	}
}

package com.fenreren.microbsp.microui;

/**
 * Reads the system properties of the platform.
 */
public class Properties {

	/**
	 * @return the boolean value of the system property, or the default when it is not set
	 */
	public static boolean get(String name, boolean defaultValue) {
		String value = System.getProperty(name);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}

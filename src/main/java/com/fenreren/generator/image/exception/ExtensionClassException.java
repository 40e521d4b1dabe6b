package com.fenreren.generator.image.exception;

import java.util.Vector;

/**
 * Thrown when an extension implements none of the accepted interfaces, which it carries.
 */
public class ExtensionClassException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Vector<Class<?>> extensions = new Vector<Class<?>>();

	public void addExtension(Class<?> extension) {
		extensions.add(extension);
	}

	/**
	 * @return the accepted interfaces
	 */
	public Vector<Class<?>> get() {
		return extensions;
	}
}

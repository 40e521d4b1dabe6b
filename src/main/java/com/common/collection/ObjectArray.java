package com.common.collection;

import java.util.Arrays;

/**
 * A growable array of objects.
 */
public class ObjectArray {
	private Object[] objects = new Object[8];
	private int count;

	public void add(Object object) {
		if (count == objects.length) {
			objects = Arrays.copyOf(objects, count * 2);
		}
		objects[count++] = object;
	}

	public int nbObjects() {
		return count;
	}

	/**
	 * Copies the objects into the given array, which holds at least nbObjects entries.
	 */
	public void copyToArray(Object[] array) {
		System.arraycopy(objects, 0, array, 0, count);
	}
}

/*
 * Holds one compile-time constant flag, true, readable by any class that implements or names this
 * interface.
 */
package com.fenreren.fontgenC.zenroRa;

public interface AssertionSettings {
	final boolean ASSERT = true;
}

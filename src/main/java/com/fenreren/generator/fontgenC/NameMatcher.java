package com.fenreren.generator.fontgenC;

/** 
 * Tells whether a name matches.
 */
public interface NameMatcher {

	/** @return true if the name matched */
	public boolean matches(String s1);

}

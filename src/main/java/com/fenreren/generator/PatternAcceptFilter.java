package com.fenreren.generator;

/**
 * Class used to create a (weak) abstraction between Ant and our code.
 * 
 * 
 */
class PatternAcceptFilter implements com.fenreren.zenroRa.NameFilter {
	final com.fenreren.generator.fontgenC.NameMatcher filter;

	final AbstractResourceLoader owner;
	PatternAcceptFilter(AbstractResourceLoader owner, com.fenreren.generator.fontgenC.NameMatcher filter) {
		this.owner = owner;
		this.filter = filter;
	}
	
	@Override
	public boolean accept(String name) {
		return filter.matches(name);
	}
}

package com.fenreren.generator;

/**
 * Accepts the resource names ending with the given extension.
 * 
 * 
 */
class ExtensionFilter implements com.fenreren.zenroRa.NameFilter {
	final String extension;

	final AbstractResourceLoader owner;
	ExtensionFilter(AbstractResourceLoader owner, String extension) {
		this.owner = owner;
		this.extension = extension;
	}
	
	@Override
	public boolean accept(String name) {
		return name.endsWith(extension);
	}
}

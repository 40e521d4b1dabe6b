package com.fenreren.generator.fontgenB;

/**
 * Source of a list of files: its name and its content
 */
public class ListSource
{
	public String filename;
	/**
	 * Loaders read slices of this array by offset; it is stored as given.
	 */
	public char[] content;
		
	public ListSource(String filename, char[] content)
	{
		this.filename = filename;
		this.content = content;
	}

}

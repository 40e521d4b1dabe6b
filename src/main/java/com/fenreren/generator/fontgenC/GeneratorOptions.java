package com.fenreren.generator.fontgenC;

import com.fenreren.fontgenC.Options;

import java.io.PrintStream;

/** 
 * This class enclose all generator properties strings.
 *
 */
public class GeneratorOptions extends Options
{
	public String list;
	public String outputFile;
	public NameMatcher listPatternSet;
	public String listExtension;
	/**
	 * Default used when no valid -pathSeparator is given.
	 */
	public char pathSeparator = ':';
	public String invalidFormats;
	public String classpath;

	/** Print option usage on out stream. */
	public void printUsage(PrintStream ps) {
		ps.println("-list file\n\tPath to list-file to process");
		ps.println("-outputFile file\n\tOutput file");
		ps.println("-classpath path\n\tOutput classpath");
		ps.println("-pathSeparator path\n\tSeparator for path in classpath (usually : or ;)");
	}

	/** Parse the option instance in order to fetch user defined generation.*/
	public boolean setOneArgumentOption(String name, String value)
	{
		if (name.equals("-classpath")) {
			setClasspath(value);
			return true;
		}
		if (name.equals("-pathSeparator")) {
			setPathSeparator(value);
			return true;
		}
		if (name.equals("-list")) {
			list = value;
			return true;
		}
		if (name.equals("-invalidFormats")) {
			invalidFormats = value;
			return true;
		}
		if (name.equals("-outputFile")) {
			outputFile = value;
			return true;
		}
		// false tells the caller that the name is not a one-argument option handled here.
		return false;
	}
	
	/** Preset the separator for the path elements inside the classpath */
	public void setPathSeparator(String string) {
		// Only a value that is exactly one character after trimming is accepted. Anything else
		// keeps the previous separator. A space or tab can never be chosen.
		string = string.trim();
		if (string.length() == 1) {
			this.pathSeparator = string.charAt(0);
		}
	}

	/** Preset the way to match a name among the list */
	public void setListPatternSet(NameMatcher listPatternSet) {
		this.listPatternSet = listPatternSet;
	}

	/** Preset the list extension */
	public void setListExtension(String string) {
		this.listExtension = string;
	}

	/** Preset the classpath */
	public void setClasspath(String string)
	{
		this.classpath = string;
	}

}

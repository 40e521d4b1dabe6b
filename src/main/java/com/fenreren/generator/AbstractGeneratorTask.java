package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

/**
 * Base Ant task of the generators.
 */
public abstract class AbstractGeneratorTask extends com.fenreren.fontgenC.ProductTask
{
	@Override
	public com.fenreren.generator.fontgenC.GeneratorOptions getOptions() {
		return (com.fenreren.generator.fontgenC.GeneratorOptions) super.getOptions();
		
	}	
	
	/**
	 * Relative/absolute path of the list-file to use.
	 * @param value
	 */
	public void setList(String value) {
		// The value is trimmed. A blank value still counts as a given list, but no list file is
		// loaded for it.
		getOptions().list = value.trim(); 
	}
	
	/**
	 * The path separator used in the class path
	 * @param value
	 */
	public void setPathSeparator(String value) {
		getOptions().setPathSeparator(value);
	}
	
	/**
	 * Sets the classpath on which the generator can try to search
	 * the location to find the resource.
	 * @param value
	 */
	public void setClasspath(String value) {
		getOptions().setClasspath(value.trim());
	}
	
	
	/**
	 * Sets the invalid formats option.
	 * @param value
	 */
	public void setInvalidFormats(String value) {
		getOptions().invalidFormats = value.trim();
	}
		
	/**
	 * <p>
	 * Name of the filename (including its path) where 
	 * the output will be written. An empty value unsets it.
	 * 
	 * @param value
	 */
	public void setOutputFile(String value) {
		// The value is not trimmed, so only an empty string unsets the output file.
		getOptions().outputFile = value.length() == 0 ? null : value;
	}
	
	
	/**
	 * Defines the pattern set that are used to search the input files
	 * to generate the fonts.
	 *
	 * <pre>&lt;fontgen ... >
	 *   &lt;listPatternSet>
	 *     &lt;include name="com/fenreren/karm/font/IS2TFontResources.list"/>
	 *     &lt;include name="com/fenreren/karm/font/urdu/IS2TFontResourcesUrdu.list"/>
	 *     
	 *     &lt;!-- how to exclude files from the set -->
	 *     &lt;exclude name="**\/bin/" />
	 *     
	 *   &lt;/listPatternSet>
	 * &lt;/fontgen></pre>
	 * 
	 * <p>You MUST provide <b><tt>fontgen</tt></b> an apache pattern set, 
	 * the <code>list</code> field or the <code>listExtension</code> field.
	 * @param listPatternSet a set of pattern used to collect the
	 * resources used to generate the fonts.
	 */
	public void addConfiguredListPatternSet(PatternSet listPatternSet) {
		getOptions().setListPatternSet(new AntPatternFilter(listPatternSet));
	}
	
	/**
	 * Set the verbosity of the "logger". 0 displays no message,
	 * higher levels display more information, 9 displays everything.
	 * @param verboseLevel the level selected by the user, clamped
	 * between 0 and 9.
	 */

	@Override
	public void setVerboseLevel(int verboseLevel) {
		// Out-of-range values are clamped rather than rejected. 12 becomes 9 and -1 becomes 0.
		if (verboseLevel < 0) {
			verboseLevel = 0;
		} else if (verboseLevel > 9) {
			verboseLevel = 9;
		}
		getOptions().verboseLevel = verboseLevel;
	}
	

	/**
	 * A filename extension (e.g. <code>.fontResource</code>). Each file of the
	 * classpath having this extension will be processed.
	 * @param extension an extension
	 */
	public void setListExtension(String extension) {
		getOptions().setListExtension(extension);
	}
	
}

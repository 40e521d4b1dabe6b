package com.fenreren.generator;

import com.fenreren.generator.fontgenC.GeneratorOptions;
import org.apache.tools.ant.Task;

public abstract class GeneratorTask extends Task {

	/**
	 * Runs in the Task constructor before any subclass field is initialised, so createOptions must
	 * not read subclass fields.
	 */
	protected GeneratorOptions options = createOptions();

	/**
	 * @param list set the .list input file
	 */
	public void setList(final String list)
	{
		this.options.list = list;
	}

	/**
	 * @param pathSeparator set the string that separates the image names
	 */
	public void setPathSeparator(final String pathSeparator)
	{
		this.options.setPathSeparator(pathSeparator);
	}

	/**
	 * @param classpath set the path where class libraries can be found
	 */
	public void setClasspath(final String classpath)
	{
		this.options.classpath = classpath;
	}

	/**
	 * @param invalidFormats set the list of invalid formats
	 */
	public void setInvalidFormats(final String invalidFormats)
	{
		this.options.invalidFormats = invalidFormats;
	}

	/**
	 * @param outputFile set the output file where the images list will be written
	 */
	public void setOutputFile(final String outputFile)
	{
		// An empty name is stored as null, which makes the image generator skip writing the images
		// list file.
		this.options.outputFile = outputFile.length() == 0 ? null : outputFile;
	}

	/**
	 * @param verbose set the verbose level of generator [0;9]
	 */
	public void setVerboseLevel(final int verbose)
	{
		// Clamp into [0;9], e.g. -3 becomes 0 and 12 becomes 9.
		int tmp = verbose;
		if (tmp < 0) {
			tmp = 0;
		} else if (tmp > 9) {
			tmp = 9;
		}
		this.options.verboseLevel = tmp;
	}

	@Override
	public abstract void execute();

	protected abstract GeneratorOptions createOptions();

}

/*
 * Ant task that adds an endianness attribute to the shared options. execute builds a new
 * ImageGenerator on those options and turns any recorded error into a build failure.
 */
package com.fenreren.generator.image;

import com.fenreren.generator.GeneratorTask;
import com.fenreren.generator.image.options.EndiannessOption;
import com.fenreren.generator.fontgenC.GeneratorOptions;
import org.apache.tools.ant.BuildException;

public class ImageGeneratorTask extends GeneratorTask {

	/**
	 * @param endianness set the color endianness : "little" or "big"
	 */
	public void setEndianness(final String endianness) {
		((EndiannessOption) this.options).endianness = endianness;
	}

	@Override
	protected GeneratorOptions createOptions() {
		return new EndiannessOption();
	}

	@Override
	public void execute() throws BuildException {
		// The options and error handler must be set before initialize and run, because run reads
		// both.
		final ImageGenerator imageGenerator = new ImageGenerator();
		imageGenerator.options = this.options;
		imageGenerator.errorHandler = imageGenerator.newErrorHandler();
		imageGenerator.initialize();
		imageGenerator.run();
		outputError(imageGenerator);
	}

	public void outputError(ImageGenerator imageGenerator) {
		// hasError is read before the errors are printed, and an error then fails the build with a
		// BuildException.
		final boolean hasError = imageGenerator.errorHandler.hasError();
		imageGenerator.errorHandler.outputError();
		if (hasError) {
			throw new BuildException("Ends with errors");
		}
	}

}

package com.fenreren.generator.image.error;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * Error handler of the image generator: its errors are image errors.
 */
public class ImageErrorHandler extends ErrorDumper {

	@Override
	public GeneratorError newError(int start, int stop, boolean isWarning) {
		return ImageError.newError(start, stop, isWarning);
	}
}

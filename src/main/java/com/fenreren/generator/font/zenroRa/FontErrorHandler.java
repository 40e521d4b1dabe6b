package com.fenreren.generator.font.zenroRa;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * Error handler of the font generator: its errors are font errors.
 */
public class FontErrorHandler extends ErrorDumper {

	@Override
	public GeneratorError newError(int start, int stop, boolean isWarning) {
		return new FontError(start, stop, isWarning);
	}
}

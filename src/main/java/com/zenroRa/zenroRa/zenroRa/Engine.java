package com.zenroRa.zenroRa.zenroRa;

import com.fenreren.fontgenC.fontgenB.ErrorHandler;
import com.fenreren.generator.font.fontgenD.FontOptions;

/**
 * The engine of the shell: each line is one font generation, given by the generator's own
 * options.
 */
public class Engine {
	/** The font generator. */
	public final com.zenroRa.zenroRa.fontgenB.FontGenerator generator;
	/** The options of the program. */
	public final FontGenOptions options;
	/** The error handler of the generator. */
	public final ErrorHandler errorHandler;
	private final com.zenroRa.zenroRa.fontgenC.Shell shell;

	public Engine(com.zenroRa.zenroRa.fontgenC.Shell shell) {
		this.shell = shell;
		this.generator = new com.zenroRa.zenroRa.fontgenB.FontGenerator();
		this.options = new FontGenOptions(generator);
		this.errorHandler = generator.getErrorHandler();
		shell.engine = this;
	}

	/**
	 * Runs one font generation whose arguments are the words of the line; its errors print on the
	 * shell's error stream.
	 */
	public void execute(String line) {
		FontOptions lineOptions = new FontOptions();
		generator.options = lineOptions;
		if (!lineOptions.setOptionsFrom(line.trim().split("\\s+"))) {
			lineOptions.printUsage(shell.out);
			return;
		}
		generator.run();
		errorHandler.outputError(shell.err);
	}
}

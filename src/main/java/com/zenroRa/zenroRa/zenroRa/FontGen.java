package com.zenroRa.zenroRa.zenroRa;

import java.io.PrintStream;

/**
 * A FontGen extension with a dedicated shell interface.
 */
public class FontGen extends com.fenreren.fontgenC.Product {

	/** The shell out stream. */
	public static final PrintStream OUT = System.out;
	public static final String PROMPT = "FontGen> ";
	private com.zenroRa.zenroRa.fontgenC.Shell shell;
	private Engine engine;
	
	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		new FontGen().batchRun(args);
	}
	
	/* (non-Javadoc)
	 * @see com.fenreren.fontgenC.Product#initialize()
	 */
	@Override
	public void initialize() {
		if (engine != null) {
			return;
		}
		// Both the shell output and its error output go to System.out, and each prompt shows
		// PROMPT.
		this.shell = new com.zenroRa.zenroRa.fontgenC.Shell(OUT, OUT, PROMPT);
		// The engine is built after the shell. newErrorHandler and newOptions read its fields, so
		// they need initialize to have run first.
		engine = new Engine(this.shell);
	}
	
	/* (non-Javadoc)
	 * @see com.fenreren.fontgenC.Product#newErrorHandler()
	 */
	@Override
	public com.fenreren.fontgenC.fontgenB.ErrorHandler newErrorHandler() {
		initialize();
		return engine.errorHandler;
	}
	
	/* (non-Javadoc)
	 * @see com.fenreren.fontgenC.Product#newOptions()
	 */
	@Override
	public com.fenreren.fontgenC.Options newOptions() {
		initialize();
		return engine.options;
	}
	
	/* (non-Javadoc)
	 * @see com.fenreren.fontgenC.Product#run()
	 */
	@Override
	public void run() {
		shell.runShell();
	}
	
	
}

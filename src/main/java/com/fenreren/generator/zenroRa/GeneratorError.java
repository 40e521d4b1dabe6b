package com.fenreren.generator.zenroRa;

import com.fenreren.fontgenC.fontgenB.Notification;

/**
 *  Enumerates all possible errors raised by the generator operation :
 *  internal errors, list errors...
 *  It refers to error messages declared in Messages.
 *
 *  @see Messages
 */
public class GeneratorError extends Notification implements ErrorConstants {
    //
    //-- Members Variables
    //--------------------

	//-- Constants
    protected static final long serialVersionUID = 1;

	// -- Members
	public int start = -1;
	/**
	 * start and stop stay -1 when the constructor without positions is used.
	 */
	public int stop = -1;
	public boolean isWarning;

    //
    //-- Constructors
    //---------------

	protected GeneratorError(boolean isWarning) {
		this.isWarning = isWarning;
	}

	protected GeneratorError(int start, int stop, boolean isWarning) {
		super();
		this.start = start;
		this.stop = stop;
		this.isWarning = isWarning;
	}

	/**
	 * Returns the specific instance associated to start and end states given positions.
	 *
	 * @param start associated to the error to be raised.
	 * @param stop associated to the error to be raised.
	 * @param isWarning if the error is a warning.
	 *
	 * @return an error instance associated to start and end states given positions.
	 */
	public static GeneratorError newError(int start, int stop, boolean isWarning) {
		return new GeneratorError(start, stop, isWarning);
	}

	public int startPosition() {
		return start;
	}

	public int stopPosition() {
		return stop;
	}

	/**
	 * The default implementation returns the messages registered in Messages.
	 * Subclasses can override this behaviour to provide their own messages strings.
	 *
	 * @return error messages.
	 */
	public String[] getMessages() {
		return Messages.getMessages();
	}

	/**
	 * An error that is not a warning is fatal.
	 *
	 * @return <code>true</code> if a fatal error is detected, <code>false</code> otherwise.
	 */
	public boolean isFatal() {
		// Every error is either fatal or a warning, never both.
		return !isWarning;
	}

	// -- Managing warnings

	/**
	 * @return <code>true</code> if associated error is considered to be a warning,
	 * <code>false</code> otherwise.
	 */
	public boolean isWarning() {
		return isWarning;
	}

	/**
	 * @return 'ERROR' or 'WARNING', with the "RESGEN" header.
	 */
	public String outputName() {
		return "RESGEN " + (isWarning ? "WARNING" : "ERROR");
	}

	//
	// -- Internal exceptions
	//----------------------

	/**
	 * Internal generator error.
	 *
	 * @return GeneratorError instance (fatal internal).
	 */
	public GeneratorError internalLimit() {
		// kind is an index into the array from getMessages, whose entries are in the same order.
		// Each setter changes this instance and returns it, so it can be chained after newError.
		kind = 0;
		return this;
	}

	/**
	 * List file not specified.
	 */
	public GeneratorError missingListFile() {
		kind = 1;
		return this;
	}

	/**
	 * Exception while reading list file.
	 *
	 * @param listFile name.
	 */
	public GeneratorError ioExceptionListFile(String listFile) {
		// Shares kind 3 with the no-argument overload; only parts differs.
		kind = 3;
		parts = new String[] {listFile};
		return this;
	}

	/**
	 * Unable to create the output file.
	 *
	 * @param outputFile name.
	 */
	public GeneratorError cannotCreateOutputFile(String outputFile) {
		// The message for kind 2 has a placeholder for the file name given here.
		kind = 2;
		parts = new String[] {outputFile};
		return this;
	}

	/**
	 * Exception while reading list file.
	 */
	public GeneratorError ioExceptionListFile() {
		kind = 3;
		return this;
	}

	/**
	 * Nothing to convert.
	 */
	public GeneratorError nothingToDo() {
		kind = 4;
		return this;
	}

	/**
	 * Invalid resource list file.
	 *
	 * @param invalidPath name.
	 *
	 * @return this instance.
	 */
	public GeneratorError invalidListPath(String invalidPath) {
		// parts keeps the faulty path next to the message index.
		kind = 5;
		parts = new String[] {invalidPath};
		return this;
	}

	/**
	 * Invalid resource path entered in list file.
	 *
	 * @return this instance.
	 */
	public GeneratorError invalidResourcePath() {
		kind = 6;
		return this;
	}

	/**
	 * Wrong number of parameters.
	 */
	public GeneratorError wrongArgCount() {
		kind = 7;
		return this;
	}
}

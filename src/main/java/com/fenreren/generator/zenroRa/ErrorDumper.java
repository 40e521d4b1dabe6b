package com.fenreren.generator.zenroRa;

import com.fenreren.fontgenC.fontgenB.Notification;

import java.io.File;
import java.io.PrintStream;

/** 
 * Dumper for errors
 */
public abstract class ErrorDumper extends com.fenreren.fontgenC.fontgenB.ErrorHandler
{

	public abstract GeneratorError newError(int start, int stop, boolean isWarning);
	
	/** The 'noWarning' mode forces the dumper to ignore warnings */
	protected boolean noWarning;

	/** 
	 * Dump information describing an Error (or a Warning, it is possible) on the specified PrintStream
	 * @see com.fenreren.fontgenC.fontgenB.ErrorHandler#dump(PrintStream, Notification, int, char[], String)
	 */
	public void dump(PrintStream stream, Notification error, int lineNum, char[] fileContent, String filename)
	{
		// With noWarning set, a warning prints nothing at all, not even its line number.
		if (noWarning && error.isWarning()) return;
		stream.print(lineNum + " : " + error.outputName());
		// Without file content, only the file's short name and a tab-indented message are printed.
		// With content, the range from start to stop is shown instead.
		if (fileContent == null)
		{
			if (filename != null)
			{
				stream.print(" [" + new File(filename).getName() + "]");
			}
			stream.println();
			stream.println('\t' + error.getErrorMessage());
		}
		else
		{
			stream.println();
			stream.println(error.getErrorMessage());
			stream.println(faultyPieceOfCode(error.startPosition(), error.stopPosition(), fileContent, filename));
		}
	}

	/**
	 * Sets the 'noWarning' mode. It is disabled by default.
	 * @param aNoWarning If true, warnings are not dumped anymore. 
	 */
	public void setNoWarning(boolean aNoWarning)
	{
		noWarning = aNoWarning;
	}
}

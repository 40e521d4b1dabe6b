/*
 * Parses command-line arguments into a verbosity level and a sanity-check flag, and offers helpers
 * for splitting text and reading JVM system properties as options. setOptionsFrom walks the array
 * once: each argument goes first to setNoArgumentOption, then, paired with the word after it, to
 * setOneArgumentOption, and otherwise to unknownOption. Subclasses widen those hooks and
 * printUsage. A help flag stops parsing at once with false.
 */
package com.fenreren.fontgenC;

import java.io.PrintStream;

public abstract class Options {
	public int verboseLevel;
	public boolean sanityCheck;
	
	
	/**
	 * Returns false as soon as -h or -help is met, before any other handling, and true once every
	 * argument has been handled.
	 */
	public boolean setOptionsFrom(String[] args){
		for (int i = 0, argsLen = args.length;
		     i < argsLen;
		) {
			String argName = args[i++];
			if(isHelpOption(argName))
				return false;
			
			if (setNoArgumentOption(argName))
				continue;
			
			// The following word is used as a value only when it exists and the handler accepts
			// the pair. For {"-x","5"} the index then skips "5". If the handler returns false, "5"
			// is read on the next pass as an option of its own.
			if (	i < argsLen &&
					setOneArgumentOption(argName, args[i])){
			     i++;
				continue;
			}
			
			unknownOption(argName);
		}
		return true;
	}
	
	/**
	 * A -verbose spelling with n letters 'e' sets the level to n, from 1 to 9. Repeated flags
	 * overwrite one another, so the last one wins.
	 */
	public boolean setNoArgumentOption(String argName) {
		if (argName.equals("-verbose")) {
			verboseLevel = 1; 
			return true;
		}
		if (argName.equals("-verbosee")) { 
			verboseLevel = 2;
			return true;
		}
		if (argName.equals("-verboseee")) { 
			verboseLevel = 3;
			return true;
		}
		if (argName.equals("-verboseeee")) { 
			verboseLevel = 4;
			return true;
		}
		if (argName.equals("-verboseeeee")) { 
			verboseLevel = 5;
			return true;
		}
		if (argName.equals("-verboseeeeee")) { 
			verboseLevel = 6;
			return true;
		}
		if (argName.equals("-verboseeeeeee")) { 
			verboseLevel = 7;
			return true;
		}
		if (argName.equals("-verboseeeeeeee")) { 
			verboseLevel = 8;
			return true;
		}
		if (argName.equals("-verboseeeeeeeee")) { 
			verboseLevel = 9;
			return true;
		}

		if (argName.equals("-sanityCheck")) { 
			setSanityCheck(true);
			return true;
		}
		if (isHelpOption(argName)) {
			printUsage(System.out);
			return true;
		}
		return false;
	}

	public void setSanityCheck(boolean sanityCheck) {
		this.sanityCheck = sanityCheck;
	}

	public void setVerboseLevel(int level) {
		verboseLevel = level;
	}
	
	/**
	 * By default no option takes a value, so every argument not matched above reaches
	 * unknownOption.
	 */
	public boolean setOneArgumentOption(String argName, String argVal) {
		return false;
	}
	
	/**
	 * By default unknown options are ignored and parsing goes on.
	 */
	public void unknownOption(String argName) {
	}
	
	public void printUsage(PrintStream stream) {
		stream.print("-verbose[e....e]\n\t" +
				"extra messages are printed out to the console " +
				"(add extra e to get more messages)\n");
	}
	
	private boolean isHelpOption(String argName) {
		return 
			argName.equals("-h") ||
		    argName.equals("-help");
	}
	
	/**
	 * split text using separatorRegex and remove any resulting empty String
	 */
	public static String[] splitElements(String text, String separatorRegex){
		// String.split keeps leading and inner empty strings. For example ",a,,b" on "," gives
		// {"", "a", "", "b"}, which is reduced here to {"a","b"}.
		String[] splitResult = text.split(separatorRegex);
		return removeEmptyElements(splitResult);
	}
	/**
	 * remove empty String from a list 
	 */
	private static String[] removeEmptyElements(String[] splitResult) {
		int nonEmptyLen = 0;
		for (int pos = 0, len = splitResult.length; pos < len; pos++) {
			if(splitResult[pos].length() != 0)
				nonEmptyLen++;
		}
		// When nothing is empty, the same array is returned without a copy.
		if(nonEmptyLen ==splitResult.length)
			return splitResult;
		String [] result = new String[nonEmptyLen];
		// The pointer starts at -1 because it is pre-incremented, so the first kept element lands
		// at index 0.
		int nonEmptyPtr = -1;
		for (int pos = 0, len = splitResult.length; pos < len; pos++) {
			if(splitResult[pos].length() != 0)
				result[++nonEmptyPtr] = splitResult[pos];
		}
		return result;
	}

	protected String getInternalOption(String option) {
		return System.getProperty(option);
	}

	/**
	 * An absent or unparsable property gives defaultVal. After lowercasing and trimming, a 0x
	 * prefix selects base 16, so " 0X1F " becomes "0x1f" and then 31.
	 */
	protected int getInternalOptionAsInt(String option, int defaultVal) {
		String val = getInternalOption(option);
		if(val == null) 
			return defaultVal;
		val = val.toLowerCase().trim();
		try {
			return val.startsWith("0x") ? // hexa 
					Integer.parseInt(val.substring(2),16) :
					Integer.parseInt(val);
		}
		catch (NumberFormatException e) {
			return defaultVal;
		}
	}
}

package com.fenreren.generator.zenroRa;

/** 
 * Enumerates all message strings needed by generator objects;
 * the array is built on each call.
 */
public class Messages implements ErrorConstants {

	/**
	 * Each entry's index is the kind set by GeneratorError. A new array is built on every call, so
	 * callers may change it without affecting later calls.
	 */
	protected static String[] getMessages() {
		String[] msg = new String[8];
		msg[0] = "Internal generator error. Please contact support hotline.";
		msg[1] = "Resource list file not specified.";
		msg[2] = "Could not create the output file (\\0).";
		msg[3] = "Could not read from resource list file.";
		msg[4] = "Nothing to convert!";
		msg[5] = "Invalid resource list file.";
		msg[6] = "Invalid resource path";
		msg[7] = "Wrong parameter count";
		return msg;
	}
}

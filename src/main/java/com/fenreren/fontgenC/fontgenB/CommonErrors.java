/*
 * Notification with a message table shared by all instances. Its kind constants match the indexes
 * of messages. Each builder sets kind and a one-element parts array on this instance and returns
 * it, so it chains directly after the constructor.
 */
package com.fenreren.fontgenC.fontgenB;

public class CommonErrors extends Notification {
	public static String[] messages;
	static {
		int idx = 0;
		messages = new String[2];
		messages[idx] = "Internal limits reached (\\0).";
		idx++;
		messages[idx] = "Unsupported feature (\\0).";
		idx++;
	}
	/**
	 * The value -1 is the code placed in parts and, in Product.batchRun, also the process exit
	 * status.
	 */
	public static final int InternalLimitUncaughtException = -1;
	private static final int KIND_INTERNAL_LIMIT = 0;
	private static final int KIND_FEATURE_NOT_SUPPORTED = 1;
	private static final int KIND_RESERVED = 2;
	
	
	public CommonErrors() {}
	
	public CommonErrors internalLimit(int errorCode) {
		this.kind = KIND_INTERNAL_LIMIT;
		this.parts = new String[] { String.valueOf(errorCode) };
		
		return this;
	}
	
	public CommonErrors featureNotSupported(String feature) {
		this.kind = KIND_FEATURE_NOT_SUPPORTED;
		this.parts = new String[] { feature };
		
		return this;
	}
	
	@Override
	public String[] getMessages() {
		return messages;
	}
}

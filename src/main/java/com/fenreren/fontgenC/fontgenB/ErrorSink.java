/*
 * Contract for collecting notifications with their source and reporting them later.
 */
package com.fenreren.fontgenC.fontgenB;

public interface ErrorSink {
	public void addErrorOnSource(char[] source, String errorSourceFile, Notification notification);

	public void add(Notification notification);

	public boolean outputError();
	
	public boolean hasError();
}

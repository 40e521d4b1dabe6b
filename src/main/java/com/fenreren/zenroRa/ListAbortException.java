/*
 * Thrown by a NameFilter to stop a classpath listing early.
 */
package com.fenreren.zenroRa;

public class ListAbortException extends RuntimeException {
    
}

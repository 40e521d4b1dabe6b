/*
 * Callback deciding whether a listed resource name is kept.
 */
package com.fenreren.zenroRa;

public interface NameFilter {
    
    public boolean accept(String packageName);
    
}

/*
 * Mutable description of one error: name, category, kind number, a message to match and a warning
 * flag, each set through its own setter.
 */
package com.fenreren.fontgenC.fontgenB;

public class ErrorInfo {
	public String errorName;
	public String category;
	public int kind;
	public String matchMessage;
	public boolean isWarning;    
	public void setKind(int k) {
		kind = k;
	}
	public void setMatchMessage(String s) {
		matchMessage = s;
	}
	public void setCategory(String s) {
		category = s;
	}
	public void setErrorName(String s) {
		errorName = s;
	}
	public void setWarning(boolean b) {
		isWarning = b;
	}
}

/*
 * Names a span of source: the file name, the optional full text and start/stop offsets into it,
 * where toString treats stop as exclusive.
 */
package com.fenreren.fontgenC.fontgenB;

public class SourceRange {
	public String filename;
	public char[] text;
	public int start;
	public int stop;
	
	public SourceRange(String filename) {
		this.filename = filename;
	}

	/**
	 * The copy shares the same text array reference rather than copying the characters.
	 */
	public SourceRange(SourceRange range) {
		this(range.filename, range.text, range.start, range.stop);
	}
	
	public SourceRange(String filename, char[] text, int start, int stop) {
		this(filename);
		this.text = text;
		this.start = start;
		this.stop = stop;
	}
	
	public boolean hasTextInfos(){
		return text != null;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("file:"); //$NON-NLS-1$
		result.append(filename);
		result.append(" "); //$NON-NLS-1$
		result.append("start:"); //$NON-NLS-1$
		result.append(start);
		result.append(" "); //$NON-NLS-1$
		result.append("stop:"); //$NON-NLS-1$
		result.append(stop);
		result.append("\n"); //$NON-NLS-1$
		// This needs a non-null text and 0 <= start <= stop <= text.length, otherwise the String
		// constructor throws. With start 2 and stop 5, three characters are printed.
		result.append(new String(text, start, stop - start));
		return result.toString();
	}
	
}

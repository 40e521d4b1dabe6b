/*
 * Collects notifications in three parallel arrays (notification, source text, file name) that
 * share the index currentNotification. It prints each one with a line excerpt and a caret marker
 * under its range. outputError prints the whole list, reports whether any entry was fatal and
 * empties the list, so hasError must be asked first. Line-end offsets are cached per source array
 * instance.
 */
package com.fenreren.fontgenC.fontgenB;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.IdentityHashMap;

public class ErrorHandler implements ErrorSink {
	
	public Notification[] allKindOfNotifications;
	public char[][] sources;
	public String[] filenames;
	/**
	 * Index of the last stored notification: -1 when empty, so the count is currentNotification+1.
	 */
	public int currentNotification;
	private char[] errorSourceChars;
	private String errorSourceFile;
	private IdentityHashMap<char[], int[]> lineTerminatorCache;
	/**
	 * The counters are only ever incremented. outputError leaves them as they are.
	 */
	public int errorCounter;
	public int warningCounter;

	public ErrorHandler() {
		allKindOfNotifications = new Notification[10];
		sources = new char[10][];
		filenames = new String[10];
		currentNotification = -1;
		this.lineTerminatorCache = new IdentityHashMap<char[], int[]>();
		this.warningCounter = 0;
		this.errorCounter = 0;
	}
	
	public void addErrorOnFile(String errorSourceFile, Notification notification) {
		addErrorOnSource(null, errorSourceFile, notification);
	}

	/**
	 * Only the range's text and file name are used here. The position comes from the notification
	 * itself.
	 */
	public void addErrorOn(SourceRange range, Notification notification) {
		addErrorOnSource(range.text, range.filename, notification);
	}

	/**
	 * The index is pre-incremented, so on overflow it already names the free slot. All three
	 * arrays then grow to currentNotification+100 entries, keeping the first currentNotification
	 * of each. With 10 slots, the eleventh add uses index 10 and the new length is 110.
	 */
	public void addErrorOnSource(char[] source, String errorSourceFile, Notification notification) {
		try {
			allKindOfNotifications[++currentNotification] = notification;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(
					allKindOfNotifications,
					0,
					(allKindOfNotifications = new Notification[currentNotification + 100]),
					0,
					currentNotification);
			System.arraycopy(
					sources,
					0,
					(sources = new char[allKindOfNotifications.length][]),
					0,
					currentNotification);
			System.arraycopy(
					filenames,
					0,
					(filenames = new String[allKindOfNotifications.length]),
					0,
					currentNotification);
			allKindOfNotifications[currentNotification] = notification;
        }
        // These two writes come after the try, so both the normal path and the grow path store the
        // location.
        sources[currentNotification] = source;
        filenames[currentNotification] = errorSourceFile;
		if(notification.isWarning()) {
			warningCounter++;
		}
		else 
			errorCounter++;
    }
	
	public void addNoFile(Notification notification) {
		addErrorOnSource(null, null, notification);
	}
		
	/**
	 * Uses the location last set by errorSource, so errorSource must be called first for the entry
	 * to carry a file.
	 */
	public void add(Notification notification) {
		addErrorOnSource(errorSourceChars, errorSourceFile, notification);
	}

	public void dump(OutputStream stream, Notification notification, int errorNumber, char[] source, String errorSourceFile) {
		dump(new PrintStream(stream), notification, errorNumber, source, errorSourceFile);
	}
	
	public void dump(PrintStream stream, Notification notification, int index, char[] text, String sourceName) {
		stream.println(index + " : " + notification.outputName() + " :");
		stream.println(notification.getErrorMessage());
		stream.println(faultyPieceOfCode(notification.startPosition(), notification.stopPosition(), text, sourceName));
	}

	public String faultyPieceOfCode(int start, int stop, char[] source, String f) {

		int l = 0;
		try {
	
			// A reversed range is treated as a single character at start.
			if (stop < start) {
				stop = start;
			}
			if (source == null) {
				return (f == null ? "" : "(in " + f + ")");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			}
			if (start < 0) {
				return "";//$NON-NLS-1$
			}
			int[] lineTerminators = lineTerminators(source);
			int linesNumber = lineTerminators.length;
			int locationId = searchLines(start, lineTerminators) - 1;
			l = locationId;
			int s, e;
			char[] line;
			// On the first line, with no terminators at all, the whole source is the line and e
			// stays at stop. Otherwise the line ends before the first terminator and e is clipped
			// to its last column.
			if (locationId == -1) {
				s = start;
				if (linesNumber == 0) {
					line = source;
					e = stop;
				}
				else {
					line = new char[e = lineTerminators[0]];
					System.arraycopy(source, 0, line, 0, e);
					if (stop < e) {
						e = stop;
					}
					else {
						e = e - 1;
					}
				}
			}
			else {
				s = start - (lineTerminators[locationId]+1);
				if (locationId == linesNumber - 1) {
					e = stop - (lineTerminators[locationId]+1);
					line = new char[source.length - lineTerminators[linesNumber - 1] - 1];
					System.arraycopy(source, lineTerminators[linesNumber - 1]+1, line, 0, line.length);
				}
				else {
					// e is clipped to the end of the line and then made relative to the line
					// start.
					if (stop < lineTerminators[locationId + 1]) {
						e = stop;
					}
					else {
						e = lineTerminators[locationId + 1] - 1;
					}
					e = e - (lineTerminators[locationId]+1);
					line = new char[lineTerminators[locationId + 1] - (lineTerminators[locationId]+1)];
					System.arraycopy(source, lineTerminators[locationId]+1, line, 0, line.length);
				}
			}
			// For "\r\n" the terminator recorded is the '\n', so the line ends with '\r'. That
			// character is removed here, and e is pulled back if it pointed at it.
			if (line.length > 0 && line[line.length - 1] == '\r') {
				int lineLength =  line.length;
				System.arraycopy(line, 0, line = new char[line.length - 1], 0, line.length);
				if (e == lineLength-1) {
					e--;
				}
			}
			// The marker covers columns 0..e: carets from s to e and spaces before s. Tabs are
			// copied as tabs so the marker stays aligned with the text when the tabs expand.
			char[] indic = new char[e+1];
			for (int i = e+1; --i >= s; ) {
				if(line[i] == '\t') {
					indic[i] = '\t';
				}
				else {
					indic[i] = '^';
				}
			}
			for (int i = s; --i >= 0; ) {
				if(line[i] == '\t') {
					indic[i] = '\t';
				}
				else {
					indic[i] = ' ';
				}
			}
			return 
				"(line " +//$NON-NLS-1$
				(locationId + 2) +
				" of "+//$NON-NLS-1$
				f +
				")\n"+//$NON-NLS-1$
				new String(line)+
				"\n"+new String(indic)+//$NON-NLS-1$
					"";//$NON-NLS-1$
		} catch (ArrayIndexOutOfBoundsException bound) {
			// Any column outside the copied line ends here, with only the line number and dots.
			return "(line "+(l + 2) + " of "+f+")\n"+".........."; //$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
		}
	}

	/**
	 * Returns the ascending offsets of every line end: a lone '\r', a lone '\n', or the '\n' of
	 * "\r\n". For "a\r\nb\nc": '\r' stores 1, the '\n' at 2 replaces it, and '\n' stores 4, giving
	 * [2,4]. The capacity starts at length/10, possibly 0, and grows by 500 when exceeded.
	 */
	public int[] lineTerminators(char[] source) {
		int[] lineTerminators = lineTerminatorCache.get(source);
		if (lineTerminators != null) {
			return lineTerminators;
		}
		int sourceLength = source.length;
		int lineTerminatorsLength = sourceLength / 10;
		lineTerminators = new int[lineTerminatorsLength];
		int lineTerminatorCounter = -1;
		int index = -1;
		int lastCr = -2;
		while (++index < sourceLength) {
			switch (source[index]) {
				case '\n':
					// a '\n' right after a '\r' replaces it as the terminator
					if (lastCr == index - 1) {
						lineTerminators[lineTerminatorCounter] = index;
					}
					else {
						try {
							lineTerminators[++lineTerminatorCounter] = index;
						}
						catch (ArrayIndexOutOfBoundsException a) {
							System.arraycopy(
								lineTerminators,
								0,
								(lineTerminators = new int[lineTerminatorCounter + 500]),
								0,
								lineTerminatorCounter);
							lineTerminators[lineTerminatorCounter] = index;
						}
					}
					break;
				case '\r':
					lastCr = index;
					try {
						lineTerminators[++lineTerminatorCounter] = index;
					}
					catch (ArrayIndexOutOfBoundsException a) {
						System.arraycopy(
								lineTerminators,
								0,
								(lineTerminators = new int[lineTerminatorCounter + 500]),
								0,
								lineTerminatorCounter);
						lineTerminators[lineTerminatorCounter] = index;
					}
					break;
			}
		}
		// Trims the array to the exact count, so its length is the number of terminators.
		System.arraycopy(
			lineTerminators,
			0,
			(lineTerminators = new int[lineTerminatorCounter + 1]),
			0,
			lineTerminatorCounter + 1);
		// Offsets are cached per array instance, so they assume that the array's content does not
		// change afterwards.
		lineTerminatorCache.put(source, lineTerminators);
		return lineTerminators;
	}
	
	public boolean outputError() {
		return outputError(System.out);
	}

	/**
	 * Numbers the entries from 1 and returns true if any entry is fatal. It then resets the index
	 * to -1, so an immediate second call prints nothing and returns false.
	 */
	public boolean outputError(PrintStream stream) {
		if (currentNotification == -1) {
			return false;
		}
		boolean result = false;
		int errorNumber = 0;
		for (int i = 0; i <= currentNotification; i++) {
			Notification current = allKindOfNotifications[i];
			errorNumber++;
			dump(stream, current, errorNumber, sources[i], filenames[i]);
			result |= allKindOfNotifications[i].isFatal();
		}
		currentNotification = -1;
		return result;
	}

	public boolean hasError() {
		for (int i = currentNotification+1; --i >=0; ) {
			if(allKindOfNotifications[i].isFatal())
				return true;
		}
		return false;
	}

	/**
	 * Returns 0 when there are no terminators. Otherwise the binary search's -2 result maps to 0,
	 * its -1 result to the terminator count, and an index i to i+1. faultyPieceOfCode subtracts 1
	 * from this to find the preceding terminator, and oneBasedLine adds 1.
	 */
	public static int searchLines(int position, int[] lineTerminators) {
		int lineTerminatorsLength = lineTerminators.length;
		if (lineTerminatorsLength == 0) {
			return 0;
		}
	
		int searchIndex =
			imageGenerator.ImageUtils.binarySearch(
				lineTerminators,
				0,
				lineTerminatorsLength - 1,
				position);
		if(searchIndex == -2) {
			return 0;
		}
		if (searchIndex == -1) {
			return lineTerminatorsLength;
		}
		return searchIndex + 1;
	}

	public void errorSource(String filename) {
		errorSource(null, filename);
	}
	/**
	 * The location set here stays in force for every later add until it is replaced.
	 */
	public void errorSource(char[] source, String filename) {
		this.errorSourceChars = source;
		this.errorSourceFile = filename;
	}
	
	public String errorSourceFilename() {
		return errorSourceFile;
	}

	public char[] errorSource() {
		return errorSourceChars;
	}

	public int oneBasedLine(char[] source, int pos) {
		return searchLines(pos, lineTerminators(source))+1;
	}
}

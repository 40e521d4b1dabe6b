package imageGenerator;

/**
 * Splits a text into lines and hands each line that is neither blank nor a '#' comment to
 * addLine.
 */
public abstract class StringSplitter {
	/**
	 * The text to split.
	 */
	private final char[] data;

	/**
	 * @param data The text to split.
	 */
	public StringSplitter(char[] data) {
		this.data = data;
	}

	/**
	 * Runs through the text, line by line.
	 */
	public void run() {
		int length = data.length;
		int start = 0;
		while (start < length) {
			int stop = start;
			while (stop < length && data[stop] != '\n' && data[stop] != '\r') {
				stop++;
			}
			String line = new String(data, start, stop - start).trim();
			if (line.length() != 0 && line.charAt(0) != '#') {
				addLine(line, start, stop);
			}
			start = stop + 1;
		}
	}

	/**
	 * Receives one line.
	 * @param line The line, trimmed.
	 * @param start The offset of its first character in the text.
	 * @param stop The offset just after its last character.
	 */
	protected abstract void addLine(String line, int start, int stop);
}

package imageGenerator;

/**
 * Constants and helper methods for image formats.
 */
public final class ImageFormats {
	/** The names of the formats, indexed by format. */
	public final static String[] formatNames = {
		"", "DISPLAY", "RLE1", "ARGB8888", "RGB888", "RGB565",
		"ARGB1555", "ARGB4444", "A4", "A8", "LRGB888", "LARGB8888",
		"A1", "A2", "C1", "C2",	"C4", "AC11", "AC22", "AC44"
	};

	/**
	 * Returns the index of a name in the list. Equality match is case-insensitive. 
	 * @param format The name of the format. Should not be <code>null</code>.
	 * @param length The length of the list.
	 * @return The index of the format in the list, the length of the list for the empty name,
	 * or -1 if it is not a known format.
	 */
	public static int indexOfFormat(String format, int length) {
		// Matching ignores case, and null throws NullPointerException. The empty name at index 0
		// returns formatNames.length (20) so it gets its own case. Indices are the case numbers in
		// AbstractImageGenerator.generate, so entries must keep their order.
		for (int i = formatNames.length; --i >= 0; ) {
			if (format.equalsIgnoreCase(formatNames[i])) {
				if (i == 0) {
					return formatNames.length;
				}
				return i;
			}
		}
		return -1;
	}
}

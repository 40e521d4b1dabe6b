package imageGenerator;

import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Implementation of the bit depth display property.
 */
public final class BitDepthExtension implements DisplayExtension {
	/**
	 * The bit depth.
	 */
	private final int bitDepth;
	
	/**
	 * Extracts and checks the bit depth property.
	 * @param bpp The bit depth property value.
	 */
	public BitDepthExtension(String bpp) {
		// Only the listed depths are kept. Any other number or unparsable text falls back to 2,
		// and parseInt throws NumberFormatException for null too.
		int value;
		try {
			switch (value = Integer.parseInt(bpp)) {
			case 2: case 3: case 4: case 5: case 6: case 13: case 14: case 15:
				break;
			default: value = 2; break; // ARGB8888 by default
			}
		} catch (NumberFormatException nfe) {
			value = 2;
		}
		bitDepth = value;
	}
	
	/**
	 * Returns the bit depth.
	 * @return The bit depth.
	 */
	public final int getBitDepth() {
		return bitDepth;
	}
}

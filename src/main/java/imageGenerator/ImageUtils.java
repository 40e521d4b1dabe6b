package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.zenroRa.DirectoryClasspath;
import com.fenreren.zenroRa.JarClasspath;
import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.generator.fontgenB.Resource;
import java.io.File;
import java.util.ArrayList;

/**
 * Utilities to create image sources and encoders, and to pack pixels.
 */
public class ImageUtils {
	/** The error report. */
	private final EncodeState errorHandler;

	/** The bit packer. */
	private static BitPacker bitPacker;

	/**
	 * Analyzes a string of resources separated by the given separator and create a single image source for every source.
	 * @param arg The string to analyze.
	 * @param separator The separator.
	 * @return A set of image sources.
	 */
	public static Classpath[] createSources(String arg, char separator) {
		// The separator is passed to String.split as a regular expression.
		String[] pcp = arg.split(String.valueOf(separator));
		// Clean up empty path
		int notEmpty = 0;
		// Empty pieces from doubled, leading or trailing separators are dropped.
		for (int i = 0; i < pcp.length; i++) {
			if (pcp[i].length() != 0) notEmpty++;
		}
		if (notEmpty != pcp.length) {
			String[] newPcp = new String[notEmpty];
			int idx = -1;
			for (int i = 0; i < pcp.length; i++) {
				if (pcp[i].length() != 0) newPcp[++idx] = pcp[i];
			}
			pcp = newPcp;
		}
		ArrayList sources = new ArrayList();
		File f;
		// Only existing paths are kept. The ".jar" check comes before isDirectory, and other files
		// are dropped silently. Order is kept, and it sets lookup priority in loadImage.
		for (String value : pcp) {
			if ((f = new File(value)).exists()) {
				if (value.endsWith(".jar")) {
					sources.add(new JarClasspath(f));
				}
				else if (f.isDirectory()) {
					sources.add(new DirectoryClasspath(f));
				}
			}
		}
		return (Classpath[]) sources.toArray(new Classpath[sources.size()]);
	}
	
	/**
	 * Creates the utility object.
	 * @param errorHandler The error report.
	 */
	public ImageUtils(EncodeState errorHandler) {
		this.errorHandler = errorHandler;
	}
	
	/**
	 * Creates the image encoders of the spec entries with the given generator.
	 * @param specs The spec entries.
	 * @param generator The image generator.
	 * @return An array of image encoders with respect to the spec entries.
	 */
	public ImageEncoder[] generateAll(Resource[] specs, Generator generator) {
		ImageEncoder[] encoders = new ImageEncoder[specs.length];
		ListSource entry;
		// Each encoder keeps its spec's index, and a failed spec leaves null there. setSource runs
		// first so errors are reported against that entry's source.
		for (int i = specs.length; --i >= 0; ) {
			entry = specs[i].getSource();
			errorHandler.errorSource(entry.content, entry.filename);
			encoders[i] = generator.generate(specs[i]);
		}
		return encoders;
	}
	
	/**
	 * Computes the final buffer size and writes pixels.
	 * @param colorProvider The color provider
	 * @param w The width
	 * @param h The height
	 * @param bpp The bits per pixel
	 * @return The encoded pixels
	 */
	public static byte[] packPixels(PixelProvider colorProvider, int w, int h, int bpp) {
		// The packer is kept in a static field so updateHeader can read the padded size.
		// updateHeader must follow packPixels for the same image.
		bitPacker = new BitPacker(w, h, bpp);
		// At 2 bpp, 10x3 pads to 12x3, giving 12*3*2/8 = 9 bytes.
		byte[] pixelBuffer = new byte[(bitPacker.paddedWidth * bitPacker.paddedHeight * bitPacker.bitsPerPixel) >>> 3];
		for (int y = h; --y >= 0; ) {
			for (int x = w; --x >= 0; ) {
				bitPacker.writePixel(pixelBuffer, x, y, colorProvider.getPixel(x, y));
			}
		}
		return pixelBuffer;
	}
	
	/**
	 * Updates the header with the new full size.
	 * @param buffer The header buffer. Should be at least 6 bytes long.
	 */
	public static void updateHeader(byte[] buffer) {
		// The packed dimension is replaced by its padded value, and the padding goes in bits 5 to
		// 7 of byte 5. A width of 10 padded to 12 stores 2. Bits 0 to 4 keep the flags written by
		// writeHeader.
		int sizeOffset = ImageUtils.selectByRowOrder(0, 2);
		char realSize = ImageUtils.getChar(buffer, sizeOffset);
		int paddedSize = ImageUtils.selectByRowOrder(bitPacker.paddedWidth, bitPacker.paddedHeight);
		ImageUtils.putChar(buffer, (char) paddedSize, sizeOffset);
		// stores the padding in the three upper bits
		buffer[5] = (byte) (buffer[5] & 0x1f | (paddedSize - realSize & 0x7) << 5);
	}
	
	/**
	 * Fills a buffer from the pixel writer.
	 * @param dynamicBuffer The pixel writer.
	 * @param w The width
	 * @param h The height
	 * @return The packed pixels
	 */
	public static byte[] fillBuffer(PixelWriter dynamicBuffer, int w, int h) {
		// The writer sets the size and returns each next offset. The flag picks rows-first or
		// columns-first traversal.
		byte[] out = new byte[dynamicBuffer.getSize()];
		int offset = 0;
		if (com.fenreren.generator.image.a.LayoutFlags.memoryLayout()) {
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					offset = dynamicBuffer.writePixel(out, offset, x, y);
				}
			}
		} else {
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					offset = dynamicBuffer.writePixel(out, offset, x, y);
				}
			}
		}
		return out;
	}
	
	/**
	 * Indicates if the ARGB color is fully opaque.
	 * @param color The ARGB color.
	 * @return true if the color is fully opaque, false if fully or partially transparent.
	 */
	public static boolean isOpaqueArgb(int color) {
		// Alpha is the top byte, and only 0xFF counts as opaque.
		return isOpaque((byte) (color >> 24));
	}

	/**
	 * Indicates if the given alpha value is fully opaque.
	 * @param a The alpha value.
	 * @return True if the value calls full opacity, false otherwise.
	 */
	public static boolean isOpaque(byte a) {
		if (a == (byte) 0xff)
			return true;
		else 
			return false;
	}
	
	/**
	 * Quantifies the byte to the given number of bits.
	 * @param value The byte to quantify.
	 * @param bits The number of bits in the range [2,8].
	 * @return An integer in the range [0,2^bits-1]
	 */
	public static int quantize(byte value, int bits) {
		// The value is divided by the step 255/(2^bits-1). At 2 bits the step is 85, so 170 gives
		// 2 and 255 gives 3.
		return (value & 0xff) / (0xff / ((1 << bits) - 1));
	}

	/**
	 * Computes the luminance and return it in the range [0,255].
	 * @param rgb The RGB value to compute it.
	 * @return An integer in the range [0,255].
	 */
	public static int luminance(int rgb) {
		final int r = (rgb >> 16) & 0xff, b = rgb & 0xff, g = (rgb >> 8) & 0xff;
		// The weights sum to 16384, which is 2^14, so white gives exactly 255.
		return (r * 3483 + g * 11718 + b * 1183) >> 14;
	}

	/**
	 * Sets or clears the given bits of a byte.
	 * @param value The input value.
	 * @param mask The bit mask to set or clear. 
	 * @param set True to set the bits of the mask, false to clear them.
	 * @return The new value of the byte.
	 */
	public static byte setBit(byte value, int mask, boolean set) {
		// mask is a mask, not a bit index, so mask=2 affects bit 1.
		return set ? (byte) (value | mask) : (byte) (value & ~mask);
	}
	
	/**
	 * Writes a 16-bit unsigned value.
	 * @param buffer The buffer to write in.
	 * @param c The value to write.
	 * @param offset The position of the write in the buffer.
	 */
	public static void putChar(byte[] buffer, char c, int offset) {
		// The first branch writes the high byte first and the second writes the low byte first.
		// getChar must read with the same flag.
		if (com.fenreren.generator.image.a.LayoutFlags.isBigEndian()) {
			buffer[offset] = (byte) (c >>> 8);
			buffer[offset + 1] = (byte) c;
		}
		else {
			buffer[offset + 1] = (byte) (c >>> 8);
			buffer[offset] = (byte) c;
		}
	}

	/**
	 * Writes a 24-bit unsigned value.
	 * @param buffer The buffer to write in.
	 * @param c The value to write.
	 * @param offset The position of the write in the buffer.
	 */
	public static void putInt24(byte[] buffer, int c, int offset) {
		// The byte order follows the same flag as putChar.
		if (com.fenreren.generator.image.a.LayoutFlags.isBigEndian()) {
			buffer[offset] = (byte) (c >>> 16);
			buffer[offset + 1] = (byte) (c >>> 8);
			buffer[offset + 2] = (byte) c;
		}
		else {
			buffer[offset + 2] = (byte) (c >>> 16);
			buffer[offset + 1] = (byte) (c >>> 8);
			buffer[offset] = (byte) c;
		}
	}

	/**
	 * Writes a 32-bit unsigned value.
	 * @param buffer The buffer to write in.
	 * @param c The value to write.
	 * @param offset The position of the write in the buffer.
	 */
	public static void putInt32(byte[] buffer, int c, int offset) {
		// The byte order follows the same flag as putChar.
		if (com.fenreren.generator.image.a.LayoutFlags.isBigEndian()) {
			buffer[offset] = (byte) (c >> 24);
			buffer[offset + 1] = (byte) (c >>> 16);
			buffer[offset + 2] = (byte) (c >>> 8);
			buffer[offset + 3] = (byte) c;
		}
		else {
			buffer[offset + 3] = (byte) (c >> 24);
			buffer[offset + 2] = (byte) (c >>> 16);
			buffer[offset + 1] = (byte) (c >>> 8);
			buffer[offset] = (byte) c;
		}
	}

	/**
	 * Reads a 16-bit unsigned value.
	 * @param buffer The buffer to read in.
	 * @param offset The position of the read in the buffer.
	 * @return The read value.
	 */
	public static char getChar(byte[] buffer, int offset) {
		// Masking with 0xff undoes the sign extension of each byte.
		if (com.fenreren.generator.image.a.LayoutFlags.isBigEndian()) {
			return (char)(buffer[offset] << 8 & 0xff00 | buffer[offset + 1] & 0xff);
		}
		return (char)(buffer[offset + 1] << 8 & 0xff00 | buffer[offset] & 0xff);
	}
	
	/**
	 * Selects a value according to the column bit order.
	 * @param valueOnLSBOrder Value if LSB order.
	 * @param valueOnMSBOrder Value if MSB order.
	 * @return Return the first value iff the current order is LSB.
	 */
	public static int selectByColumnOrder(int valueOnLSBOrder, int valueOnMSBOrder) {
		return selectByOrder(com.fenreren.generator.image.a.LayoutFlags.memoryLayout(), valueOnLSBOrder, valueOnMSBOrder);
	}
	
	/**
	 * Selects a value according to the row bit order.
	 * @param valueOnLSBOrder Value if LSB order.
	 * @param valueOnMSBOrder Value if MSB order.
	 * @return Return the first value iff the current order is LSB.
	 */
	public static int selectByRowOrder(int valueOnLSBOrder, int valueOnMSBOrder) {
		return selectByOrder(com.fenreren.generator.image.a.LayoutFlags.byteLayout(), valueOnLSBOrder, valueOnMSBOrder);
	}
	
	/**
	 * Selects a value according to the given flag.
	 * @param isLSBOrder True to select the first value.
	 * @param valueOnLSBOrder Value if LSB order.
	 * @param valueOnMSBOrder Value if MSB order.
	 * @return Return the first value iff the current order is LSB.
	 */
	public static int selectByOrder(boolean isLSBOrder, int valueOnLSBOrder, int valueOnMSBOrder) {
		return isLSBOrder ? valueOnLSBOrder : valueOnMSBOrder;
	}
	
	/**
	 * Searches for a value in a sorted array of integers, from the first entry up to the end index.
	 * @param array The input array containing integer values. Entries must be sorted.
	 * @param start The start index of the search.
	 * @param end The end index of the search.
	 * @param value The value to search.
	 * @return The index of the value if found, or:<ul>
	 * <li>If the value is lower than the first entry: <code>-2</code>.
	 * <li>If the value is greater than the last entry: <code>-1</code>.
	 * <li>Otherwise: the index of the greatest entry lower than the value.
	 * </ul> 
	 */
	public static int binarySearch(int[] array, int start, int end, int value) {
		// The array must be non-empty, since one entry is read before any check. With {10,20,30},
		// end 2: 25 gives 1, 5 gives -2 and 35 gives -1.
		int low = 0, hi = end + 1;
		int i = (end + 1) / 2;
		int iValue = array[i];
		while (true) {
			if (iValue == value) {
				return i;
			}
			else if (iValue < value) {
				low = i + 1;
			}
			else {
				hi = i;
			}
			if (low == hi) {
				if (low == 0) {
					return -2;
				}
				else if (low == end + 1) {
					return -1;
				}
				else {
					return low - 1;
				}
			}
			iValue = array[i = (low + hi) / 2];
		}
	}
}

package imageGenerator;

/**
 * Handles writes of various sizes (1bpp, 2bpp or 4bpp) in a byte stream.
 */
public final class BitPacker {
	/**
	 * Right shift value to compute offset. 
	 */
	private final int shift;
	/**
	 * Number of pixels in one byte.
	 */
	private final int pixelsPerByte;
	/**
	 * Mask to erase previous pixels' bits. 
	 */
	private final int mask;
	/**
	 * The padded width of the buffer.
	 */
	public final int paddedWidth;
	/**
	 * The padded height of the buffer.
	 */
	public final int paddedHeight;
	/**
	 * The number of bits per pixel for the encoder. 
	 */
	public final int bitsPerPixel;

	/**
	 * Computes various values for packing data.
	 * @param width The width in pixels.
	 * @param height The height in pixels.
	 * @param bitsPerPixel The number of bits per pixel.
	 */
	public BitPacker(int width, int height, int bitsPerPixel) {
		this.bitsPerPixel = bitsPerPixel;
		// The shift is log2 of pixels per byte: 1 bpp gives 3, 2 bpp gives 2, 4 bpp gives 1. Any
		// other depth also gets 1.
		this.shift = (bitsPerPixel == 1) ? 3 : (bitsPerPixel == 2) ? 2 : 1;
		this.pixelsPerByte = 8 / bitsPerPixel;
		this.mask = ((1 << bitsPerPixel) - 1);
		// Only the dimension packed into bytes is aligned, and the row order picks which one. At 2
		// bpp, a width of 10 becomes 12.
		paddedWidth = ImageUtils.selectByRowOrder(alignWidth(width), width);
		paddedHeight = ImageUtils.selectByRowOrder(height, alignWidth(height));
	}

	/**
	 * Writes a value to the given buffer.
	 * @param buffer The encoded data buffer.
	 * @param x The X position of the write in pixels.
	 * @param y The Y position of the write in pixels.
	 * @param value The data to be written.
	 */
	public final void writePixel(byte[] buffer, int x, int y, int value) {
		// Masking keeps stray high bits out of neighbouring pixels. The value lands at bit (index
		// in byte) * bitsPerPixel, so at 2 bpp x=6 uses bits 4 and 5. The old bits are cleared
		// first, so rewriting a pixel replaces it.
		value &= mask;
		int offset;
		// compute the offset
		if (com.fenreren.generator.image.a.LayoutFlags.byteLayout()) {// row order
			int column = x >>> shift;
			offset = ImageUtils.selectByColumnOrder(column + y * (paddedWidth >> shift), column * paddedHeight + y);
		} else {// column order
			int row = y >>> shift;
			offset = ImageUtils.selectByColumnOrder(row * paddedWidth + x, row + x * (paddedHeight >> shift));
		}
		// reads
		byte b = buffer[offset];
		// computes the bit position of the pixel in the byte
		int bitPosition = (ImageUtils.selectByRowOrder(x, y) & pixelsPerByte - 1) << (3 - shift);
		// write
		buffer[offset] = (byte) ((b & ~(mask << bitPosition)) | (value << bitPosition));
	}
	
	/**
	 * Indicates whether the scanlines run along the width (the memory layout).
	 * @return the memory layout flag.
	 */
	public static boolean usesWidthFirst() {
		return com.fenreren.generator.image.a.LayoutFlags.memoryLayout();
	}

	/**
	 * Aligns the value up to a multiple of the number of pixels in one byte.
	 * @param width The width
	 * @return The aligned width.
	 */
	private int alignWidth(int width) {
		// pixelsPerByte is a power of two for 1, 2 and 4 bpp, which makes the mask round up. With
		// 4 per byte, 10 becomes 12.
		return (width + (pixelsPerByte - 1)) & ~(pixelsPerByte - 1);
	}
}

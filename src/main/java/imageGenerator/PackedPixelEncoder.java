package imageGenerator;

/**
 * Encodes an image with 3bpp output.
 */
final class PackedPixelEncoder extends ArgbEncoder {
	/**
	 * Creates the encoder for the given generator.
	 */
	PackedPixelEncoder(GenericIndexedGenerator generator, AbstractImageGenerator g) {
		super(g);
	}

	@Override
	public final byte[] encodePixels(EncodeState state) {
		// Width is rounded up to 8 pixels so each plane row fills whole bytes. For example, 10x4
		// rounds to 16x4, giving 8 bytes per plane and 24 bytes for three planes.
		byte[] encodedData = new byte[3 * ((width + 7 & ~7) * height >>> 3)];
		for (int y = height; --y >= 0; ) {
			for (int x = width; --x >= 0; ) {
				int pixel = getPixel(x, y);

				// Packs the three bits of the pixel in three planes.
				int stride = ImageUtils.selectByColumnOrder((width + 7 & ~7) >>> 3, height);
				// Bytes follow rows or columns of 8-pixel groups depending on the column order. In
				// both orders partialBlockOffset equals one plane's size.
				int blockIndex = ImageUtils.selectByColumnOrder((x >>> 3) + y * stride, y + (x >>> 3) * stride);
				int partialBlockOffset = stride * ImageUtils.selectByColumnOrder(height, (width + 7 & ~7) >> 3);
				// Pixel x&7 of its group uses bit x&7. Planes hold color bits 2, 1 and 0, in that
				// order.
				int shiftAmount = x & 7;
				int displayColor = ((GenericIndexedGenerator) generator).toDisplayColor(pixel);
				encodedData[blockIndex] = packPixel(encodedData[blockIndex], shiftAmount, displayColor >> 2);
				encodedData[blockIndex + partialBlockOffset] = packPixel(encodedData[blockIndex + partialBlockOffset], shiftAmount, displayColor >> 1 & 0x1);
				encodedData[blockIndex + (partialBlockOffset << 1)] = packPixel(encodedData[blockIndex + (partialBlockOffset << 1)], shiftAmount, displayColor & 0x1);
			}
		}
		
		// Do not forget padding!
		byte[] paddedData = new byte[encodedData.length + 3 & ~3];
		// The total is rounded up to a multiple of four, so 3 planes of 1 byte become 4 bytes.
		System.arraycopy(encodedData, 0, paddedData, 0, encodedData.length);
		return paddedData;
	}

	/**
	 * Writes a bit from a pixel to the buffer.
	 * @param b The original byte.
	 * @param shiftAmount The position of the write in the byte.
	 * @param value The value [0,1]
	 * @return The byte where a pixel from the byte have been packed.
	 */
	private byte packPixel(byte b, int shiftAmount, int value) {
		// Any value other than 1 clears the bit.
		return (byte) (value == 1 ? b | 1 << shiftAmount : b & ~(1 << shiftAmount));
	}
}

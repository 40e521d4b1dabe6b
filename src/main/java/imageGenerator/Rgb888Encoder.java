/*
 * Stores each pixel as three bytes of red, green and blue and drops alpha, so a 10x10 image takes
 * 300 bytes.
 */
package imageGenerator;

/**
 * Stores each pixel as its 24-bit RGB value.
 */
public final class Rgb888Encoder extends PixelEncoder {
    public Rgb888Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x03;
    }

    @Override
	public final int getSize() {
        return 3 * width * height;
    }

    @Override
    protected final int writeEncodedPixel(byte[] theData, int theIndex, int pixelData) {
        // The mask clears the alpha byte before the 24-bit write, and the return moves the index
        // past those three bytes.
        ImageUtils.putInt24(theData, pixelData & 0xffffff, theIndex);
        return theIndex + 3;
    }
}

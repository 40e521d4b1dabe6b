package imageGenerator;

/**
 * Encodes pixels as 16 bits: the top 4 bits each of alpha, red, green and blue.
 */
public final class Argb4444Encoder extends PixelEncoder {
    public Argb4444Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x06;
    }

    @Override
	protected final boolean testBits(int argb) {
        // Passes the top four bits, the alpha nibble this format keeps.
        return ImageUtils.isOpaque((byte)(argb >> 28));
    }

    @Override
	public final int getSize() {
        return (2 * 8 * width * height) / 8;
    }


    @Override
    protected final int writeEncodedPixel(byte[] theData, final int theIndex, int pixelData) {

        // For alpha of 0x80 or more the alpha shift sign-extends, but the char cast keeps only
        // bits 15-0, so alpha 0xF0 still yields 0xF000.
        final char theColor;

        // The top 4 bits each of alpha, red, green and blue
        theColor = (char) (
                        // Alpha into bits 15-12
                        ((pixelData & 0xf0000000) >> 16) |
                        // Red into bits 11-8
                        ((pixelData & 0xf00000) >> 12) |
                        // Green into bits 7-4
                        ((pixelData & 0xf000) >> 8) |
                        // Blue into bits 3-0
                        ((pixelData & 0xf0) >> 4)
                );

        // Put it in raw binary
        ImageUtils.putChar(theData, theColor, theIndex);

        // Two bytes were written
        return theIndex + 2;
    }
}

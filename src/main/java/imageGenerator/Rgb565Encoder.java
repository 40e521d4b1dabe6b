package imageGenerator;

/**
 * Stores each pixel as 16 bits: the top 5, 6 and 5 bits of red, green and blue.
 */
public final class Rgb565Encoder extends PixelEncoder {
    public Rgb565Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x04;
    }

    @Override
	public final int getSize() {
        return 2 * width * height;
    }

    @Override
    protected final int writeEncodedPixel(byte[] theData, int theIndex, int pixelData) {
        ImageUtils.putChar(theData, (char) toRgb565(pixelData), theIndex);
        return theIndex + 2;
    }

    /** @return the RGB565 value of the colour */
    static int toRgb565(int argb) {
        return ((argb & 0xf80000) >> 8) | ((argb & 0xfc00) >> 5) | ((argb & 0xf8) >> 3);
    }
}

/*
 * Stores only the alpha of each pixel, one byte per pixel, so the data is width × height bytes and
 * each written pixel advances the index by one.
 */
package imageGenerator;

/**
 * Stores the alpha byte of each pixel.
 */
public final class Alpha8Encoder extends PixelEncoder {
    public Alpha8Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x08;
    }

    @Override
	public final int getSize() {
        return width * height;
    }

    @Override
    protected final int writeEncodedPixel(byte[] theData, int theIndex, int pixelData) {
        // The unsigned shift keeps just the alpha byte with no sign bits: 0x80FF0000 gives 0x80.
        theData[theIndex] = (byte) (pixelData >>> 24);
        return theIndex + 1;
    }
}

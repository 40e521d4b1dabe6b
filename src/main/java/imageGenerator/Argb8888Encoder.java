/*
 * Stores each pixel's full 32-bit ARGB value in four bytes, reached through
 * PixelEncoder.writePixel.
 */
package imageGenerator;

public final class Argb8888Encoder extends PixelEncoder {

    public Argb8888Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x02;
    }

    @Override
	public final int getSize() {
        // Four bytes per pixel, so a 10x10 image needs 400 bytes.
        return (4 * 8 * width * height) / 8;
    }

    @Override
    protected final int writeEncodedPixel(byte[] data, int theIndex, int pixelData) {
        ImageUtils.putInt32(data, pixelData, theIndex);
        return theIndex + 4;
    }
}

/*
 * Packs each pixel into one byte, with alpha's top four bits above a four-bit quantized luminance;
 * ImageUtils.fillBuffer calls writePixel to fill the buffer.
 */
package imageGenerator;

/** A greyscale encoder that stores 4 bits of alpha and 4 bits of grey per pixel */
public final class NibbleEncoder extends Encoder implements PixelWriter {
    public NibbleEncoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x10;
    }

    @Override
	protected final boolean testBits(int argb) {
        return ImageUtils.isOpaque((byte)(argb >> 28));
    }

    /** Encode the edited Image to a byte[] */
    @Override
	public final byte[] encodeData(EncodeState theState) {
        return ImageUtils.fillBuffer(this, width, height);
    }

    @Override
	protected final boolean usesPalette() {
        return false;
    }

    @Override
	public final int getSize() {
        // One byte per pixel, so an 8x4 image needs 32 bytes.
        return width * height;
    }

    @Override
    public final int writePixel(byte[] theData, int theIndex, int x, int y) {
        final int pixelData = pixelAt(x, y);

        final int greyValue = (byte) ImageUtils.luminance(pixelData);

        // Masking with 0xF0 after the shift keeps alpha's top four bits in the high nibble, e.g.
        // alpha 0xAB gives 0xA0.
        theData[theIndex] = (byte)((((pixelData >> 24) & 0xF0) | ImageUtils.quantize((byte)greyValue, 4)));

        return theIndex + 1;
    }
}

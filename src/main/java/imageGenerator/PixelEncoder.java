package imageGenerator;

/** An encoder for normal ARGB-based data. Retrieves the data from the input image and translates it into the appropriate format */
public abstract class PixelEncoder extends Encoder implements PixelWriter {

    public PixelEncoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    /** Encode the edited Image to a byte[] */
    @Override
	public final byte[] encodeData(EncodeState theState) {
        // This encoder is the PixelWriter handed over, so each pixel comes from writePixel.
        return ImageUtils.fillBuffer(this, width, height);
    }

    /** Whether the bit depth requested from the generator matches this encoder's type code */
    @Override
	public final boolean usesPalette() {
        // True only when the generator's bit depth equals this encoder's type code, e.g. 0x05 for
        // the ARGB1555 format.
        return ((AbstractImageGenerator)generator).getBitDepth() == getTypeCode();
    }

    @Override
    public final int writePixel(byte[] theData, int theIndex, int x, int y) {
        // The subclass returns the index just past what it wrote, 2 or 4 bytes on.
        return writeEncodedPixel(theData, theIndex, pixelAt(x, y));
    }

    /** Writes the encoded pixel at theIndex and returns the index that follows it */
    protected abstract int writeEncodedPixel(byte[] theData, int theIndex, int rgbaColor);
}

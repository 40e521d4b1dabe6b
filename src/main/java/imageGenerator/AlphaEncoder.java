package imageGenerator;

/**
 * Packs the top 4, 2 or 1 bits of the alpha of each pixel (formats A4, A2 and A1).
 */
public final class AlphaEncoder extends Encoder implements PixelProvider {
    /** The bits kept from each alpha byte. */
    private final int bits;

    public AlphaEncoder(AbstractImageGenerator theGenerator, int theBits) {
        super(theGenerator);
        bits = theBits;
    }

    @Override
	public final int getTypeCode() {
        return bits == 4 ? 0x07 : bits == 2 ? 0x0B : 0x0C;
    }

    @Override
	protected final boolean usesPalette() {
        return false;
    }

    @Override
	protected final boolean testBits(int argb) {
        return alphaBits(argb) == (1 << bits) - 1;
    }

    /** Adjust the header so that it reflects the bit structure right */
    @Override
	public final void writeHeader(byte[] header) {
        super.writeHeader(header);
        ImageUtils.updateHeader(header);
    }

    @Override
	protected final byte[] encodeData(EncodeState theState) {
        return ImageUtils.packPixels(this, width, height, bits);
    }

    @Override
	public final int getPixel(int x, int y) {
        return alphaBits(pixelAt(x, y));
    }

    /** @return the top bits of the alpha of the colour */
    private int alphaBits(int argb) {
        return argb >>> (32 - bits);
    }
}

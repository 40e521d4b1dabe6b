package imageGenerator;

/**
 * Packs the grey level of each pixel of the flattened image on 4, 2 or 1 bits (formats C4, C2
 * and C1).
 */
public final class IndexedEncoder extends FlattenedImage implements PixelProvider {
    /** The bits of a grey level. */
    private final int bits;

    public IndexedEncoder(AbstractImageGenerator theGenerator, int theBits) {
        super(theGenerator);
        bits = theBits;
    }

    @Override
	public final int getTypeCode() {
        return bits == 4 ? 0x0D : bits == 2 ? 0x0E : 0x0F;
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
        return ImageUtils.quantize((byte) ImageUtils.luminance(pixelAt(x, y)), bits);
    }
}

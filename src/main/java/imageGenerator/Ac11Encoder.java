package imageGenerator;

/** A greyscale encoder that packs 1 bit of alpha and 1 bit of grey into each pixel. */
public final class Ac11Encoder extends Encoder implements PixelProvider {
    public Ac11Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x12;
    }

    @Override
	protected final boolean usesPalette() {
        return false;
    }

    @Override
	protected final boolean testBits(int argb) {
        return ImageUtils.isOpaque((byte) (argb >> 31));
    }

    /** Adjust the header so that it reflects the bit structure right */
    @Override
	public final void writeHeader(byte[] header) {
        super.writeHeader(header);
        ImageUtils.updateHeader(header);
    }

    @Override
	protected final byte[] encodeData(EncodeState theState) {
        return ImageUtils.packPixels(this, width, height, 2);
    }

    /** Returns the top alpha bit followed by the luminance quantized to 1 bit */
    @Override
	public final int getPixel(int x, int y) {
        int pixelData = pixelAt(x, y);
        return ((pixelData >>> 30) & 0x2) | ImageUtils.quantize((byte) ImageUtils.luminance(pixelData), 1);
    }
}

package imageGenerator;

/** A greyscale encoder that packs 2 bits of alpha and 2 bits of grey into each pixel. */
public final class PackedEncoder extends Encoder implements PixelProvider {
    public PackedEncoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x11;
    }

    @Override
	protected final boolean usesPalette() {
        return false;
    }

    @Override
	protected final boolean testBits(int argb) {
        // Only the top two bits of the value are passed on, matching the two alpha bits this
        // format keeps.
        return ImageUtils.isOpaque((byte)(argb >> 30));
    }

    /** Adjust the header so that it reflects the bit structure right */
    @Override
	public final void writeHeader(byte[] header) {
        super.writeHeader(header);
        ImageUtils.updateHeader(header);
    }

    /** Encode the edited Image to a byte[] */
    @Override
	public final byte[] encodeData(EncodeState theState) {
        // Four bits per pixel: two of alpha followed by two of grey.
        return ImageUtils.packPixels(this, width, height, 4);
    }

    /** The pixel provider method for {@link ImageUtils#packPixels}; Returns the top 2 alpha bits followed by the luminance quantized to 2 bits */
    @Override
	public final int getPixel(int x, int y) {
        int pixelData = pixelAt(x, y);

        final int greyValue = (byte) ImageUtils.luminance(pixelData);

        // Alpha bits 31-30 land in bits 3-2 (alpha 0xC0 gives 0xC) and the 2-bit grey fills bits
        // 1-0.
        return ((pixelData >> 28) & 0xC) | ImageUtils.quantize((byte)greyValue, 2);
    }
}

package imageGenerator;

/** Encodes pixels as 16 bits: one opacity bit and 5 bits each of red, green and blue */
public final class Argb1555Encoder extends PixelEncoder {
    public Argb1555Encoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x05;
    }

    @Override
	public final int getSize() {
        // Two bytes per pixel; e.g. a 10x10 image needs 200 bytes.
        return (2 * 8 * width * height) / 8;
    }

    @Override
    protected final int writeEncodedPixel(byte[] theData, final int theIndex, int pixelData) {
        final char theColor;
        // Each colour keeps its top 5 bits: full red 0xFF0000 masks to 0xF80000 and shifts to
        // 0x7C00, bits 14-10.
        final boolean isOpaque = ImageUtils.isOpaqueArgb(pixelData);
        // One opacity bit, then the top 5 bits of red, green and blue
        theColor = (char) ((isOpaque ? 0x8000 : 0x0000) |
                        // Red into bits 14-10
                        ((pixelData & 0xf80000) >> 9) |
                        // Green into bits 9-5
                        ((pixelData & 0xf800) >> 6) |
                        // Blue into bits 4-0
                        ((pixelData & 0xf8) >> 3)
                );

        // Put it in raw binary
        ImageUtils.putChar(theData, theColor, theIndex);

        return theIndex + 2;
    }
}

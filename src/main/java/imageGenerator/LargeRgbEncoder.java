package imageGenerator;

/** Paletted encoder whose palette holds 3-byte RGB888 entries (format LRGB888); RGB888 on palette overflow. */
public final class LargeRgbEncoder extends LargeArgbEncoder {

    public LargeRgbEncoder(AbstractImageGenerator theGenerator) {
        super(theGenerator, new Rgb888Encoder(theGenerator), 3);
    }

    @Override
	protected final int exactRgbaToIndexedColor(int rgba) {
        return rgba & 0xffffff;
    }
}

package imageGenerator;

import java.util.HashMap;

/** Paletted encoder whose palette holds 4-byte ARGB8888 entries (format LARGB8888); ARGB8888 on palette overflow. */
public class LargeArgbEncoder extends PaletteEncoder {

    /** The bytes of a palette entry, also written as the palette flag byte. */
    private final int entrySize;

    public LargeArgbEncoder(AbstractImageGenerator theGenerator) {
        this(theGenerator, new Argb8888Encoder(theGenerator), 4);
    }

    /** @param theEntrySize The bytes of a palette entry: 3 or 4. */
    protected LargeArgbEncoder(AbstractImageGenerator theGenerator, PixelEncoder theFallback, int theEntrySize) {
        super(theGenerator, theFallback);
        entrySize = theEntrySize;
    }

    @Override
	protected final byte getFlagByte() {
        return (byte) entrySize;
    }

    @Override
	protected int exactRgbaToIndexedColor(int rgba) {
        return rgba;
    }

    @Override
	protected final byte[] buildPalette(HashMap paletteColors) {
        final int count = paletteColors.size();
        final byte[] palette = new byte[count * entrySize];
        for (int i = 0; i < count; i++) {
            final int color = (Integer) paletteColors.get(i);
            if (entrySize == 4) {
                ImageUtils.putInt32(palette, color, i * 4);
            } else {
                ImageUtils.putInt24(palette, color, i * 3);
            }
        }
        return palette;
    }

    @Override
	protected final int countEntries(byte[] thePalette) {
        return thePalette == null ? 0 : thePalette.length / entrySize;
    }
}

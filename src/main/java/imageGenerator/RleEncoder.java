package imageGenerator;

import java.io.ByteArrayOutputStream;

/**
 * Encodes the RGB565 pixels, line after line, in runs of 16-bit values (format RLE1). The two high
 * bits of the first value of a run give its kind and its 14 low bits the pixel count n: 00 the
 * next value is a colour drawn n times, 01 the next n values are the colours of n pixels, 11 n
 * transparent pixels. The value 0xC000 ends the data.
 */
public final class RleEncoder extends Encoder {
    /** The largest count of a run. */
    private static final int MAX_COUNT = 0x3FFF;

    public RleEncoder(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	public final int getTypeCode() {
        return 0x01;
    }

    @Override
	protected final boolean usesPalette() {
        return false;
    }

    @Override
	protected final byte[] encodeData(EncodeState theState) {
        final int count = width * height;
        final int[] colors = new int[count];
        for (int i = count; --i >= 0; ) {
            final int argb = pixelAt(i % width, i / width);
            // -1 marks a transparent pixel
            colors[i] = testBits(argb) ? Rgb565Encoder.toRgb565(argb) : -1;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < count) {
            final int color = colors[i];
            int n = runLength(colors, i);
            if (color == -1) {
                writeChar(out, 0xC000 | n);
            } else if (n > 1) {
                writeChar(out, n);
                writeChar(out, color);
            } else {
                // Colours alone: until a transparent pixel or two equal colours
                n = 1;
                while (i + n < count && n < MAX_COUNT && colors[i + n] != -1 && runLength(colors, i + n) == 1) {
                    n++;
                }
                writeChar(out, 0x4000 | n);
                for (int k = 0; k < n; k++) {
                    writeChar(out, colors[i + k]);
                }
            }
            i += n;
        }
        writeChar(out, 0xC000);
        return out.toByteArray();
    }

    /** @return the number of equal values from the given index, at most MAX_COUNT */
    private static int runLength(int[] colors, int from) {
        int n = 1;
        while (from + n < colors.length && n < MAX_COUNT && colors[from + n] == colors[from]) {
            n++;
        }
        return n;
    }

    private static void writeChar(ByteArrayOutputStream out, int value) {
        final byte[] buffer = new byte[2];
        ImageUtils.putChar(buffer, (char) value, 0);
        out.write(buffer, 0, 2);
    }
}

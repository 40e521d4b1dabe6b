package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** An intermediate class that manages common functionality for translating RGBA data into paletted output. Contains a PixelEncoder to compute exact colors as a fallback for 'palette overflow' */
public abstract class PaletteEncoder extends Encoder {

    /** Precomputed fallback */
    private final PixelEncoder fallback;

    /** Palette data */
    private byte[] palette;

    /** Set when the image has more than 256 colors, so the fallback is used instead */
    private boolean paletteFull;

    /** If the image width requires a pad nibble at the end of the scanline when using four-bit indices only. */
    private boolean hasPadding;
    
    /** Allocates a new Paletted encoder that uses the provided PixelEncoder as a fallback.
     *  @param theGenerator The generator that creates this encoder.
     *  @param theFallback The fallback encoder. */
    public PaletteEncoder(AbstractImageGenerator theGenerator, PixelEncoder theFallback) {
        super(theGenerator);

        // The fallback gets the same source and encode state, so its output is ready if the
        // palette overflows.
        fallback = theFallback;
        paletteFull = false;
    }



    /** Loads the requested source image, both into this encoder and into the fallback. */
    @Override
	public final boolean setSource(String theName, Classpath[] theSource) {
        // Read the image..
        if (!super.setSource(theName, theSource)) {
            return false;
        }

        // Pass the source to our fallback object...
        fallback.setSource(theName, theSource);

        return true;
    }

    /** For interface-comment see {@link Encoder#getTypeCode()}; This returns the 4-bit or the 8-bit indexed type */
    @Override
	public final int getTypeCode() {
        // Indexed palette data, either 4 or 8 bit...
        if (fitsFourBits()) {
            // 0x09 for at most 16 entries with 4-bit indices, 0x0A for 8-bit indices.
            return 0x09;
        }
        return 0x0A;
    }

    @Override
	public final boolean usesPalette() {
        return false;
    }


    /** For interface-comment see {@link Encoder#getHeaderSize}. Adds the flag and palette size bytes, unless the fallback is used. */
    @Override
	public final int getHeaderSize() {
        // After an overflow the header is the fallback's; otherwise two bytes follow the base
        // header: the flag byte at 6 and the entry count at 7.
        if (paletteFull) {
            return fallback.getHeaderSize();
        }
        return super.getHeaderSize() + 1 + 1;
    }


    /** For interface-comment see {@link Encoder#writeHeader}.<br>
     *  This method adds a PaletteFlags byte and the palette size to the header. */
    @Override
    public final void writeHeader(byte[] header) {
        if (paletteFull) {
            fallback.writeHeader(header);
            return;
        }
        super.writeHeader(header);
        header[6] = getFlagByte();
        // Stored as count minus one so 256 entries fit in a byte: 256 is written as 255, 1 as 0.
        header[7] = (byte)(countEntries(palette) - 1);
        // With 4-bit indices an odd scanline carries a pad nibble; the stored dimension grows by
        // one to include it (5 is written as 6) and bit 7 of header[5] marks it.
        if (fitsFourBits() && hasPadding) {
            if (BitPacker.usesWidthFirst()) {
                ImageUtils.putChar(header, (char)(width + 1), 0);
            } else {
                ImageUtils.putChar(header, (char)(height + 1), 2);
            }
            header[5] |= (1 << 7);
        }
    }



    /** Encode the edited Image to a byte[] */
    @Override
	public final byte[] encodeData(EncodeState theState) {
        // Encode a direct calc representation for fallback
        fallback.encode(theState);

        // First, we locally cache the maximum storage values we'll require
        final int imageWidth = this.width;
        final int imageHeight = this.height;
        int paletteBufferIndex = 0;
        int reassemblyDataIndex = 0;
        int paletteCount = 0;
        
        // Generate an ARGB->Palette-N lookup table.
        int walkerX, walkerY;
        // Scanlines of 4-bit indices are rounded up to a whole byte
        final int scanlineLength = ImageUtils.selectByColumnOrder(imageWidth, imageHeight);
        // Both follow the same order as the pixel coordinate picks below.
        final int scanlineCount = ImageUtils.selectByColumnOrder(imageHeight, imageWidth);
        // Rounded up to even so each scanline ends on a byte boundary: 5 becomes 6, 6 stays 6.
        final int paddedScanlineLength = (scanlineLength + 1) & (~1);
        // Two 4-bit indices per byte: 3 scanlines of 5 pixels take 3*6*4/8 = 9 bytes.
        final byte[] paletteBufferData = new byte[(scanlineCount * paddedScanlineLength * 4) / 8];
        // One byte per index, used when more than 16 colours appear.
        final byte[] reassemblyData = new byte[(imageWidth * imageHeight * 8) / 8];

        // True exactly when the scanline length is odd.
        hasPadding = (paddedScanlineLength - scanlineLength) == 1;
        
        // Construct the palette; Indexed by int (Java Color), containing byte indexes (paletted data).
        final HashMap colorToIndex = new HashMap(256);  
        // indexToColor keeps first-seen order for buildPalette; colorToIndex maps each colour back
        // to its index.
        final HashMap indexToColor = new HashMap(256);
        int encodedColor;

        for (walkerX = 0; walkerX < scanlineCount; walkerX++) {
            for (walkerY = 0; walkerY < scanlineLength; walkerY++) {
                // The parity of the position in the scanline decides which half of the byte receives the index.
                final int pixelX = ImageUtils.selectByColumnOrder(walkerY, walkerX);
                // Translate the pixel into the color used for palette lookup
                encodedColor = exactRgbaToIndexedColor(pixelAt(pixelX, ImageUtils.selectByColumnOrder(walkerX, walkerY)));

                // Colours are numbered in first-seen order. The 257th distinct colour abandons the
                // palette, and paletteFull then routes header, length and output to the fallback
                // encoded above.
                final Byte cachedEncodedColor;

                if ((cachedEncodedColor = (Byte) colorToIndex.get(encodedColor)) != null) {
                    // Reassemble the index into the array
                    reassemblyData[reassemblyDataIndex++] = cachedEncodedColor.byteValue();

                    // Place in the next nibble
                    paletteBufferIndex = injectFourBits(cachedEncodedColor.byteValue(), paletteBufferData, paletteBufferIndex, walkerY);
                } else {
                    // Get the index of the new color; Set the two lookup entries, then increment the counter
                    if (paletteCount >= 256) {
                        // Lookup table overflow; We cannot paletize the image, giving up!
                        paletteFull = true;

                        // Return the un-paletted fallback data buffer
                        return fallback.encodedData;
                    }

                    // Save it...
                    indexToColor.put(paletteCount, encodedColor);
                    // Indices 128-255 are stored as negative bytes; byteValue returns the same
                    // bits.
                    colorToIndex.put(encodedColor, (byte)paletteCount);
                    // Reassemble the index into the array
                    reassemblyData[reassemblyDataIndex++] = (byte)paletteCount;

                    // Place in the next nibble...
                    paletteBufferIndex = injectFourBits((byte)paletteCount, paletteBufferData, paletteBufferIndex, walkerY);
                    paletteCount++;
                }
            }
            // Skip the pad nibble at the end of an odd-length scanline
            if (paddedScanlineLength != scanlineLength) {
                // After an odd-length scanline the last byte holds only a low nibble and the index
                // has not moved; stepping it leaves the high nibble zero as padding, so 5 pixels
                // use 3 bytes.
                paletteBufferIndex++;
            }
        }

        // Create the palette
        palette = buildPalette(indexToColor);

        // fitsFourBits now reads the palette just built; with more than 16 entries only
        // reassemblyData holds the full indices.
        return fitsFourBits() ? paletteBufferData : reassemblyData;
    }


    /** For interface-comment see {@link Encoder#writeData}. Writes the palette followed by the encoded data, or delegates to the fallback. */
    @Override
    public final void writeData(FileOutputStream theOutput) throws IOException {
        // The palette bytes precede the index data; after an overflow only the fallback's output
        // is written.
        if (paletteFull) {
            fallback.writeData(theOutput);
        } else {
            // Write the palette
            theOutput.write(palette);
            theOutput.write(encodedData);
        }
    }

    /** Returns the palette flag byte for this Encoder. */
    protected abstract byte getFlagByte();

    /** Returns the palettized color value for the passed RGBA color. */
    protected abstract int exactRgbaToIndexedColor(int rgba);

    /** Builds the correct format palette from the HashMap holding the colors */
    protected abstract byte[] buildPalette(HashMap paletteColors);

    /** Returns the palette size */
    protected abstract int countEntries(byte[] thePalette);

    /** Injects a 'nibble', which is a 4-bit memory block, into a byte array: an odd position ORs it into the upper
     *  half of the byte, an even position overwrites the byte with it in the lower half.
     *  @param nibbleToAdd The value to inject; Only its lower four bits are used.
     *  @param byteArray The array to put the source nibble in.
     *  @param nibbleArrayOffset The byte offset in byteArray to write to.
     *  @param nibbleOffset The pixel position: 0 = write even, 1 = write odd. Determines whether
     *         nibbleToAdd is bit-shifted left or not.
     *  @return nibbleArrayOffset + (nibbleOffset & 1).
     */
    private static int injectFourBits(byte nibbleToAdd, byte[] byteArray, int nibbleArrayOffset, int nibbleOffset) {
        // An odd position ORs into the high half and advances; an even one overwrites the whole
        // byte, so a byte's even nibble must be written before its odd one.
        if ((nibbleOffset & 1) == 1) {
            //write odd
            byteArray[nibbleArrayOffset++] |= (byte) ((nibbleToAdd & 0x0F) << 4);
        } else {
            //write even
            byteArray[nibbleArrayOffset] = (byte) (nibbleToAdd & 0x0F);
        }
        // The offset of the byte to write next.
        return nibbleArrayOffset;
    }

    /** Determines if the palette is 16 elements (or fewer) and thus fits into the 4 bits available in a byte.
     *  @return {@code true} if this elements in the current palette do fit. */
    private boolean fitsFourBits() {
        // Indices 0-15 fit in four bits.
        if (countEntries(palette) <= 16) {
            return true;
        }
        return false;
    }

}

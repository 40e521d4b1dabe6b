package com.fenreren.generator.image.factory;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

public class PackedPixelImageFactory extends FormattedImageFactory
{
    /**
     * The depth in bits of the image.
     */
    public final int bpp;
    
    /*
     * Derived from the depth
     */
    public final int shift;
    public final int nbPixels;
    public final int pixelsMask;
    
    public final boolean isXY;

    public PackedPixelImageFactory(GenericDisplayExtension extension, boolean isBigEndian, int bpp, boolean isXYCoordinate)
    {
        super(extension, isBigEndian);
        
        this.bpp = bpp;
        this.isXY = isXYCoordinate;
        
        // Shift is log2 of pixels per byte, correct only for bpp 1, 2 and 4; e.g. bpp 4 gives
        // nbPixels 2, shift 1, pixelsMask 0xF.
        this.shift = bpp == 1 ? 3 : (bpp == 2 ? 2 : 1); // divide by 8, 4 or 2
        this.nbPixels = 8 / bpp;
        this.pixelsMask = (1 << bpp) - 1;
    }

    @Override
    public void drawBitmapPixel(byte[] bitmapArray, int x, int y, int width, int height, int argb, int imageBPP)
    {
        /**
         * The offset between two lines: the width in case of XY, else the height
         * rounded up to a multiple of <code>nbPixels</code>, counted in bytes.
         */
        final int pixelCount = rowByteOffset(width, height);
        final int pos = byteOffsetOf(x, y, pixelCount);
        // Neighbouring pixels share this byte, so it is read, merged and written back.
        final int old = bitmapArray[pos];
        // Packing within a byte always follows y, in both layouts; e.g. bpp 2, y 5 gives (5 % 4) *
        // 2 = 2.
        final int shift = pixelBitShift(y);
        final int color = getColor(argb, imageBPP);
        bitmapArray[pos] = packPixel((byte) old, shift, color);
    }

    @Override
    public int getBPP()
    {
        return bpp;
    }

    @Override
    public byte[] getBitmapArray(int width, int height, int imageBPP)
    {
        // Height is rounded up to whole bytes; e.g. bpp 1, width 3, height 10 gives 3 * 16 * 1 / 8
        // = 6 bytes.
        return new byte[(width * alignToPixels(height) * bpp) >>> 3];
    }

    @Override
    public int getColor(int rgb, int imageBPP)
    {
        // Keeps only the low bpp bits, so a packed pixel never spills into its neighbours.
        return ((GenericDisplayExtension) extension).convertRGBColorToDisplayColor(rgb) & pixelsMask;
    }

    private int selectCoord(int x, int y)
    {
        return isXY ? x : y;
    }

    /**
     * The offset between two lines of the image.
     * 
     * @param x
     *            width
     * @param y
     *            height
     * @return if {@code isXY} true : {@code width} else : {@code (height+nbPixels-1)/nbPixels}
     */
    private int rowByteOffset(int x, int y)
    {
        // Both layouts address width * alignedHeight / nbPixels bytes, matching getBitmapArray.
        return selectCoord(x, alignToPixels(y) >>> shift);
    }

    /**
     * The bitshift of a pixel in a byte.
     * 
     * @param y
     * @return {@code (y%nbPixels)*bpp}
     */
    private int pixelBitShift(int y)
    {
        return (y & (nbPixels - 1)) << (3 - shift);
    }

    /**
     * Round a value to next nbPixels multiple.
     * 
     * @param value
     * @return {@code (value + (nbPixels - 1) & ~(nbPixels - 1))}
     */
    private int alignToPixels(int value)
    {
        // The mask trick relies on nbPixels being a power of two; e.g. nbPixels 4, value 10 gives
        // 12.
        return (value + (nbPixels - 1)) & ~(nbPixels - 1);
    }
    
    private int pixelsToBytes(int pixels)
    {
        return pixels >>> shift;
    }

    /**
     * The array's index of a pixel.
     * 
     * @param x
     *            width
     * @param y
     *            height
     * @param rowByteOffset
     *            offset between two lines of the image.
     * @return the index of a pixel in a lined image.
     */
    private int byteOffsetOf(int x, int y, int rowByteOffset)
    {
        return linearOffset(x, pixelsToBytes(y), rowByteOffset);
    }

    private int linearOffset(int x, int y, int rowByteOffset)
    {
        // XY stores byte rows of width bytes; otherwise each column holds alignedHeight / nbPixels
        // bytes.
        return selectCoord(x + y * rowByteOffset, y + x * rowByteOffset);
    }

    private byte packPixel(byte previousValue, int shift, int value)
    {
        // Shift the value if we are in packed mode
        if (bpp == 2 || bpp == 4)
        {
            // At 1 bpp the value stays unshifted because mergeBits only compares it to pixelsMask.
            value = value << shift;
        }
        int mask = pixelsMask << shift;
        return mergeBits(previousValue, mask, value);
    }

    private byte mergeBits(byte old, int mask, int value)
    {
        if (bpp == 2 || bpp == 4)
        {
            return (byte) ((old & ~mask) | (value));
        }
        else
        {
            // At 1 bpp a value of 1 sets the pixel bit and 0 clears it.
            return (byte) ((value == pixelsMask) ? (old | mask) : (old & ~mask));
        }
    }
}

/*
 * Lays out 16-bit display bitmaps, row after row when isXY is set and column after column
 * otherwise, padding each line to an even pixel count. Colors go through the 16-bit extension and
 * are stored two bytes per pixel in the factory's byte order. For format 1 it supplies an RLE
 * image in row mode and an alpha image in column mode, and leaves other formats to the generic
 * build.
 */
package com.fenreren.generator.image.factory;

import com.fenreren.generator.ByteArrays;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.image.format.AlphaImage;
import com.fenreren.generator.image.format.RleImage;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.microej.microui.image.GenericDisplay16Extension;

public class Display16ImageFactory extends FormattedImageFactory
{
    public final boolean isXY;
    
    public Display16ImageFactory(GenericDisplay16Extension extension, boolean isBigEndian, boolean isXYCoordinate)
    {
        super(extension, isBigEndian);
        this.isXY = isXYCoordinate;
    }   

    @Override
    public void drawBitmapPixel(byte[] bitmapArray, int x, int y, int width, int height, int argb, int imageBPP)
    {
        int ind;
        int multiplesOf2;

        if (isXY)
        {
            // Example: width 5 pads to 6, so pixel (2, 1) at 16 bpp lands at byte (2 + 1 * 6) * 2
            // = 16.
            multiplesOf2 = (width + 1) & ~1;
            ind = scaleByDepth((x + y * multiplesOf2), imageBPP);
        }
        else
        {
            multiplesOf2 = (height + 1) & ~1;
            // Columns are padded to an even height, and the index is x * paddedHeight + y before
            // scaling to bytes.
            ind = scaleByDepth((x * multiplesOf2 + y), imageBPP);
        }
        ByteArrays.setChar(bitmapArray, (char) getColor(argb, imageBPP), ind, isBigEndian);
    }

    @Override
    public int getBPP()
    {
        return 16;
    }

    @Override
    public byte[] getBitmapArray(int width, int height, int imageBPP)
    {
        byte[] byteArray;
        if (isXY)
        {
            // Example: width 5, height 3, imageBPP 16 gives 6 * 3 * 2 = 36 bytes.
            byteArray = new byte[scaleByDepth(((width + 1) & ~1) * height, imageBPP)];
        }
        else
        {
            // Same padding as drawBitmapPixel, so every index it computes falls inside this array.
            byteArray = new byte[scaleByDepth(((height + 1) & ~1) * width, imageBPP)];
        }
        return byteArray;
    }

    @Override
    public int getColor(int rgb, int imageBPP)
    {
        // imageBPP plays no part here; the color comes only from the extension's conversion.
        return ((GenericDisplay16Extension) extension).convertRGBColorToDisplayColor(rgb);
    }
    
    @Override
    public AbstractImage createImage(ListResource resource, int format)
    {
       if (format == 1)
       {
           if (this.isXY)
           {
               return new RleImage(this);
           }
           else
           {
               // Alpha only
               resource.getParameters()[ALPHA] = "2";
               return new AlphaImage(this);
           }
       }
       // Null makes the caller fall back to its generic build for this format.
       return null;
    }

    /**
     * Turns a pixel count into a byte count: unchanged up to 8 bpp, doubled from 9 to 16, and
     * quadrupled above 16, so 10 pixels at 24 bpp give 40.
     */
    private int scaleByDepth(int n, int imageBPP)
    {
        if (imageBPP > 8)
        {
            n *= 2;
        }
        if (imageBPP > 16)
        {
            n *= 2;
        }
        return n;
    }
}

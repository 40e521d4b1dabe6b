package com.fenreren.generator.image.factory;

import com.fenreren.generator.image.error.ImageError;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.image.format.AlphaImage;
import com.fenreren.generator.image.format.ImageFormat;
import com.fenreren.generator.image.model.alpha.AlphaCapable;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.microej.microui.image.GenericDisplayExtension;

import java.util.Vector;

/**
 * Base for factories that encode pixels themselves; the parameters are path, format and alpha, in
 * that order.
 */
public abstract class FormattedImageFactory extends ImageFactory
{
    public static final int PATH = 0;
    public static final int FORMAT = 1;
    public static final int ALPHA = 2;

    private static final int PARAMETER_COUNT = ALPHA + 1;

    /**
     * Must be set through setInvalidFormats before createImage, which reads its length.
     */
    private int[] invalidFormats;

    public FormattedImageFactory(GenericDisplayExtension extension, boolean isBigEndian)
    {
        super(extension, isBigEndian);
    }

    /**
     * Set the invalid formats for this screen
     * 
     * @param formats
     *            ":" separated formats
     */
    public void setInvalidFormats(String formats)
    {
        if (formats == null)
        {
            this.invalidFormats = new int[0];
        }
        else
        {
            formats = formats.trim();
            int length = formats.length();
            if (length == 0)
            {
                this.invalidFormats = new int[0];
            }
            else
            {
                // Stripping a leading ':' and ensuring a trailing one makes every token end at a
                // ':'; e.g. "A::B" becomes "A::B:", giving A, an empty token that is skipped, and
                // B.
                if (formats.charAt(0) == ':')
                {
                    formats = formats.substring(1);
                }
                length = formats.length();
                if (formats.charAt(length - 1) != ':')
                {
                    formats += ':';
                }
                int from = 0;
                int to = formats.indexOf(':', from);
                Vector<String> all = new Vector<>();
                while (to != -1)
                {
                    String format = formats.substring(from, to).trim();
                    if (format.length() > 0)
                    {
                        all.add(format);
                    }
                    from = to + 1;
                    to = formats.indexOf(':', from);
                }
                int[] tmpFormats = new int[all.size()];
                length = 0;
                int format;
                for (String trimmedf : all)
                {
                    // Names the lookup does not recognise come back as the -4 fallback and are
                    // dropped.
                    format = ImageFormat.getFormatIndentifier(trimmedf, -4);
                    if (format != -4)
                    {
                        tmpFormats[length++] = format;
                    }
                }
                // Shrinks the array to the recognised formats only.
                System.arraycopy(tmpFormats, 0, this.invalidFormats = new int[length], 0, length);
            }
        }
    }

    @Override
    public AbstractImage createImage(ListResource resource)
    {
        String[] parameters = resource.getParameters();
        GeneratorError[] errors = resource.getErrors();
        String[] classpath = resource.getClasspath();
        ErrorDumper errorCollector = resource.getHandler();

        // Normalize array size
        if (parameters.length < PARAMETER_COUNT)
        {
            String[] normalized = new String[PARAMETER_COUNT];
            System.arraycopy(parameters, 0, normalized, 0, parameters.length);
            parameters = normalized;
            resource.setParameters(parameters);
        }
        if (errors.length < PARAMETER_COUNT)
        {
            GeneratorError[] normalized = new GeneratorError[PARAMETER_COUNT];
            System.arraycopy(errors, 0, normalized, 0, errors.length);
            errors = normalized;
        }

        // Normalize format, alpha
        if (parameters[FORMAT] == null)
        {
            // A missing format becomes "" and borrows the path's error report, so its errors point
            // at the path.
            parameters[FORMAT] = "";
            errors[FORMAT] = errors[PATH];
        }
        if (parameters[ALPHA] == null)
        {
            // Alpha stays null, meaning none was requested, but its errors point at the format.
            errors[ALPHA] = errors[FORMAT];
        }
        // Look-up for format
        int format = ImageFormat.getFormatIndentifier(parameters[FORMAT], getDefaultFormat());
        // -4 marks a format name the lookup could not resolve.
        if (format == -4)
        {
            errorCollector.add(((ImageError) errors[FORMAT]).invalidImageFormat());
        }
        else
        {
            boolean outputReported = false;
            // Verify the existence of a forbidden format
            {
                int i = invalidFormats.length;
                // Order does not matter; the first match reports once and stops.
                while (--i >= 0)
                {
                    if (invalidFormats[i] == format)
                    {
                        errorCollector.add(((ImageError) errors[FORMAT]).invalidImageFormatForScreen());
                        outputReported = true;
                        break;
                    }
                }
            }
            // Then look for image creation
            if (!outputReported)
            {
                if (canManageFormat(format))
                {
                    // Call specialized format build
                    AbstractImage image = createImage(resource, format);
                    if (image == null)
                    {
                        // Call generic format build
                        switch (format)
                        {
                            // Formats -3 and -2 force alpha level 2 or 0 and override any user
                            // value.
                            case -3:
                                image = new AlphaImage(this);
                                parameters[ALPHA] = "2";
                                break;
                            case -2:
                                image = new AlphaImage(this);
                                parameters[ALPHA] = "0";
                                break;
                            // The default format keeps whatever alpha the user gave.
                            case 0:
                                image = new AlphaImage(this);
                                break;
                            default:
                                errorCollector.add(((ImageError) errors[FORMAT]).invalidImageFormat());
                                outputReported = true;
                                break;
                        }
                    }
                    if (!outputReported)
                    {
                        // The path is loaded only once the format has been accepted.
                        if (image.setImage(parameters[PATH], classpath))
                        {
                            // Look-up for alpha
                            String alpha = parameters[ALPHA];
                            if (alpha != null)
                            {
                                if (image instanceof AlphaCapable)
                                {
                                    int alphaLevel;
                                    try
                                    {
                                        alphaLevel = Integer.parseInt(alpha);
                                        // Accepts 0 to 255 inclusive; a non-numeric value is
                                        // caught below and reported the same way.
                                        if (alphaLevel < 0 || alphaLevel > 255)
                                        {
                                            errorCollector.add(((ImageError) errors[ALPHA]).invalidImageAlpha());
                                            return null;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        errorCollector.add(((ImageError) errors[ALPHA]).invalidImageAlpha());
                                        return null;
                                    }
                                    // A false result leaves the image unused and the method
                                    // returns null.
                                    if (!((AlphaCapable) image).setAlphaLevel(alphaLevel))
                                    {
                                        errorCollector.add(((ImageError) errors[ALPHA]).incompatibleImageAlpha());
                                    }
                                    else
                                    {
                                        return image;
                                    }
                                }
                                else
                                {
                                    // warn that alpha is useless
                                    errorCollector.add(((ImageError) errors[ALPHA]).uselessAttribute());
                                    // An alpha given for an image that cannot take it only warns,
                                    // and the image is still returned.
                                    return image;
                                }
                            }
                            else
                            {
                                return image;
                            }
                        }
                        else
                        {
                            errorCollector.add(errors[PATH].invalidResourcePath());
                        }
                    }
                }
                else
                {
                    errorCollector.add(((ImageError) errors[FORMAT]).invalidImageFormatForScreen());
                }
            }
        }
        // Every path reaching here has added exactly one error.
        return null;
    }

    /**
     * Get the appropriate BPP for the factory
     * 
     * @return The BPP the factory produce
     */
    public abstract int getBPP();

    /**
     * Create a bitmap array from parameters
     * 
     * @param width
     *            width
     * @param height
     *            height
     * @param imageBPP
     *            the depth in bit-per-pixel of the image
     * @return a bitmap array from parameters
     */
    public abstract byte[] getBitmapArray(int width, int height, int imageBPP);

    /**
     * Draw a colored pixel at the designed position and scale
     * 
     * @param bitmapArray
     *            the array holding the pixel table
     * @param x
     *            x coordinate
     * @param y
     *            y coordinate
     * @param width
     *            total width
     * @param height
     *            total height
     * @param argb
     *            the RGB color of the pixel
     * @param imageBPP
     *            the depth in bit-per-pixel of the image
     */
    public abstract void drawBitmapPixel(byte[] bitmapArray, int x, int y, int width, int height, int argb, int imageBPP);

    /**
     * Compute the Display Color from an RGB value
     * 
     * @param rgb
     *            the RGB value
     * @param imageBPP
     *            the depth in bit-per-pixel of the image
     * @return The corresponding display color
     */
    public abstract int getColor(int rgb, int imageBPP);

    /**
     * Return the default format
     * 
     * @return {@code 0}
     */
    public int getDefaultFormat()
    {
        // Passed as the fallback to the format lookup; subclasses may override it.
        return 0;
    }

    /**
     * Check if the factory can produce image in this format
     * 
     * @param format
     * @return always return true
     */
    public boolean canManageFormat(int format)
    {
        // Subclasses override this to reject formats, which is reported as invalid for this
        // screen.
        return true;
    }

    /**
     * Specialized image create for a format
     * 
     * @param resource
     *            the resource
     * @param format
     *            the guessed format
     * @return the image in the desired format (null if must the same as default)
     */
    public AbstractImage createImage(ListResource resource, int format)
    {
        // Null selects the generic build in createImage(ListResource).
        return null;
    }

}

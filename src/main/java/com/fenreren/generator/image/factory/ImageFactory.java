package com.fenreren.generator.image.factory;

import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Abstract factory to generate an image instance and his bitmap encoding from a resource.
 */
public abstract class ImageFactory
{
    /**
     * The screen/display extension.
     */
    public final DisplayExtension extension;
    /**
     * Set to <code>true</code> if the endianness of the platform is big-endian.
     */
    public final boolean isBigEndian;

    /**
     * Contructor.
     * 
     * @param extension
     *            the extension implementation handling the screen.
     * @param isBigEndian
     *            Set to <code>true</code> if the endianness of the platform is big-endian.
     */
    public ImageFactory(DisplayExtension extension, boolean isBigEndian)
    {
        // Subclass constructors take a narrower extension type, and their casts of this field rely
        // on it.
        this.extension = extension;
        // Sets the byte order of multi-byte pixels that subclasses write, such as 16-bit colors.
        this.isBigEndian = isBigEndian;
    }

    /**
     * Returns the corresponding image for the {@link ListResource} and null when no corresponding image has been found.
     * <p>
     * This abstract method requires an implementation handling the creation of the corresponding image (see
     * {@code GenericDisplayExtension} and {@code GenericDisplay16Extension}).
     * <p>
     * The image creation fill the errors handler collector {@code handler} with related error in case of failure.
     * 
     * @param resource
     *            the resource
     * @return The corresponding image of the resource (null on error)
     */
    public abstract AbstractImage createImage(ListResource resource);
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 1 bit(s) per pixel.
 */
public interface GenericDisplay1Extension extends GenericDisplayExtension {
}

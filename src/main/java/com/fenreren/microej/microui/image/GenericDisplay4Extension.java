package com.fenreren.microej.microui.image;

/**
 * A generic screen of 4 bit(s) per pixel.
 */
public interface GenericDisplay4Extension extends GenericDisplayExtension {
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 16 bit(s) per pixel.
 */
public interface GenericDisplay16Extension extends GenericDisplayExtension {
}

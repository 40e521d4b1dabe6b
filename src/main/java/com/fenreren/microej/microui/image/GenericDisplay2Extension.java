package com.fenreren.microej.microui.image;

/**
 * A generic screen of 2 bit(s) per pixel.
 */
public interface GenericDisplay2Extension extends GenericDisplayExtension {
}

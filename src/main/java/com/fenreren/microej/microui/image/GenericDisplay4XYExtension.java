package com.fenreren.microej.microui.image;

/**
 * A generic screen of 4 bit(s) per pixel whose pixels follow each other along a line.
 */
public interface GenericDisplay4XYExtension extends GenericDisplay4Extension {
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 16 bit(s) per pixel whose pixels follow each other along a line.
 */
public interface GenericDisplay16XYExtension extends GenericDisplay16Extension {
}

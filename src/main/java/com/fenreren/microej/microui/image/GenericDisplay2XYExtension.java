package com.fenreren.microej.microui.image;

/**
 * A generic screen of 2 bit(s) per pixel whose pixels follow each other along a line.
 */
public interface GenericDisplay2XYExtension extends GenericDisplay2Extension {
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 1 bit(s) per pixel whose pixels follow each other along a line.
 */
public interface GenericDisplay1XYExtension extends GenericDisplay1Extension {
}

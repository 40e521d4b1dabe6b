package com.fenreren.microej.microui.image;

/**
 * A generic screen of 4 bit(s) per pixel whose pixels follow each other along a column.
 */
public interface GenericDisplay4YXExtension extends GenericDisplay4Extension {
}

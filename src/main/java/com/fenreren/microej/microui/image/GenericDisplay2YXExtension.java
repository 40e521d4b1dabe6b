package com.fenreren.microej.microui.image;

/**
 * A generic screen of 2 bit(s) per pixel whose pixels follow each other along a column.
 */
public interface GenericDisplay2YXExtension extends GenericDisplay2Extension {
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 1 bit(s) per pixel whose pixels follow each other along a column.
 */
public interface GenericDisplay1YXExtension extends GenericDisplay1Extension {
}

package com.fenreren.microej.microui.image;

/**
 * A generic screen of 16 bit(s) per pixel whose pixels follow each other along a column.
 */
public interface GenericDisplay16YXExtension extends GenericDisplay16Extension {
}

package com.fenreren.graphics;

/**
 * An image of an offscreen surface.
 */
public interface Image {
}

package com.fenreren.graphics;

/**
 * A font of an offscreen surface.
 */
public interface Font {
}

/*
 * Stand-in for a platform's screen plug-in: a 16-bit screen whose pixels follow each other along
 * the lines, in RGB565. The real plug-ins ship with the platforms; this one lets the image
 * generators run. Its declaration is stubs/display16/microuiGeneratorExtensionFactory.properties.
 */
package com.fenreren.microui.generators.extension;

import com.fenreren.microej.microui.image.GenericDisplay16XYExtension;

/**
 * A 16-bit RGB565 screen.
 */
public class MicroUIGeneratorExtensionDisplay16 implements GenericDisplay16XYExtension {

	@Override
	public int convertRGBColorToDisplayColor(int rgb) {
		return ((rgb & 0xF80000) >> 8) | ((rgb & 0xFC00) >> 5) | ((rgb & 0xF8) >> 3);
	}
}

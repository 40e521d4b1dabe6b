package com.fenreren.microui.generators.extension;

import com.fenreren.microej.microui.image.GenericDisplay16XYExtension;

/** A screen plug-in of the tests that is not the main screen. */
public class MicroUIGeneratorExtensionSecondScreen implements GenericDisplay16XYExtension {
	@Override
	public int getID() {
		return 1;
	}

	@Override
	public int convertRGBColorToDisplayColor(int rgb) {
		return rgb;
	}
}

package com.fenreren.microej.microui.image;

/**
 * A screen whose pixels the generators encode from the colour conversion it gives.
 */
public interface GenericDisplayExtension extends DisplayExtension {

	/**
	 * @param rgb a colour 0xAARRGGBB
	 * @return the pixel value the screen stores for it
	 */
	int convertRGBColorToDisplayColor(int rgb);
}

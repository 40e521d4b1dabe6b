package com.fenreren.microej.microui.image;

import java.awt.image.BufferedImage;

/**
 * A screen that encodes the images itself.
 */
public interface CustomDisplayExtension extends DisplayExtension {

	/**
	 * @return whether the image of the given list parameters can be encoded
	 */
	boolean canEncodeImage(String path, String[] parameters);

	/**
	 * @return the encoded image, or null when it cannot be encoded
	 */
	byte[] encodeImage(BufferedImage image, String[] parameters);
}

/*
 * Stand-in for a platform's screen plug-in: a custom screen that encodes the images itself. The
 * real plug-ins ship with the platforms; this one lets the image generators run. Its declaration
 * is stubs/custom/microuiGeneratorExtensionFactory.properties.
 */
package com.fenreren.microui.generators.extension;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

import java.awt.image.BufferedImage;

/**
 * A custom screen: it takes PNG images only, and stores each pixel as its ARGB value, big-endian,
 * line after line.
 */
public class MicroUIGeneratorExtensionCustom implements CustomDisplayExtension {

	@Override
	public boolean canEncodeImage(String path, String[] parameters) {
		return path.toLowerCase().endsWith(".png");
	}

	@Override
	public byte[] encodeImage(BufferedImage image, String[] parameters) {
		int width = image.getWidth(), height = image.getHeight();
		byte[] data = new byte[4 * width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y), offset = 4 * (x + y * width);
				for (int i = 0; i < 4; i++) {
					data[offset + i] = (byte) (argb >>> (24 - 8 * i));
				}
			}
		}
		return data;
	}
}

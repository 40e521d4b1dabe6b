package com.fenreren.microej.microui.image;

/**
 * A screen of the platform, as its plug-in describes it to the image generators.
 */
public interface DisplayExtension {

	/**
	 * @return the screen identifier; 0 is the main screen
	 */
	default int getID() {
		return 0;
	}
}

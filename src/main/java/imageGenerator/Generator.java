package imageGenerator;

import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Image generator super contract.
 */
public abstract class Generator {
	/**
	 * The properties of the display.
	 */
	public final DisplayExtension displayExtension;
	
	/**
	 * Stores the properties.
	 * The properties shall be checked by subclasses.
	 * @param properties The properties.
	 */
	public Generator(DisplayExtension properties) {
		// The extension is stored unchecked. Subclasses cast it to their own type, so a wrong type
		// fails with ClassCastException on first use.
		this.displayExtension = properties;
	}

	/**
	 * Creates the encoder. It shall perform necessary tasks
	 * in order to choose the right encoder.
	 */
	public abstract ImageEncoder generate(Resource spec);
}

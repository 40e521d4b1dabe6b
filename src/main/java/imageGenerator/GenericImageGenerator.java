package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * Generates images with respect to the generic display properties.
 */
public class GenericImageGenerator extends AbstractImageGenerator {
	/**
	 * Creates the generator that handles the generic display properties.
	 * @param extension The properties.
	 */
	public GenericImageGenerator(GenericDisplayExtension extension) {
		super(extension);
	}

	@Override
	protected BaseImageEncoder createEncoder() {
		// The DISPLAY format on a generic display is always encoded by ArgbEncoder.
		return new ArgbEncoder(this);
	}

	@Override
	public final int getBitDepth() {
		return 0;
	}
	
	public int toDisplayColor(int argbColor) {
		// The cast matches the GenericDisplayExtension type that the constructor takes.
		return ((GenericDisplayExtension) displayExtension).convertRGBColorToDisplayColor(argbColor);
	}
}

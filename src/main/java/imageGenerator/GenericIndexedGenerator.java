package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * Generates images with 3bpp output. 
 */
public final class GenericIndexedGenerator extends GenericImageGenerator {
	/**
	 * @see GenericImageGenerator#GenericImageGenerator(GenericDisplayExtension)
	 */
	public GenericIndexedGenerator(GenericDisplayExtension extension) {
		super(extension);
	}

	@Override
	protected final BaseImageEncoder createEncoder() {
		// The generator is passed twice. PackedPixelEncoder casts its generator field back to
		// GenericIndexedGenerator when converting colors.
		return new PackedPixelEncoder(this, this);
	}
	
	/**
	 * Returns a display color (3bpp) with respect to the display format.
	 * @param argb The ARGB color.
	 * @return A display color in the 0 to 7 range with respect to the display format.
	 */
	@Override
	public final int toDisplayColor(int argb) {
		// Only the low three bits are kept, so a display color of 0x2D gives 5.
		return super.toDisplayColor(argb) & 0x7;
	}
}

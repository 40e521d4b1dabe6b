package imageGenerator;

import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Generates images with respect to the <code>bits/pixel</code> property.
 */
public final class BitDepthGenerator extends AbstractImageGenerator {
	/**
	 * Creates the generator that handles the <code>bits/pixel</code> property.
	 * @param extension The properties.
	 */
	public BitDepthGenerator(DisplayExtension extension) {
		super(extension);
	}

	@Override
	public final int getBitDepth() {
		// The extension must be a BitDepthExtension, otherwise the cast throws ClassCastException.
		return ((BitDepthExtension) displayExtension).getBitDepth();
	}

	@Override
	protected final BaseImageEncoder createEncoder() {
		// Depths 13, 14 and 15 map to 4, 2 and 1 bits per index. Any other depth returns null,
		// which generate reports as code 15.
		switch (getBitDepth()) {
		case 2: return new Argb8888Encoder(this);
		case 3: return new Rgb888Encoder(this);
		case 4: return new Rgb565Encoder(this);
		case 5: return new Argb1555Encoder(this);
		case 6: return new Argb4444Encoder(this);
		case 13: return new IndexedEncoder(this, 4);
		case 14: return new IndexedEncoder(this, 2);
		case 15: return new IndexedEncoder(this, 1);
		default: return null;
		}
	}
}

package imageGenerator;

import com.fenreren.zenroRa.Classpath;

/**
 * Base of the encoders of the formats: the source pixels, the format byte and the alpha flag.
 */
public abstract class Encoder extends BaseImageEncoder {
	/**
	 * @param theGenerator The generator that creates this encoder.
	 */
	public Encoder(AbstractImageGenerator theGenerator) {
		super(theGenerator);
	}

	@Override
	public final boolean loadImage(String path, Classpath[] sources) {
		return setSource(path, sources);
	}

	/**
	 * Loads the source image.
	 * @return false if the source could not be loaded.
	 */
	public boolean setSource(String theName, Classpath[] theSources) {
		return super.loadImage(theName, theSources);
	}

	/**
	 * @return the ARGB colour of the source pixel.
	 */
	protected int pixelAt(int x, int y) {
		return image.getRGB(x, y);
	}

	/**
	 * @return the format byte of the raw image.
	 */
	public abstract int getTypeCode();

	/**
	 * @return whether the pixel is opaque at the alpha precision of the format.
	 */
	protected boolean testBits(int argb) {
		return ImageUtils.isOpaqueArgb(argb);
	}

	/**
	 * @return whether the format keeps the alpha of the source.
	 */
	protected boolean isAlphaEnabled() {
		return true;
	}

	/**
	 * @return whether the encoder uses a palette.
	 */
	protected abstract boolean usesPalette();

	/**
	 * @return the encoded data.
	 */
	protected abstract byte[] encodeData(EncodeState theState);

	@Override
	protected int getPixelFormat() {
		return getTypeCode();
	}

	@Override
	protected boolean hasAlphaChannel() {
		if (isAlphaEnabled()) {
			for (int y = height; --y >= 0; ) {
				for (int x = width; --x >= 0; ) {
					if (!testBits(pixelAt(x, y))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected byte[] encodePixels(EncodeState state) {
		return encodeData(state);
	}
}

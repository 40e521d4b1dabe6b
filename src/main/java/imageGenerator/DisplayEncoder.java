package imageGenerator;

import com.fenreren.zenroRa.Classpath;

/**
 * The encoder of an entry without format: the image is not converted, the data is the image
 * file's own bytes (format 0xFF).
 */
public final class DisplayEncoder extends BaseImageEncoder {
	/** The bytes of the image file. */
	private byte[] fileData;

	public DisplayEncoder() {
		super(null);
	}

	@Override
	public boolean loadImage(String path, Classpath[] sources) {
		if (!super.loadImage(path, sources)) {
			return false;
		}
		for (Classpath source : sources) {
			if (source.exists(path)) {
				fileData = source.load(path);
				break;
			}
		}
		return fileData != null;
	}

	@Override
	protected int getPixelFormat() {
		return 0xFF;
	}

	@Override
	protected boolean hasAlphaChannel() {
		return false;
	}

	@Override
	protected byte[] encodePixels(EncodeState state) {
		return fileData;
	}
}

package imageGenerator;

import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * Encodes an image for a custom display: the data is what the display encodes (format 0xFF).
 */
public final class FileImageEncoder extends BaseImageEncoder {
	/** The parameters of the spec entry. */
	private final String[] names;
	/** The error reported when the display cannot encode the image. */
	private final GeneratorError error;

	public FileImageEncoder(CustomImageGenerator generator, String[] names, GeneratorError error) {
		super(generator);
		this.names = names;
		this.error = error;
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
		final byte[] data = ((CustomDisplayExtension) generator.displayExtension).encodeImage(image, names);
		if (data == null) {
			error.kind = 16;
			state.add(error);
		}
		return data;
	}
}

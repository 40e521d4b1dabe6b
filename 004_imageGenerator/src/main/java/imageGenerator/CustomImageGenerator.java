package imageGenerator;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * The image generator for custom displays.
 */
public final class CustomImageGenerator extends Generator {
	/**
	 * Creates the custom generator.
	 */
	public CustomImageGenerator(CustomDisplayExtension extension) {
		super(extension);
	}

	@Override
	public final ImageEncoder generate(ParsedSpec spec) {
		// Any format name in the entry is ignored. The image always goes through FileImageEncoder,
		// and the extension then decides whether it can be used.
		String[] names;
		ErrorReport[] errors;
		String path;
		ImageEncoder encoder;
		if (!(encoder = new FileImageEncoder(this, names = spec.getNames(), (errors = spec.getErrors())[0])).loadImage(path = SpecParser.getFirstPath(names), spec.getSources())) {
			(errors[0]).code = 6;
			spec.getState().reportError(errors[0]);
			return null;
		}
		// Both failures are reported on the first name's error and return null: code 6 when
		// loading fails, code 16 when the extension refuses the image.
		if (!((CustomDisplayExtension) displayExtension).canEncodeImage(path, names)) {
			((DetailedErrorReport) errors[0]).code = 16;
			spec.getState().reportError(errors[0]);
			return null;
		}
		return encoder;
	}
}

/*
 * Loads the spec's first path from its classpath sources into a file-based encoder, then asks the
 * custom display extension whether it can encode that path. On either failure it sets a kind on
 * the first error, reports it to the spec's handler and returns null.
 */
package imageGenerator;

import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.fontgenB.Resource;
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
	public final ImageEncoder generate(Resource spec) {
		String[] names;
		GeneratorError[] errors;
		String path;
		ImageEncoder encoder;
		// The encoder also receives the entry names and the first error; getFirstPath drops any
		// leading "/".
		if (!(encoder = new FileImageEncoder(this, names = spec.getParameters(), (errors = spec.getErrors())[0])).loadImage(path = SpecParser.getFirstPath(names), spec.getClasspath())) {
			(errors[0]).kind = 6;
			spec.getHandler().add(errors[0]);
			return null;
		}
		if (!((CustomDisplayExtension) displayExtension).canEncodeImage(path, names)) {
			((DetailedErrorReport) errors[0]).kind = 16;
			spec.getHandler().add(errors[0]);
			return null;
		}
		return encoder;
	}
}

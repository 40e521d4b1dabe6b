package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * The base class for image generators. Created objects are responsible to
 * generate a raw image using the display properties.
 */
public abstract class AbstractImageGenerator extends Generator {
	/**
	 * Creates the image generator with the given properties.
	 */
	public AbstractImageGenerator(DisplayExtension properties) {
		super(properties);
	}

	/**
	 * Creates and properly initializes the encoder that generate the image with
	 * the requested format.
	 * @return The encoder of the requested format.
	 */
	@Override
	public final ImageEncoder generate(Resource spec) {
		// The names are the path at index 0 and the format at index 1.
		ImageEncoder encoder = null;
		String[] entry;
		GeneratorError[] errors;
		Classpath[] sources;
		EncodeState state;
		// Image name array (file name + format)
		entry = spec.getParameters();
		errors = spec.getErrors();
		sources = spec.getClasspath();
		state = (EncodeState) spec.getHandler();

		// A lone path gets a null format slot, which later becomes the empty name and selects case
		// 20.
		if (entry.length < 2) {
			String[] newEntry = new String[2];
			System.arraycopy(entry, 0, newEntry, 0, entry.length);
			entry = newEntry;
		}
		else if (entry.length > 2) {
			// Every name after the second is reported with code 17, but generation continues with
			// the first two.
			for (int i = entry.length; --i >= 2; ) {
				((DetailedErrorReport) errors[i]).kind = 17;
				state.add(errors[i]);
			}
		}
		// With no format given, errors[1] reuses errors[0], so format errors point at the path.
		if (errors.length < 2) {
			GeneratorError[] newArray = new GeneratorError[2];
			System.arraycopy(errors, 0, newArray, 0, errors.length);
			errors = newArray;
		}

		int formatIndex;
		// detect format
		if (entry[1] == null) {
			entry[1] = ImageFormats.formatNames[0];
			errors[1] = errors[0];
		}

		formatIndex = ImageFormats.indexOfFormat(entry[1], ImageFormats.formatNames.length);

		// An unknown name is reported with code 15 at the format position.
		if (formatIndex == -1) {
			((DetailedErrorReport) errors[1]).kind = 15;
			state.add(errors[1]);
			return null;
		}

		// select the encoder for the given format
		switch (formatIndex) {
		// Case numbers are the indices of ImageFormats.formatNames. DISPLAY defers to the
		// subclass.
		case 1: // DISPLAY
			encoder = createEncoder();
			break;
		case 2: // RLE1
			encoder = new RleEncoder(this);
			break;
		case 3: // ARGB8888
			encoder = new Argb8888Encoder(this);
			break;
		case 4: // RGB888
			encoder = new Rgb888Encoder(this);
			break;
		case 5: // RGB565
			encoder = new Rgb565Encoder(this);
			break;
		case 6: // ARGB1555
			encoder = new Argb1555Encoder(this);
			break;
		case 7: // ARGB4444
			encoder = new Argb4444Encoder(this);
			break;
		case 8: // A4
			encoder = new AlphaEncoder(this, 4);
			break;
		case 9: // A8
			encoder = new Alpha8Encoder(this);
			break;
		case 10: // LRGB888
			encoder = new LargeRgbEncoder(this);
			break;
		case 11: // LARGB8888
			encoder = new LargeArgbEncoder(this);
			break;
		case 12: // A1
			encoder = new AlphaEncoder(this, 1);
			break;
		case 13: // A2
			encoder = new AlphaEncoder(this, 2);
			break;
		case 14: // C1
			encoder = new IndexedEncoder(this, 1);
			break;
		case 15: // C2
			encoder = new IndexedEncoder(this, 2);
			break;
		case 16: // C4
			encoder = new IndexedEncoder(this, 4);
			break;
		case 17: // AC11
			encoder = new Ac11Encoder(this);
			break;
		case 18: // AC22
			encoder = new PackedEncoder(this);
			break;
		case 19: // AC44
			encoder = new NibbleEncoder(this);
			break;
		case 20: // empty format name
			encoder = new DisplayEncoder();
			break;
		}
		
		// The format is known by the image generator but not by the encoder.
		if (encoder == null) {
			((DetailedErrorReport) errors[1]).kind = 15;
			// createEncoder may return null, for example BitDepthGenerator on an unlisted depth.
			// That case is reported like an unknown name, with code 15.
			state.add(errors[1]);
			return null;
		}
		
		// Load image from the available sources
		if (!encoder.loadImage(SpecParser.getFirstPath(entry), sources)) {
			// The image is loaded only once an encoder exists. A load failure is reported with
			// code 6 on the path.
			errors[0].kind = 6;
			state.add(errors[0]);
			return null;
		}
		
		return encoder;
	}
	
	/**
	 * Instantiates and returns the proper image encoder.
	 * <br>Requires a specific subclass in order to perform its job properly.  
	 * @return The encoder or null if the format is not supported.
	 */
	protected abstract BaseImageEncoder createEncoder();
	
	/**
	 * Retrieves the bit depth from the properties.
	 * @return The bit depth or 0.
	 */
	public abstract int getBitDepth();
}

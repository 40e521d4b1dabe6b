package imageGenerator;

import com.fenreren.zenroRa.Classpath;

/**
 * Converts one image into a raw image file.
 */
public interface ImageEncoder {
	/**
	 * Loads the image from the first source that holds it.
	 * @return true if the image has been loaded.
	 */
	boolean loadImage(String path, Classpath[] sources);

	/**
	 * Encodes the loaded image.
	 * @return true on success.
	 */
	boolean encode(EncodeState state);

	/**
	 * Writes the raw image file of the encoded image.
	 */
	void writeRaw(OutputOptions options, EncodeState state);

	/**
	 * @return the name of the source image.
	 */
	String getFileName();

	/**
	 * @return the name of the raw image.
	 */
	String getRawFileName();
}

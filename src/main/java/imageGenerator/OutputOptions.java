package imageGenerator;

/**
 * Options of the raw image output.
 */
public class OutputOptions {
	/**
	 * The output folder; when empty, each raw image goes next to its source image.
	 */
	public String directory;
}

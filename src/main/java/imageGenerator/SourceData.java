package imageGenerator;

/**
 * Stores a resource name and data which may be, for example, a spec file or an image file.
 */
public final class SourceData {
	/**
	 * The name of the source container, or an empty string.
	 */
	public String name;
	/**
	 * The data.
	 */
	public char[] data;
	
	/**
	 * Create the source data object.
	 * @param sourceName The name of the source.
	 * @param sourceData The contents of the source.
	 */
	public SourceData(String sourceName, char[] sourceData) {
		// The array is stored without copying. SpecSplitter reads entry text from it by offset, so
		// it must not change after parsing.
		this.name = sourceName;
		this.data = sourceData;
	}
}

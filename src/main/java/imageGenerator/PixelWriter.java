package imageGenerator;

/**
 * On the fly pixel writer. 
 */
public interface PixelWriter {
	/**
	 * Writes the pixel at the given position in the given buffer.
	 * @param buffer The buffer
	 * @param offset The current offset in the buffer.
	 * @param x The X position.
	 * @param y The Y position.
	 * @return The next offset.
	 */
	public int writePixel(byte[] buffer, int offset, int x, int y);
	
	/**
	 * The buffer size.
	 * @return The size in bytes.
	 */
	public int getSize();
}

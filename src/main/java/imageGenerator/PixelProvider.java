package imageGenerator;

/**
 * Returns a color in packed style <code>0xAARRGGBB</code>.
 */
public interface PixelProvider {
	/**
	 * Returns the ARGB color of the pixel at the given position.
	 * @param x The horizontal position.
	 * @param y The vertical position.
	 * @return The ARGB color of the pixel.
	 */
	public int getPixel(int x, int y);
}

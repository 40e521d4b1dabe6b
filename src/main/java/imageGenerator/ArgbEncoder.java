package imageGenerator;

import com.fenreren.microej.microui.image.DisplayExtension;
import com.fenreren.microej.microui.image.GenericDisplay16Extension;
import com.fenreren.microej.microui.image.GenericDisplay1Extension;
import com.fenreren.microej.microui.image.GenericDisplay2Extension;
import com.fenreren.microej.microui.image.GenericDisplay4Extension;

/**
 * Encodes the DISPLAY format of a generic display: each pixel converted by the display, stored
 * at its depth (1, 2 or 4 bits packed, 16 bits, else 32 bits).
 */
public class ArgbEncoder extends Encoder implements PixelWriter {
	/** The bits per pixel of the display. */
	private final int depth;
	/** Whether encodeData packed the pixels, so the header holds the padding. */
	private boolean packed;

	public ArgbEncoder(AbstractImageGenerator theGenerator) {
		super(theGenerator);
		final DisplayExtension display = theGenerator.displayExtension;
		depth = display instanceof GenericDisplay1Extension ? 1 : display instanceof GenericDisplay2Extension ? 2
				: display instanceof GenericDisplay4Extension ? 4 : display instanceof GenericDisplay16Extension ? 16 : 32;
	}

	@Override
	public final int getTypeCode() {
		return 0x00;
	}

	@Override
	protected final boolean usesPalette() {
		return false;
	}

	/**
	 * @return the ARGB colour of the source pixel.
	 */
	protected final int getPixel(int x, int y) {
		return pixelAt(x, y);
	}

	/**
	 * @return the display colour of the source pixel.
	 */
	private int displayColorAt(int x, int y) {
		return ((GenericImageGenerator) generator).toDisplayColor(getPixel(x, y));
	}

	@Override
	public void writeHeader(byte[] header) {
		super.writeHeader(header);
		if (packed) {
			ImageUtils.updateHeader(header);
		}
	}

	@Override
	protected final byte[] encodeData(EncodeState theState) {
		packed = depth < 8;
		if (packed) {
			return ImageUtils.packPixels(this::displayColorAt, width, height, depth);
		}
		return ImageUtils.fillBuffer(this, width, height);
	}

	@Override
	public final int getSize() {
		return width * height * (depth == 16 ? 2 : 4);
	}

	@Override
	public final int writePixel(byte[] buffer, int offset, int x, int y) {
		final int color = displayColorAt(x, y);
		if (depth == 16) {
			ImageUtils.putChar(buffer, (char) color, offset);
			return offset + 2;
		}
		ImageUtils.putInt32(buffer, color, offset);
		return offset + 4;
	}
}

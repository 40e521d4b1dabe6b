package com.fenreren.generator.font.format.zenroRa;

import com.fenreren.generator.ByteArrays;
import com.fenreren.generator.font.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Binary font format 1, and the layout of every format: the signature "FNT", the format number,
 * the byte order (1 big-endian, 0 little-endian), then in that order the integers bpp, height,
 * width, baseline, space, tab, styles and filters, the descriptor (length and UTF-8 bytes), the
 * arrays identifiers, characters, charactersOffsets and widths (count, -1 for none, and values)
 * and the pixels (count and bytes).
 */
public class FontFormat1 extends FontFormat {
	private static final byte[] SIGNATURE = { 'F', 'N', 'T' };

	/** The format number written in the header. */
	private final int format;

	public FontFormat1() {
		this(1);
	}

	public FontFormat1(byte[] data) {
		this(data, 1);
	}

	protected FontFormat1(int format) {
		super();
		this.format = format;
	}

	protected FontFormat1(byte[] data, int format) {
		super(data);
		this.format = format;
	}

	public static boolean isValidHeader(byte[] data) {
		return isValidHeader(data, 1);
	}

	/**
	 * @return whether the data starts with the signature and the format number
	 */
	protected static boolean isValidHeader(byte[] data, int format) {
		return data[0] == SIGNATURE[0] && data[1] == SIGNATURE[1] && data[2] == SIGNATURE[2] && data[3] == format;
	}

	@Override
	public byte[] encode(Platform platform) {
		final boolean bigEndian = platform.isBigEndian;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(SIGNATURE, 0, SIGNATURE.length);
		out.write(format);
		out.write(bigEndian ? 1 : 0);
		for (int value : new int[] { bpp, height, width, baseline, space, tab, styles, filters }) {
			writeInt(out, value, bigEndian);
		}
		final byte[] name = descriptor == null ? new byte[0] : descriptor.getBytes(StandardCharsets.UTF_8);
		writeInt(out, name.length, bigEndian);
		out.write(name, 0, name.length);
		for (int[] array : new int[][] { identifiers, characters, charactersOffsets, widths }) {
			writeInt(out, array == null ? -1 : array.length, bigEndian);
			if (array != null) {
				for (int value : array) {
					writeInt(out, value, bigEndian);
				}
			}
		}
		writeInt(out, pixels.length, bigEndian);
		out.write(pixels, 0, pixels.length);
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int value, boolean bigEndian) {
		final byte[] bytes = new byte[4];
		ByteArrays.setInt(bytes, value, 0, bigEndian);
		out.write(bytes, 0, 4);
	}

	@Override
	protected boolean decode(byte[] b) {
		try {
			final boolean bigEndian = b[4] == 1;
			int offset = HEADER_FORMAT_SIZE + 1;
			final int[] values = new int[8];
			for (int i = 0; i < values.length; i++, offset += 4) {
				values[i] = ByteArrays.getInt(b, offset, bigEndian);
			}
			bpp = values[0];
			height = values[1];
			width = values[2];
			baseline = values[3];
			space = values[4];
			tab = values[5];
			styles = values[6];
			filters = values[7];
			final int nameLength = ByteArrays.getInt(b, offset, bigEndian);
			descriptor = new String(b, offset + 4, nameLength, StandardCharsets.UTF_8);
			offset += 4 + nameLength;
			final int[][] arrays = new int[4][];
			for (int k = 0; k < arrays.length; k++) {
				final int count = ByteArrays.getInt(b, offset, bigEndian);
				offset += 4;
				if (count >= 0) {
					arrays[k] = new int[count];
					for (int i = 0; i < count; i++, offset += 4) {
						arrays[k][i] = ByteArrays.getInt(b, offset, bigEndian);
					}
				}
			}
			identifiers = arrays[0];
			characters = arrays[1];
			charactersOffsets = arrays[2];
			widths = arrays[3];
			final int count = ByteArrays.getInt(b, offset, bigEndian);
			pixels = new byte[count];
			System.arraycopy(b, offset + 4, pixels, 0, count);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}

package testutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Test helper: .ejf fonts (a Header entry and one grey PNG a character) and their expected glyphs.
 */
public final class Fonts {
	static final int[] LEVELS = { 0, 85, 170, 255 };

	/** The grey level of a glyph pixel. */
	public static int level(int code, int x, int y) {
		return LEVELS[(code + 2 * x + 3 * y) % 4];
	}

	/**
	 * Writes a font of the given height whose characters have the given widths; width -1 is a
	 * proportional font. Identifiers and characters may be empty; skipImage names a character
	 * whose image is left out.
	 */
	public static File ejf(File file, int height, int width, int[] identifiers, int[] codes, int[] widths, int skipImage) throws Exception {
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			StringBuilder header = new StringBuilder("<FontGenerator><FontProperties Name='Test' Height='" + height + "' Width='" + width
					+ "' Baseline='" + (height - 1) + "' Space='4' Style='bu' Filter='i'>");
			for (int id : identifiers) {
				header.append("<Identifier Value='" + id + "'/>");
			}
			header.append("</FontProperties><FontCharacterProperties>");
			for (int code : codes) {
				header.append(String.format("<Character Index='0x%x'/>", code));
			}
			header.append("</FontCharacterProperties></FontGenerator>");
			zip.putNextEntry(new ZipEntry("Header"));
			zip.write(header.toString().getBytes("UTF-8"));
			for (int i = 0; i < codes.length; i++) {
				if (codes[i] == skipImage) {
					continue;
				}
				BufferedImage image = new BufferedImage(widths[i], height, BufferedImage.TYPE_BYTE_GRAY);
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < widths[i]; x++) {
						image.getRaster().setSample(x, y, 0, level(codes[i], x, y));
					}
				}
				zip.putNextEntry(new ZipEntry(String.format("0x%x", codes[i])));
				ImageIO.write(image, "png", zip);
			}
		}
		return file;
	}

	/** The expected pixels of a glyph at the bpp: lines packed from the high bits, aligned on bytes. */
	public static byte[] glyph(int code, int width, int height, int bpp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int max = (1 << bpp) - 1;
		for (int y = 0; y < height; y++) {
			int value = 0, bits = 0;
			for (int x = 0; x < width; x++) {
				value = value << bpp | (level(code, x, y) * max + 127) / 255;
				if ((bits += bpp) == 8) {
					out.write(value);
					value = bits = 0;
				}
			}
			if (bits != 0) {
				out.write(value << (8 - bits));
			}
		}
		return out.toByteArray();
	}

	private Fonts() {
	}
}

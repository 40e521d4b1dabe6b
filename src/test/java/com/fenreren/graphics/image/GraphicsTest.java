/*
 * Tests ImageFactory, which decodes raw images into offscreens of a Display and reads, draws and
 * releases them. encode runs the generator library on one PNG and one format name and returns the
 * raw file's bytes. roundTrip decodes those bytes and compares each pixel with what the format
 * should keep, computed from the original ARGB value by a per-format function. Byte and memory
 * layout are passed through two system properties, which tests set and the AfterEach method clears
 * so one test's layout cannot reach the next. Other tests cover bitmap colour mapping, offset
 * rules, drawing over a skin's background image, and release.
 */
package com.fenreren.graphics.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static testutil.Images.png;

import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.microui.generators.extension.MicroUIGeneratorExtensionDisplay16;

import ej.duik.Display;
import ej.duik.platform.MutableImage;

import imageGenerator.EncodeState;
import imageGenerator.GenericImageGenerator;
import imageGenerator.ImageEncoder;
import imageGenerator.ImageUtils;
import imageGenerator.OutputOptions;
import imageGenerator.SpecEntryParser;

import java.io.File;
import java.nio.file.Files;
import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphicsTest {
	static final String BYTE_LAYOUT = "com.fenreren.microbsp.microui.io.display.byteLayout";
	static final String MEMORY_LAYOUT = "com.fenreren.microbsp.microui.io.display.memoryLayout";

	@TempDir
	File dir;
	/**
	 * One display shared by the tests; computeOffsetRules sets it against a Display built with 4.
	 */
	final Display display = new Display(16);

	@AfterEach
	void layouts() {
		System.clearProperty(BYTE_LAYOUT);
		System.clearProperty(MEMORY_LAYOUT);
	}

	/** Encodes the image with the 004 library in the format. */
	byte[] encode(String image, String format) throws Exception {
		EncodeState state = new EncodeState();
		// The spec text has the name:format form of a list line.
		ListSource spec = new ListSource("spec", (image + ":" + format).toCharArray());
		// generateAll returns one encoder per entry, and the spec holds just one.
		ImageEncoder encoder = new ImageUtils(state).generateAll(new SpecEntryParser(spec).parse(state, ImageUtils.createSources(dir.getPath(), ':')),
				new GenericImageGenerator(new MicroUIGeneratorExtensionDisplay16()))[0];
		encoder.encode(state);
		OutputOptions output = new OutputOptions();
		// Each format writes to its own subfolder, so the raw files of one image in several
		// formats do not overwrite each other.
		output.directory = new File(dir, format).getPath();
		encoder.writeRaw(output, state);
		return Files.readAllBytes(new File(output.directory, encoder.getRawFileName()).toPath());
	}

	/**
	 * Keeps the top 5, 6 and 5 bits of red, green and blue and widens each back to 8 bits by
	 * repeating its high bits; alpha becomes FF. For red 0x33: 0x33 >> 3 = 6, and 6 << 3 | 6 >> 2
	 * = 0x31.
	 */
	static int rgb565(int argb) {
		int r = (argb >> 19) & 0x1F, g = (argb >> 10) & 0x3F, b = (argb >> 3) & 0x1F;
		return 0xFF000000 | (r << 3 | r >> 2) << 16 | (g << 2 | g >> 4) << 8 | (b << 3 | b >> 2);
	}

	/**
	 * Widens a 5-bit value to 8 bits: 0x1F gives 0xFF, and 0x10 gives 0x80 | 0x04 = 0x84.
	 */
	static int expand5(int value) {
		int bits = value & 0x1F;
		return bits << 3 | bits >> 2;
	}

	static int grey(int level) {
		return level << 16 | level << 8 | level;
	}

	/**
	 * The three weights add up to 16384 = 2^14, so the shift yields a grey level from 0 to 255.
	 */
	static int luminance(int argb) {
		return (((argb >> 16) & 0xff) * 3483 + ((argb >> 8) & 0xff) * 11718 + (argb & 0xff) * 1183) >> 14;
	}

	/** Encodes, decodes, and checks each pixel of the image against what the format keeps. */
	void roundTrip(String image, int width, int[] argb, String format, IntUnaryOperator kept) throws Exception {
		int offscreen = ImageFactory.decodeImage(display, encode(image, format), false);
		for (int i = 0; i < argb.length; i++) {
			// Pixel i lies at column i % width and row i / width.
			assertEquals(kept.applyAsInt(argb[i]), ImageFactory.readPixel(display, offscreen, i % width, i / width),
					format + " pixel " + i + " " + System.getProperty(BYTE_LAYOUT) + System.getProperty(MEMORY_LAYOUT));
		}
		// Each offscreen is released so the many round trips do not leave offscreens open.
		ImageFactory.releaseOffscreen(display, offscreen);
	}

	@Test
	void roundTripsUnderBothLayouts() throws Exception {
		int[] colors = new int[15];
		for (int i = 0; i < colors.length; i++) {
			// Every third colour (i = 0, 3, ...) is opaque and the rest have alpha i * 17. For i =
			// 1 that gives 0x111F3A57.
			colors[i] = (i % 3 == 0 ? 0xFF : i * 17) << 24 | (i * 0x1F3A57 & 0xFFFFFF);
		}
		png(dir, "p.png", 5, colors);
		int[] many = new int[17];
		for (int i = 0; i < many.length; i++) {
			// 17 different opaque colours, for example i = 16 gives 0xFFF0E0D0.
			many[i] = 0xFF000000 | i * 0x0F0E0D;
		}
		png(dir, "many.png", 17, many);
		// Black, white and transparent pixels; in C1, C2 and C4 a transparent pixel comes back as
		// opaque white.
		int[] blackAndWhite = { 0xFF000000, 0xFFFFFFFF, 0, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0, 0xFFFFFFFF, 0xFF000000 };
		png(dir, "bw.png", 3, blackAndWhite);
		// Each string is the byte layout value followed by the memory layout value, which covers
		// all four combinations.
		for (String layouts : new String[] { "truetrue", "falsefalse", "truefalse", "falsetrue" }) {
			String byteLayout = layouts.startsWith("true") ? "true" : "false";
			System.setProperty(BYTE_LAYOUT, byteLayout);
			System.setProperty(MEMORY_LAYOUT, layouts.substring(byteLayout.length()));
			roundTrip("p.png", 5, colors, "ARGB8888", c -> c);
			roundTrip("p.png", 5, colors, "RGB888", c -> 0xFF000000 | c);
			roundTrip("p.png", 5, colors, "RGB565", GraphicsTest::rgb565);
			// In ARGB1555 alpha survives only when fully opaque, and each colour keeps 5 bits,
			// widened by expand5.
			roundTrip("p.png", 5, colors, "ARGB1555", c -> (c >>> 24 == 0xFF ? 0xFF000000 : 0) | expand5(c >> 19) << 16 | expand5(c >> 11) << 8 | expand5(c >> 3));
			// Each channel's high nibble is repeated into the low one, for example 0x8B becomes
			// 0x88.
			roundTrip("p.png", 5, colors, "ARGB4444", c -> (c & 0xF0F0F0F0) | (c & 0xF0F0F0F0) >>> 4);
			roundTrip("p.png", 5, colors, "A8", c -> c & 0xFF000000);
			// Only alpha is kept, as its top 4 bits times 0x11; the colour becomes 0.
			roundTrip("p.png", 5, colors, "A4", c -> (c >>> 28) * 0x11 << 24);
			roundTrip("p.png", 5, colors, "A1", c -> (c >>> 31) * 0xFF << 24);
			// One bit of alpha, and grey is white only at luminance 255, because luminance / 255
			// is 0 below that.
			roundTrip("p.png", 5, colors, "AC11", c -> (c >>> 31) * 0xFF << 24 | grey(luminance(c) / 255 * 0xFF));
			roundTrip("p.png", 5, colors, "DISPLAY", GraphicsTest::rgb565);
			// Only fully opaque pixels survive, as 565 colours; any other pixel reads back as 0.
			roundTrip("p.png", 5, colors, "RLE1", c -> c >>> 24 == 0xFF ? rgb565(c) : 0);
			roundTrip("p.png", 5, colors, "A2", c -> (c >>> 30) * 0x55 << 24);
			// luminance / 85 gives 0 to 3, scaled back by 0x55, alongside 2 bits of alpha.
			roundTrip("p.png", 5, colors, "AC22", c -> (c >>> 30) * 0x55 << 24 | grey(luminance(c) / 85 * 0x55));
			roundTrip("p.png", 5, colors, "AC44", c -> (c >>> 28) * 0x11 << 24 | grey(luminance(c) / 17 * 0x11));
			for (String format : new String[] { "C1", "C2", "C4" }) {
				roundTrip("bw.png", 3, blackAndWhite, format, c -> c == 0 ? 0xFFFFFFFF : c);
			}
			roundTrip("p.png", 5, colors, "LARGB8888", c -> c);
			roundTrip("many.png", 17, many, "LRGB888", c -> c);
		}
	}

	@Test
	void unknownFormatFails() {
		// The fifth byte, 0x13, is a format code that decodeImage rejects, and the message gives
		// that code in hex.
		byte[] raw = { 0, 1, 0, 1, 0x13, 1, 0, 0 };
		assertEquals("not ready yet: 0x13", assertThrows(RuntimeException.class, () -> ImageFactory.decodeImage(display, raw, false)).getMessage());
	}

	@Test
	void bitmapsDrawMappedColours() {
		// The half-transparent colour is written into each bitmap format; each pair holds a format
		// number and the pixel read back from it.
		int color = 0x80FF8040;
		int[][] expected = { { 0, 0xFFFF8242 }, { 2, 0x80FF8040 }, { 3, 0xFFFF8040 }, { 4, 0xFFFF8242 }, { 5, 0x00FF8442 }, { 6, 0x88FF8844 },
				{ 7, 0x88000000 }, { 8, 0x80000000 }, { 11, 0xAA000000 }, { 12, 0xFF000000 }, { 13, 0xFF888888 }, { 14, 0xFF555555 },
				{ 15, 0xFF000000 }, { 16, 0x88888888 }, { 17, 0xAA555555 }, { 18, 0xFF000000 } };
		for (int[] format : expected) {
			// A 2x1 bitmap, written and read at pixel (1,0).
			Bitmap bitmap = ImageFactory.createBitmap(display, 2, 1, format[0]);
			ImageFactory.putMappedPixel(bitmap, 1, 0, color);
			// The bitmap is also an OffscreenHandle, whose index readPixel takes.
			assertEquals(format[1], ImageFactory.readPixel(display, ((OffscreenHandle) bitmap).getOffscreenIndex(), 1, 0), "format " + format[0]);
		}
		// Format 9 cannot be created.
		assertThrows(RuntimeException.class, () -> ImageFactory.createBitmap(display, 2, 1, 9));
	}

	@Test
	void computeOffsetRules() {
		Display grey = new Display(4);
		// 3 << 5 = 0x60, a padding value in the top three bits of the byte.
		byte padding = 3 << 5;
		// With padding 0x60 the offset 10 is either kept or reduced by 3 to 7; with 0x80 it is
		// kept or reduced by 1 to 9. The display, the format byte and which method is called
		// decide which result comes back.
		assertEquals(10, ImageFactory.computeOffset(display, (byte) 0, padding, 10));
		assertEquals(7, ImageFactory.computeOffset(grey, (byte) 0, padding, 10));
		assertEquals(7, ImageFactory.computeOffset(display, (byte) 13, padding, 10));
		assertEquals(10, ImageFactory.computeOffsetReversed(display, (byte) 13, padding, 10));
		assertEquals(9, ImageFactory.computeOffset(display, (byte) 9, (byte) 0x80, 10));
		assertEquals(10, ImageFactory.computeOffsetReversed(display, (byte) 9, (byte) 0x80, 10));
		assertEquals(10, ImageFactory.computeOffset(display, (byte) 2, padding, 10));
		// With both layouts false, the two methods swap results for formats 7 and 9.
		System.setProperty(BYTE_LAYOUT, "false");
		System.setProperty(MEMORY_LAYOUT, "false");
		assertEquals(10, ImageFactory.computeOffset(display, (byte) 7, padding, 10));
		assertEquals(7, ImageFactory.computeOffsetReversed(display, (byte) 7, padding, 10));
		assertEquals(10, ImageFactory.computeOffset(display, (byte) 9, (byte) 0x80, 10));
		assertEquals(9, ImageFactory.computeOffsetReversed(display, (byte) 9, (byte) 0x80, 10));
	}

	@Test
	void drawImageOverTheBackground() {
		// A 2x1 target whose skin gets a background image with green at (1,0).
		int target = display.openOffscreen(2, 1);
		MutableImage background = new MutableImage(2, 1);
		background.drawPixel(1, 0, 0xFF00FF00);
		ImageFactory.imageBySkin.put(display.getOffscreen(target).getSkin(), background);
		int image = display.openOffscreen(2, 1);
		display.getOffscreen(image).drawPixel(0, 0, 0xFF0000FF);
		// Pixel (0,0) takes the blue of the source image, while (1,0) shows the green background.
		ImageFactory.drawImage(display, target, 0, 0, 1, 0, 0, 0, 1, 0, 256, 0, 0, 0xFF0000, image);
		assertEquals(0xFF0000FF, ImageFactory.readPixel(display, target, 0, 0));
		assertEquals(0xFF00FF00, ImageFactory.readPixel(display, target, 1, 0));
		// releasing the offscreen forgets the image of its skin
		ImageFactory.releaseOffscreen(display, target);
		assertEquals(0, ImageFactory.imageBySkin.size());
		// The map is static, so it is cleared anyway to keep any leftover entry from reaching
		// other tests.
		ImageFactory.imageBySkin.clear();
	}

	@Test
	void readPixelAfterAnotherImageIsReleased() throws Exception {
		png(dir, "a.png", 1, 0xFF112233);
		png(dir, "b.png", 1, 0xFF445566);
		int a = ImageFactory.decodeImage(display, encode("a.png", "ARGB8888"), false);
		int b = ImageFactory.decodeImage(display, encode("b.png", "ARGB8888"), false);
		// Releasing a must leave b readable, and decoding a new image afterwards must read back
		// its own pixel without changing b.
		ImageFactory.releaseOffscreen(display, a);
		assertEquals(0xFF445566, ImageFactory.readPixel(display, b, 0, 0));
		int c = ImageFactory.decodeImage(display, encode("a.png", "RGB888"), false);
		assertEquals(0xFF112233, ImageFactory.readPixel(display, c, 0, 0));
		assertEquals(0xFF445566, ImageFactory.readPixel(display, b, 0, 0));
	}
}

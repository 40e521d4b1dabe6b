/*
 * Drives the image library in-process: a text spec is parsed into resources, a generator turns
 * each resource into an encoder, and each encoder that succeeds writes a raw file whose bytes the
 * tests compare as hex. run() stores a fresh EncodeState in state, and errors() reads that state
 * back, so it must run after run(). The layout tests set JVM-wide system properties, which
 * layouts() clears after each test.
 */
package imageGenerator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static testutil.Images.hex;
import static testutil.Images.png;

import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.microui.generators.extension.MicroUIGeneratorExtensionCustom;
import com.fenreren.microui.generators.extension.MicroUIGeneratorExtensionDisplay16;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageGeneratorLibraryTest {
	static final String BYTE_LAYOUT = "com.fenreren.microbsp.microui.io.display.byteLayout";
	static final String MEMORY_LAYOUT = "com.fenreren.microbsp.microui.io.display.memoryLayout";
	/**
	 * Written three pixels wide, these six colours make a 3x2 image with opaque, half, quarter and
	 * fully transparent pixels.
	 */
	static final int[] P = { 0xFF102030, 0x80FFFFFF, 0x00000000, 0xFF000000, 0xFFFFFFFF, 0x40808080 };

	@TempDir
	File dir;
	EncodeState state;

	@BeforeEach
	void images() throws Exception {
		png(dir, "p.png", 3, P);
		// Four pixels at width 4 make a single row.
		png(dir, "q.png", 4, 0xFF000000, 0xFFFFFFFF, 0x00000000, 0xFF000000);
	}

	@AfterEach
	void layouts() {
		// System properties are global to the JVM, so a layout set by one test would otherwise
		// change the expected bytes of later tests.
		System.clearProperty(BYTE_LAYOUT);
		System.clearProperty(MEMORY_LAYOUT);
	}

	/** Runs the spec through the library; returns the raw file of each entry, null when none. */
	byte[][] run(Generator generator, String spec) throws Exception {
		// A new state for each run, so errors() reports only this spec's notifications.
		state = new EncodeState();
		ListSource source = new ListSource("spec", spec.toCharArray());
		// Image names in the spec are looked up in the temporary folder.
		Resource[] entries = new SpecEntryParser(source).parse(state, ImageUtils.createSources(dir.getPath(), ':'));
		ImageEncoder[] encoders = new ImageUtils(state).generateAll(entries, generator);
		byte[][] raws = new byte[encoders.length][];
		for (int i = 0; i < encoders.length; i++) {
			// A null encoder, or one whose encode returns false, leaves its slot null, which is
			// what the assertNull checks rely on; the order of the two checks keeps encode from
			// being called on null.
			if (encoders[i] != null && encoders[i].encode(state)) {
				OutputOptions output = new OutputOptions();
				// Each entry writes into its own out<i> folder.
				output.directory = new File(dir, "out" + i).getPath();
				encoders[i].writeRaw(output, state);
				raws[i] = Files.readAllBytes(new File(output.directory, encoders[i].getRawFileName()).toPath());
			}
		}
		return raws;
	}

	String one(Generator generator, String line) throws Exception {
		return hex(run(generator, line)[0]);
	}

	/** The kinds and start positions of the reported errors. */
	List<String> errors() {
		List<String> errors = new ArrayList<>();
		// The bound is inclusive because currentNotification is the last used index; the empty
		// list at 172 shows it stays below zero when nothing was reported.
		for (int i = 0; i <= state.currentNotification; i++) {
			errors.add(state.allKindOfNotifications[i].kind + "@" + state.allKindOfNotifications[i].startPosition());
		}
		return errors;
	}

	static GenericImageGenerator display16() {
		return new GenericImageGenerator(new MicroUIGeneratorExtensionDisplay16());
	}

	@Test
	void genericGeneratorEncodesAndWrites() throws Exception {
		// The comment line yields no entry, so the two image lines land at indexes 0 and 1.
		byte[][] raws = run(display16(), "p.png:DISPLAY\n# comment\np.png:ARGB8888\n");
		assertEquals("0003000200030000" + "1106ffff00000000ffff8410", hex(raws[0]));
		// ARGB8888 stores each colour of P in order, as eight hex digits, after the eight header
		// bytes.
		StringBuilder argb = new StringBuilder("0003000202030000");
		for (int color : P) {
			argb.append(String.format("%08x", color));
		}
		assertEquals(argb.toString(), hex(raws[1]));
		assertEquals(List.of(), errors());
	}

	@Test
	void indexedGeneratorWritesThreePlanes() throws Exception {
		assertEquals("0003000200030000" + "0302030202020000", one(new GenericIndexedGenerator(new MicroUIGeneratorExtensionDisplay16()), "p.png:DISPLAY"));
	}

	@Test
	void bitDepthGeneratorDisplayFollowsTheDepth() throws Exception {
		assertEquals("0003000204030000" + "1106ffff00000000ffff8410", one(new BitDepthGenerator(new BitDepthExtension("4")), "p.png:DISPLAY"));
		// an unknown depth is ARGB8888
		assertEquals("02", one(new BitDepthGenerator(new BitDepthExtension("7")), "p.png:DISPLAY").substring(8, 10));
	}

	@Test
	void customGeneratorKeepsWhatTheScreenEncodes() throws Exception {
		// r.bmp exists, so its rejection comes from the custom screen, which accepts only .png
		// paths, and not from a missing file.
		BufferedImage bmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(bmp, "bmp", new File(dir, "r.bmp"));
		byte[][] raws = run(new CustomImageGenerator(new MicroUIGeneratorExtensionCustom()), "p.png\nr.bmp\nnone.png\n");
		StringBuilder argb = new StringBuilder("00030002ff010000");
		for (int color : P) {
			argb.append(String.format("%08x", color));
		}
		assertEquals(argb.toString(), hex(raws[0]));
		assertNull(raws[1]);
		// Positions are character offsets into the spec: none.png starts at 12 and r.bmp at 6, and
		// the later line is reported first.
		assertEquals(List.of("6@12", "16@6"), errors());
	}

	@Test
	void fixedSizePixelsFollowTheMemoryLayout() throws Exception {
		assertEquals("0004000104030000" + "0000ffff00000000", one(display16(), "q.png:RGB565"));
		System.setProperty(MEMORY_LAYOUT, "false");
		// Once the memory layout is false, the same ARGB8888 entry expects a different pixel
		// sequence than at 171.
		assertEquals("0003000202030000" + "ff102030ff00000080ffffffffffffff0000000040808080", one(display16(), "p.png:ARGB8888"));
		// Only the 16 header digits and the first three 6-digit pixels are compared.
		assertEquals("0003000203030000" + "102030" + "000000" + "ffffff", one(display16(), "p.png:RGB888").substring(0, 34));
	}

	@Test
	void packedPixelsPadUnderBothLayouts() throws Exception {
		assertEquals("0004000207230000" + "8f00ff04", one(display16(), "p.png:A4"));
		assertEquals("000400020b230000" + "0b1f", one(display16(), "p.png:A2"));
		// The properties stay set for the rest of this test, so each later assertion depends on
		// the steps before it; the last one sets the byte layout back to true while the memory
		// layout is still false.
		System.setProperty(BYTE_LAYOUT, "false");
		assertEquals("000300040b430000" + "0f0e04", one(display16(), "p.png:A2"));
		System.setProperty(MEMORY_LAYOUT, "false");
		assertEquals("000300040b430000" + "0f0e04", one(display16(), "p.png:A2"));
		System.setProperty(BYTE_LAYOUT, "true");
		assertEquals("0004000207230000" + "8fff0004", one(display16(), "p.png:A4"));
	}

	@Test
	void palettes() throws Exception {
		assertEquals("0004000209830405" + "ff10203080ffffff00000000ff000000ffffffff40808080" + "10024305", one(display16(), "p.png:LARGB8888"));
		assertEquals("0004000109030301" + "000000ffffff" + "1000", one(display16(), "q.png:LRGB888"));
		// 257 colours overflow the palette: the direct encoder is used
		int[] colors = new int[257];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = 0xFF000000 | i;
		}
		png(dir, "many.png", 257, colors);
		byte[] raw = run(display16(), "many.png:LRGB888")[0];
		assertEquals(3, raw[4]);
		// 8 header bytes plus 3 bytes for each of the 257 pixels, and no palette.
		assertEquals(8 + 3 * 257, raw.length);
	}

	@Test
	void rleAndGreyAlphaFormats() throws Exception {
		assertEquals("0003000201030000" + "40011106c002" + "40020000ffff" + "c001" + "c000", one(display16(), "p.png:RLE1"));
		assertEquals("0003000210030000" + "f18f00f0ff47", one(display16(), "p.png:AC44"));
		assertEquals("0004000211230000" + "bc00fc05", one(display16(), "p.png:AC22"));
		assertEquals("0004000212230000" + "0e0e", one(display16(), "p.png:AC11"));
		assertEquals("000800010f810000" + "06", one(display16(), "q.png:C1"));
		assertEquals("000400010e010000" + "3c", one(display16(), "q.png:C2"));
		assertEquals("000400010d010000" + "f00f", one(display16(), "q.png:C4"));
		// The lower-case format name still gives the same header prefix that A8 gives at 263.
		assertEquals("0003000208030000" + "ff8000ffff40", one(display16(), "p.png:a8"));
	}

	@Test
	void noFormatKeepsTheFile() throws Exception {
		byte[] raw = run(display16(), "q.png")[0];
		assertEquals("00040001ff010000", hex(raw).substring(0, 16));
		byte[] file = Files.readAllBytes(new File(dir, "q.png").toPath());
		// The raw file is the 8 header bytes followed by the image file unchanged.
		byte[] data = new byte[raw.length - 8];
		System.arraycopy(raw, 8, data, 0, data.length);
		assertArrayEquals(file, data);
	}

	@Test
	void errorCodes() throws Exception {
		byte[][] raws = run(display16(), "p.png:BOGUS\nmissing.png:ARGB8888\np.png:A8:extra\n");
		assertNull(raws[0]);
		assertNull(raws[1]);
		assertEquals("0003000208030000", hex(raws[2]).substring(0, 16));
		// The extra-parameter notice comes first although its line is last; 42 is 33, where the
		// third line starts, plus 9 for "p.png:A8:", then 12 is where missing.png starts and 6 is
		// where BOGUS starts.
		assertEquals(List.of("17@42", "6@12", "15@6"), errors());
		assertEquals("Extra parameter.", state.allKindOfNotifications[0].getErrorMessage());
	}
}

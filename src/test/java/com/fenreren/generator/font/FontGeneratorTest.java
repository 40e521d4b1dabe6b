/*
 * Runs the font generator end to end. Each test writes EJF fonts into a temporary folder, drives
 * the fontgen Ant task through a generated build file, and reads the raw output back to compare
 * descriptor, metrics, characters, widths and pixels with glyph bytes built by the test helpers.
 * Other tests call the parts directly: the EJF decoder at each bpp and on broken fonts, the range
 * parser, the list loader and resolver, the option parser, and the five binary formats in both
 * byte orders. Errors are checked through the text the task prints.
 */
package com.fenreren.generator.font;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Fonts.ejf;
import static testutil.Fonts.glyph;
import static testutil.Images.text;

import com.fenreren.generator.font.fontgenC.FontResolver;
import com.fenreren.generator.font.fontgenC.RangeParser;
import com.fenreren.generator.font.fontgenD.FontOptions;
import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.fontgenB.FontBase;
import com.fenreren.generator.font.format.zenroRa.FontFormat;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.generator.fontgenB.PlainListLoader;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.zenroRa.Classpath;
import com.fenreren.zenroRa.ClasspathEntry;
import com.fenreren.zenroRa.DirectoryClasspath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontGeneratorTest {
	static final int[] ABCDE = { 0x41, 0x42, 0x43, 0x44, 0x45 };
	/**
	 * Per-glyph widths of the proportional font, and the widths its output must keep.
	 */
	static final int[] PROPORTIONAL = { 3, 6, 4, 9 };

	@TempDir
	File dir;
	File fonts;

	@BeforeEach
	void fonts() throws Exception {
		fonts = new File(dir, "fonts");
		// A fixed-width font: height 6, width 5, identifier 1, characters A to E, and -1 as the
		// last argument, unlike the 0x43 given to noImage.ejf below.
		ejf(new File(fonts, "fixed.ejf"), 6, 5, new int[] { 1 }, ABCDE, new int[] { 5, 5, 5, 5, 5 }, -1);
		// Width -1 makes this font proportional, with the widths of PROPORTIONAL; it sits in a
		// subfolder to check relative paths.
		ejf(new File(fonts, "sub/prop.ejf"), 7, -1, new int[] { 1, 2 }, new int[] { 0x41, 0x42, 0x43, 0x44 }, PROPORTIONAL, -1);
	}

	/** Runs a fontgen task with the given attributes and nested elements; returns what it printed. */
	String fontgen(String attributes, String nested) throws Exception {
		// The task is declared from FontGeneratorTask and reads fonts from the fonts folder and
		// writes to dir/out; attributes and nested elements are spliced in as given.
		File build = text(dir, "build.xml", "<project default='fonts'><taskdef name='fontgen' classname='com.fenreren.generator.font.FontGeneratorTask'/>"
				+ "<target name='fonts'><fontgen classpath='" + fonts + "' outputFolder='" + dir + "/out' " + attributes + ">" + nested
				+ "</fontgen></target></project>");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The task reports on System.out, so output is captured here and restored in the finally
		// block, keeping later tests' output normal.
		System.setOut(new PrintStream(printed, true));
		try {
			Project project = new Project();
			project.init();
			ProjectHelper.configureProject(project, build);
			project.executeTarget("fonts");
			// Carriage returns are removed so the expected text can use "\n" on every platform.
			return printed.toString().replace("\r", "");
		} catch (BuildException e) {
			// On failure the printed report becomes the exception message, which the error tests
			// read through assertThrows.
			throw new BuildException(printed.toString().replace("\r", ""), e);
		} finally {
			System.setOut(out);
		}
	}

	Font read(String name) throws Exception {
		// Each output keeps its list path plus "_raw" under out, so "sub/prop.ejf" becomes
		// "out/sub/prop.ejf_raw".
		Font font = FontFormat.getFont(Files.readAllBytes(new File(dir, "out/" + name + "_raw").toPath()));
		// decodeWith returns -1 on success and an error kind otherwise, as the error tests below
		// show.
		assertEquals(-1, font.decodeWith(new Platform(true)));
		return font;
	}

	/**
	 * Builds the reference pixels: the helper's glyph bytes for each code, concatenated in
	 * character order.
	 */
	static byte[] glyphs(int[] codes, int[] widths, int height, int bpp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < codes.length; i++) {
			out.writeBytes(glyph(codes[i], widths[i], height, bpp));
		}
		return out.toByteArray();
	}

	@Test
	void fontgenWritesBinaryFonts() throws Exception {
		// Entries are path, range and optional bpp. The leading slash still resolves inside the
		// classpath, and the first entry keeps bpp 1.
		text(dir, "fonts.list", "fixed.ejf:0x41-0x43\n/sub/prop.ejf:0x41-0x44:2\n");
		fontgen("list='" + dir + "/fonts.list' format='5' endianness='big'", "");
		Font fixed = read("fixed.ejf");
		assertEquals("Test", fixed.descriptor);
		assertEquals(1, fixed.bpp);
		assertEquals(6, fixed.height);
		assertEquals(5, fixed.width);
		assertEquals(4, fixed.baseline);
		assertEquals(5, fixed.styles);
		assertArrayEquals(new int[] { 0x41, 0x42, 0x43 }, fixed.characters);
		assertArrayEquals(new int[] { 0, 6, 12 }, fixed.charactersOffsets);
		// A fixed-width font stores no widths array; the proportional one has width -1 and one
		// width per character.
		assertNull(fixed.widths);
		assertArrayEquals(glyphs(new int[] { 0x41, 0x42, 0x43 }, new int[] { 5, 5, 5 }, 6, 1), fixed.pixels);
		Font prop = read("sub/prop.ejf");
		assertEquals(2, prop.bpp);
		assertEquals(-1, prop.width);
		assertEquals(4, prop.space);
		assertEquals(16, prop.tab);
		assertArrayEquals(new int[] { 1, 2 }, prop.identifiers);
		assertArrayEquals(new int[] { 0x41, 0x42, 0x43, 0x44 }, prop.characters);
		assertArrayEquals(PROPORTIONAL, prop.widths);
		assertArrayEquals(glyphs(new int[] { 0x41, 0x42, 0x43, 0x44 }, PROPORTIONAL, 7, 2), prop.pixels);
	}

	@Test
	void zipFontDecodesEachBpp() throws Exception {
		for (int bpp : new int[] { 1, 2, 4, 8 }) {
			// The same font is reloaded for each depth and its bpp is overridden before decoding,
			// so the pixels must match the reference at that depth.
			Font font = FontBase.getFont(new ClasspathEntry(new DirectoryClasspath(fonts), "sub/prop.ejf"));
			font.bpp = bpp;
			assertEquals(-1, font.decodeWith(new Platform(true)));
			assertArrayEquals(glyphs(new int[] { 0x41, 0x42, 0x43, 0x44 }, PROPORTIONAL, 7, bpp), font.pixels, "bpp " + bpp);
		}
	}

	@Test
	void zipFontDecodingErrors() throws Exception {
		ejf(new File(fonts, "noImage.ejf"), 6, 5, new int[] { 1 }, ABCDE, new int[] { 5, 5, 5, 5, 5 }, 0x43);
		ejf(new File(fonts, "noCharacter.ejf"), 6, 5, new int[] { 1 }, new int[0], new int[0], -1);
		ejf(new File(fonts, "noIdentifier.ejf"), 6, 5, new int[0], ABCDE, new int[] { 5, 5, 5, 5, 5 }, -1);
		// The expected error kinds, in order, for a missing image, no characters and no
		// identifiers.
		int[] kinds = { 10, 11, 12 };
		String[] names = { "noImage.ejf", "noCharacter.ejf", "noIdentifier.ejf" };
		for (int i = 0; i < names.length; i++) {
			Font font = FontBase.getFont(new ClasspathEntry(new DirectoryClasspath(fonts), names[i]));
			assertEquals(kinds[i], font.decodeWith(new Platform(true)), names[i]);
		}
		text(dir, "plain.txt", "not a zip");
		// A file that is not a zip yields null instead of a font.
		assertNull(FontBase.getFont(new ClasspathEntry(new DirectoryClasspath(dir), "plain.txt")));
	}

	@Test
	void rangesParse() throws ParseException {
		// Ranges are comma-separated, with optional spaces, and take hex with 0x or 0X or decimal;
		// "a-b" includes both ends.
		com.fenreren.fontgenB.zenroRa.CharacterRange[] ranges = RangeParser.getRanges("0x41-0x43, 70,0X50");
		assertEquals(3, ranges.length);
		assertTrue(ranges[0].contains(0x41) && ranges[0].contains(0x43) && !ranges[0].contains(0x44));
		assertTrue(ranges[1].contains(70) && !ranges[1].contains(71));
		assertTrue(ranges[2].contains(0x50));
		// The message is the token that failed to parse.
		assertEquals("0x4G", assertThrows(ParseException.class, () -> RangeParser.getRanges("65,0x4G")).getMessage());
		assertThrows(ParseException.class, () -> RangeParser.getRanges("5-3"));
		assertThrows(ParseException.class, () -> RangeParser.getRanges(""));
	}

	@Test
	void listErrorsAreShownAtTheirPosition() throws Exception {
		ejf(new File(fonts, "empty.ejf"), 6, 5, new int[] { 1 }, new int[0], new int[0], -1);
		// Each line carries one error, and each is reported at its line with carets under the
		// faulty field: the whole path, the range, the bpp or the extra parameter. A bpp of "x" is
		// reported as an invalid character range.
		text(dir, "errors.list", "missing.ejf\nfixed.ejf:0x4G\nfixed.ejf:65:3\nfixed.ejf:65:x\nfixed.ejf:65:1:extra\nempty.ejf\n");
		String printed = assertThrows(BuildException.class, () -> fontgen("list='" + dir + "/errors.list'", "")).getMessage();
		assertTrue(printed.contains("Invalid resource path\n(line 1 of " + dir + "/errors.list)\nmissing.ejf\n^^^^^^^^^^^\n"), printed);
		assertTrue(printed.contains("Invalid character range (0x4G).\n(line 2 of " + dir + "/errors.list)\nfixed.ejf:0x4G\n          ^^^^\n"), printed);
		assertTrue(printed.contains("Invalid bpp: valid values are 1, 2, 4 and 8.\n(line 3 of " + dir + "/errors.list)\nfixed.ejf:65:3\n             ^\n"), printed);
		assertTrue(printed.contains("Invalid character range (For input string: \"x\").\n(line 4 of"), printed);
		assertTrue(printed.contains("Wrong parameter count\n(line 5 of " + dir + "/errors.list)\nfixed.ejf:65:1:extra\n               ^^^^^\n"), printed);
		assertTrue(printed.contains("The font has no characters.\n(line 6 of " + dir + "/errors.list)\nempty.ejf\n^^^^^^^^^\n"), printed);
		// the entry with an extra parameter is still generated
		assertArrayEquals(new int[] { 65 }, read("fixed.ejf").characters);
	}

	@Test
	void listWithMultiByteCharactersEndsWithItsText() throws Exception {
		text(dir, "accents.list", "# polices à générer\nmissing.ejf");
		String printed = assertThrows(BuildException.class, () -> fontgen("list='" + dir + "/accents.list'", "")).getMessage();
		assertTrue(printed.contains("(line 2 of " + dir + "/accents.list)\nmissing.ejf\n^^^^^^^^^^^\n"), printed);
	}

	@Test
	void resolverSearchesTheGivenFolders() {
		com.fenreren.generator.font.zenroRa.FontErrorHandler reporter = new com.fenreren.generator.font.zenroRa.FontErrorHandler();
		// The list is loaded from in-memory text with an empty classpath, and the resolver then
		// finds the font through the folder list given to getFonts.
		Resource[] specs = new PlainListLoader(new ListSource("fonts.list", "fixed.ejf".toCharArray())).getResources(reporter, new Classpath[0]);
		assertNotNull(new FontResolver(reporter).getFonts(specs, new Platform(true), new String[] { fonts.getPath() })[0]);
	}

	@Test
	void optionsTakeTheGeneratorOptionsWithTheirValues() {
		List<String> unknown = new ArrayList<>();
		// The override records unknown names, so an empty list shows that -list and -format were
		// taken along with their values.
		FontOptions options = new FontOptions() {
			@Override
			public void unknownOption(String argName) {
				unknown.add(argName);
			}
		};
		options.setOptionsFrom(new String[] { "-list", "fonts.list", "-format", "5" });
		assertEquals("fonts.list", options.list);
		assertEquals("5", options.format);
		assertEquals(List.of(), unknown);
	}

	@Test
	void binaryFormatsCheckTheirHeaderAndReadBack() {
		Font source = FontBase.getFont(new ClasspathEntry(new DirectoryClasspath(fonts), "sub/prop.ejf"));
		// Decoded once; every format is then cloned from these decoded fields.
		source.decodeWith(new Platform(true));
		for (int format = 1; format <= 5; format++) {
			for (boolean bigEndian : new boolean[] { true, false }) {
				// Each of formats 1 to 5 is encoded in both byte orders. getFont must pick the
				// same class from the data, and decoding with the opposite Platform flag must
				// still give the source's fields.
				FontFormat binary = (FontFormat) FontFormat.newFont(format);
				assertEquals(-1, binary.clone(source));
				byte[] data = binary.encode(new Platform(bigEndian));
				Font read = FontFormat.getFont(data);
				assertEquals(binary.getClass(), read.getClass());
				assertEquals(-1, read.decodeWith(new Platform(!bigEndian)));
				assertEquals(source.descriptor, read.descriptor);
				assertEquals(source.baseline, read.baseline);
				assertArrayEquals(source.characters, read.characters);
				assertArrayEquals(source.charactersOffsets, read.charactersOffsets);
				assertArrayEquals(source.widths, read.widths);
				assertArrayEquals(source.pixels, read.pixels);
			}
		}
		// Format 6 is unknown: no encoder, and data with that number gives no font. Format 2 data
		// cut short decodes to error kind 10.
		assertNull(FontFormat.newFont(6));
		assertNull(FontFormat.getFont(new byte[] { 'F', 'N', 'T', 6, 1 }));
		assertEquals(10, FontFormat.getFont(new byte[] { 'F', 'N', 'T', 2, 1, 0 }).decodeWith(new Platform(true)));
	}

	@Test
	void listPatternSetAndListExtension() throws Exception {
		text(fonts, "lists/a.list", "fixed.ejf\n");
		text(fonts, "b.fontlist", "sub/prop.ejf\n");
		// Lists are found by the pattern set, so "b.fontlist" is skipped and prop.ejf is not
		// produced until listExtension names ".fontlist".
		fontgen("", "<listPatternSet><include name='**/*.list'/></listPatternSet>");
		assertTrue(new File(dir, "out/fixed.ejf_raw").exists());
		assertFalse(new File(dir, "out/sub/prop.ejf_raw").exists());
		fontgen("listExtension='.fontlist'", "");
		assertTrue(new File(dir, "out/sub/prop.ejf_raw").exists());
	}

	@Test
	void errorTaskContainerRunsInsteadOfFailing() throws Exception {
		text(dir, "bad.list", "missing.ejf\n");
		// With an error container the task runs its nested tasks instead of failing, and the
		// errors are still printed. A clean list leaves them unrun, and a task with no list
		// throws.
		String printed = fontgen("list='" + dir + "/bad.list'", "<errorTaskContainer><touch file='" + dir + "/failed'/></errorTaskContainer>");
		assertTrue(printed.contains("Invalid resource path"), printed);
		assertTrue(new File(dir, "failed").exists());
		text(dir, "good.list", "fixed.ejf\n");
		fontgen("list='" + dir + "/good.list'", "<errorTaskContainer><touch file='" + dir + "/failed2'/></errorTaskContainer>");
		assertFalse(new File(dir, "failed2").exists());
		assertThrows(BuildException.class, () -> fontgen("", ""));
	}
}

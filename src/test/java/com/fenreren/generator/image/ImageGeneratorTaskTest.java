/*
 * Tests an Ant task that reads an image list, turns each listed PNG found under the imgs folder
 * into a raw file beside it, and writes a properties file naming those raw files. Each test writes
 * PNGs and a list into a temporary folder, then runs a generated build file through build. build
 * captures what the task prints and runs the project with a plug-in folder that supplies the
 * screen. Outputs are checked byte by byte as hex, and warnings and failures by the captured text.
 * The last test checks option parsing directly.
 */
package com.fenreren.generator.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Images.hex;
import static testutil.Images.png;
import static testutil.Images.text;
import static testutil.Images.withClassPath;

import com.fenreren.generator.image.options.EndiannessOption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Images;

class ImageGeneratorTaskTest {
	/**
	 * Fully opaque ARGB red, green and blue, used as pixel colours of the test PNGs.
	 */
	static final int R = 0xFFFF0000, G = 0xFF00FF00, B = 0xFF0000FF;

	@TempDir
	File dir;

	/** Runs the build file of the task in a project, on the given plug-in folder; returns what it printed. */
	String build(File plugins, String endianness) throws Exception {
		// One target, images, whose task reads images.list, looks up images under imgs and writes
		// images.properties; invalidFormats is empty and verboseLevel is 0.
		text(dir, "build.xml", "<project default='images'>"
				+ "<taskdef name='imageGenerator' classname='com.fenreren.generator.image.ImageGeneratorTask'/>"
				+ "<target name='images'><imageGenerator list='" + dir + "/images.list' classpath='" + dir + "/imgs' endianness='" + endianness
				+ "' outputFile='" + dir + "/images.properties' invalidFormats='' verboseLevel='0'/></target></project>");
		// The real stream is kept so the finally block can put it back.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on so that text printed just before a failure is already in the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			// The project is configured and run inside withClassPath with the given plug-in
			// folder, and the captured text is returned on success.
			return withClassPath(plugins, () -> {
				Project project = new Project();
				project.init();
				ProjectHelper.configureProject(project, new File(dir, "build.xml"));
				project.executeTarget("images");
				return printed.toString();
			});
		} catch (BuildException e) {
			// A failure is rethrown with everything printed so far as its message, so tests such
			// as screenErrorsFail can check warnings printed before the build failed.
			throw new BuildException(printed.toString(), e);
		} finally {
			// Restored even on failure, so later tests print normally.
			System.setOut(out);
		}
	}

	/**
	 * Raw output sits next to its PNG under imgs, named with a _raw suffix.
	 */
	byte[] raw(String name) throws Exception {
		return Files.readAllBytes(new File(dir, "imgs/" + name + "_raw").toPath());
	}

	void images() throws Exception {
		// opaque.png is 4 wide with 8 pixels, so 4x2: R R R G, then B G G G. clear.png is 3x2 and
		// mixes opaque, fully transparent and half-transparent pixels.
		png(new File(dir, "imgs"), "opaque.png", 4, R, R, R, G, B, G, G, G);
		png(new File(dir, "imgs"), "clear.png", 3, 0xFF336699, 0, 0x80FFFFFF, 0xFFFFFFFF, 0xFF000000, 0x00FF0000);
	}

	@Test
	void taskWritesRawImagesAndTheList() throws Exception {
		images();
		// Comment lines and blank lines are skipped; each entry is name:format.
		text(dir, "images.list", "opaque.png:RLE1\n# comment\n\nclear.png:TRANSPARENT\n");
		build(Images.stub("display16"), "big");
		// header: 4x2, RLE1, then the runs: 3 red, 2 alone (green, blue), 3 green, end mark
		assertEquals("000400020100000000000010" + "0003f800" + "400207e0001f" + "000307e0" + "c000", hex(raw("opaque.png")));
		// header: 3x2, display format, alpha mask, 16 bytes of pixels (lines of 4), 4 of alpha
		assertEquals("00030002000200000000001000000004" + "33330000ffff0000" + "ffff0000f8000000" + "98000000", hex(raw("clear.png")));
		// clear.png_raw comes first although the list names opaque.png first, and each name ends
		// with a colon.
		assertEquals("images.resources=clear.png_raw:opaque.png_raw:", Files.readAllLines(new File(dir, "images.properties").toPath()).get(0));
	}

	@Test
	void customScreenEncodesItself() throws Exception {
		images();
		text(dir, "images.list", "clear.png\n");
		build(Images.stub("custom"), "big");
		// With the custom screen the pixels are written as the PNG's own ARGB words, from ff336699
		// through 00000000 for the transparent pixel to 00ff0000.
		assertEquals("00030002ff000000" + "ff33669900000000" + "80ffffffffffffff" + "ff00000000ff0000", hex(raw("clear.png")));
	}

	@Test
	void transparentRunsLittleEndian() throws Exception {
		// A 3x1 image of two transparent pixels and then one red pixel.
		png(new File(dir, "imgs"), "t.png", 3, 0, 0, R);
		text(dir, "images.list", "t.png:RLE1\n");
		// Little endian, so width 3 is written as 0300 rather than 0003.
		build(Images.stub("display16"), "little");
		// 2 transparent, 1 red, end mark
		assertEquals("030001000100000008000000" + "02c0" + "010000f8" + "00c0", hex(raw("t.png")));
	}

	@Test
	void listProblemsWarnWithTheLineAndSkipIt() throws Exception {
		images();
		// Three entries: a file that does not exist, an unknown format, and one valid entry.
		text(dir, "images.list", "missing.png\nopaque.png:BOGUS\nopaque.png:RLE1\n");
		// Carriage returns are removed so the checks match whatever line endings the platform
		// prints.
		String printed = build(Images.stub("display16"), "big").replace("\r", "");
		assertTrue(printed.contains("IMAGEN WARNING\nInvalid image path\n(line 1 of "), printed);
		assertTrue(printed.contains("missing.png\n^^^^^^^^^^^\n"), printed);
		assertTrue(printed.contains("IMAGEN WARNING\nInvalid image format.\n(line 2 of "), printed);
		// For a bad path the carets cover the whole entry; for a bad format they cover only the
		// format, after eleven spaces for "opaque.png:".
		assertTrue(printed.contains("opaque.png:BOGUS\n           ^^^^^\n"), printed);
		// Both problems are only warnings; the build goes on and only the valid line reaches the
		// properties file.
		assertFalse(printed.contains("IMAGEN ERROR"), printed);
		assertEquals("images.resources=opaque.png_raw:", Files.readAllLines(new File(dir, "images.properties").toPath()).get(0));
	}

	@Test
	void screenErrorsFail() throws Exception {
		images();
		text(dir, "images.list", "opaque.png\n");
		// The suffix names MicroUIGeneratorExtensionSecondScreen, a screen that is not the main
		// one, so the task finds no screen for the list and fails.
		File second = text(dir, "second/microuiGeneratorExtensionFactory.properties", "suffix=SecondScreen").getParentFile();
		String printed = assertThrows(BuildException.class, () -> build(second, "big")).getMessage();
		assertTrue(printed.contains("No available screen for list file"), printed);

		// MicroUIGeneratorExtensionNotAScreen implements neither accepted interface, so the task
		// warns with the two expected interface names and then fails for lack of any screen.
		File wrong = text(dir, "wrong/microuiGeneratorExtensionFactory.properties", "suffix=NotAScreen").getParentFile();
		printed = assertThrows(BuildException.class, () -> build(wrong, "big")).getMessage();
		assertTrue(printed.contains("IMAGEN WARNING") && printed.contains("Class 'MicroUIGeneratorExtensionNotAScreen' is invalid")
				&& printed.contains("'GenericDisplayExtension, CustomDisplayExtension'"), printed);
		assertTrue(printed.contains("No available screen."), printed);

		// Only big and little are accepted; any other endianness fails the build with the value
		// quoted.
		printed = assertThrows(BuildException.class, () -> build(Images.stub("display16"), "middle")).getMessage();
		assertTrue(printed.contains("Specified endianness is invalid: 'middle'"), printed);
	}

	@Test
	void optionsTakeTheGeneratorOptionsWithTheirValues() {
		List<String> unknown = new ArrayList<>();
		// The anonymous subclass records every name passed to unknownOption, so an empty list
		// shows that both options were recognised.
		EndiannessOption options = new EndiannessOption() {
			@Override
			public void unknownOption(String argName) {
				unknown.add(argName);
			}
		};
		// Arguments come as pairs of -name and value.
		options.setOptionsFrom(new String[] { "-list", "images.list", "-endianness", "little" });
		assertEquals("images.list", options.list);
		assertEquals("little", options.endianness);
		assertEquals(List.of(), unknown);
	}
}

/*
 * Runs FontGen as a separate Java process on fonts, lists and a script written into a temporary
 * folder, then checks its exit status, its console text and the raw files it writes. fonts()
 * builds the inputs before each test, line() builds one command line, and fontGen() stores the
 * console text in printed for the assertions that follow.
 */
package com.zenroRa.zenroRa.zenroRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Fonts.ejf;
import static testutil.Images.text;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontGenTest {
	@TempDir
	File dir;
	/**
	 * Console text of the last fontGen() call, standard error included, with carriage returns
	 * removed.
	 */
	String printed;

	@BeforeEach
	void fonts() throws Exception {
		// skipImage -1 matches no character code, so every glyph image is written; a.ejf has width
		// 4, while b.ejf passes -1 and is therefore proportional.
		ejf(new File(dir, "fonts/a.ejf"), 5, 4, new int[] { 1 }, new int[] { 0x41, 0x42 }, new int[] { 4, 4 }, -1);
		ejf(new File(dir, "fonts/b.ejf"), 6, -1, new int[] { 1 }, new int[] { 0x30 }, new int[] { 3 }, -1);
		text(dir, "a.list", "a.ejf\n");
		text(dir, "b.list", "b.ejf:0x30:4\n");
		// Both command lines write to the same out folder, and the empty line between them is part
		// of the script input.
		text(dir, "two.script", line("a.list", "out") + "\n\n" + line("b.list", "out") + "\n");
	}

	String line(String list, String out) {
		// All paths are absolute under the temporary folder, so the result does not depend on
		// FontGen's working directory.
		return "-list " + new File(dir, list) + " -classpath " + new File(dir, "fonts") + " -outputFolder " + new File(dir, out);
	}

	/** Runs FontGen in its own JVM with the given input; returns its exit status. */
	int fontGen(String input, String... args) throws Exception {
		// Uses the test's own java binary and class path, so the child process finds FontGen and
		// the test helpers.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), FontGen.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing standard input after the write gives FontGen end of input, which the prompt
		// tests need in order to finish.
		try (OutputStream in = process.getOutputStream()) {
			in.write(input.getBytes());
		}
		// All output is read before waitFor, so a full pipe cannot stall the child; removing
		// carriage returns keeps the "\n" checks valid on every platform.
		printed = new String(process.getInputStream().readAllBytes()).replace("\r", "");
		return process.waitFor();
	}

	@Test
	void scriptThenPrompt() throws Exception {
		assertEquals(0, fontGen("", "-script", new File(dir, "two.script").getPath()));
		assertTrue(new File(dir, "out/a.ejf_raw").exists());
		assertTrue(new File(dir, "out/b.ejf_raw").exists());
		// With empty input, exactly one prompt follows the script, and it ends with a newline.
		assertTrue(printed.endsWith("FontGen> \n"), printed);
	}

	@Test
	void onlyScriptEndsAfterTheScript() throws Exception {
		assertEquals(0, fontGen("", "-onlyScript", "-script", new File(dir, "two.script").getPath()));
		assertTrue(new File(dir, "out/b.ejf_raw").exists());
		assertFalse(printed.contains("FontGen> "), printed);
	}

	@Test
	void typedLinesRunUntilTheEnd() throws Exception {
		assertEquals(0, fontGen(line("missing.list", "typed") + "\n" + line("b.list", "typed") + " -format 2\n"));
		assertTrue(printed.startsWith("FontGen> 1 : RESGEN ERROR\n\tInvalid resource list file.\n"), printed);
		// The second typed line prints nothing before the next prompt, and the last prompt meets
		// end of input.
		assertTrue(printed.endsWith("FontGen> FontGen> \n"), printed);
		assertEquals(2, Files.readAllBytes(new File(dir, "typed/b.ejf_raw").toPath())[3]);
	}

	@Test
	void helpPrintsTheUsage() throws Exception {
		// -h ends with status 1 and still prints the usage, including the -script option.
		assertEquals(1, fontGen("", "-h"));
		assertTrue(printed.contains("(c) Example Vendor") && printed.contains("-script <scriptLocation>"), printed);
	}
}

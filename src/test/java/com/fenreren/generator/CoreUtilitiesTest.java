/*
 * Checks the glob filter, with includes and excludes, and the file helpers that copy a tree and
 * empty a folder. They run in a temporary folder, except for one copy into the working directory
 * that is deleted afterwards.
 */
package com.fenreren.generator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.fontgenD.zenroRa.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreUtilitiesTest {
	@TempDir
	File dir;

	@Test
	void patternFilterGlobsWithExcludesFirst() {
		PatternFilter filter = new PatternFilter();
		// A filter without include patterns matches nothing.
		assertFalse(filter.matches("a.list"));
		filter.includes = filter.convert(new String[] { "**/*.list", "top?.list" });
		filter.excludes = filter.convert(new String[] { "**/bin/**" });
		assertTrue(filter.matches("a/b/c.list"));
		assertTrue(filter.matches("top1.list"));
		assertFalse(filter.matches("c.list"));
		assertFalse(filter.matches("a/bin/c.list"));
		// Patterns must match the whole name: ".lists" fails "*.list".
		assertFalse(filter.matches("a/c.lists"));
	}

	@Test
	void fileUtilsCopyAndClearATree() throws Exception {
		File source = new File(dir, "src");
		new File(source, "a/b").mkdirs();
		Files.write(new File(source, "a/b/f.txt").toPath(), "F".getBytes());
		Files.write(new File(source, "g.txt").toPath(), "G".getBytes());
		File copy = new File(dir, "copy");
		FileUtils.copyRecursiveTo(source.getPath(), copy.getPath());
		assertArrayEquals("F".getBytes(), Files.readAllBytes(new File(copy, "a/b/f.txt").toPath()));
		assertArrayEquals("G".getBytes(), Files.readAllBytes(new File(copy, "g.txt").toPath()));
		// The folder itself is kept and only emptied.
		FileUtils.clearDirectory(copy.getPath());
		assertTrue(copy.isDirectory());
		assertEquals(0, copy.list().length);
		// a bare file name is copied into the current folder
		File bare = new File("copied-by-test.txt");
		// The copy lands in the working directory, so the finally block deletes it whatever the
		// assertions do.
		try {
			FileUtils.copyRecursiveTo(new File(source, "g.txt").getPath(), bare.getPath());
			assertArrayEquals("G".getBytes(), Files.readAllBytes(bare.toPath()));
		} finally {
			bare.delete();
		}
	}
}

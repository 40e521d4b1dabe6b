/*
 * Tests ClasspathUtils and the Classpath entries it builds from a path string. The test lays out a
 * folder of nested files, a jar holding one directory entry and one file, an empty plain file and
 * a path that does not exist, then loads them as one path. It checks that only the folder and the
 * jar become entries, in path order. On each it then probes listing, package listing, existence
 * checks and loading.
 */
package com.fenreren.zenroRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClasspathTest {
	@TempDir
	File dir;

	@Test
	void splitDropsEmptyParts() {
		// Empty parts from doubled, leading or trailing separators are dropped.
		assertArrayEquals(new String[] { "a", "b" }, ClasspathUtils.splitAndRemoveEmpty("a::b:", ':'));
		assertArrayEquals(new String[] { "a", "b" }, ClasspathUtils.splitAndRemoveEmpty(";a;b", ';'));
	}

	@Test
	void directoryAndJarListExistAndLoad() throws Exception {
		File folder = new File(dir, "folder");
		new File(folder, "x/y").mkdirs();
		Files.write(new File(folder, "x/y/a.list").toPath(), "A".getBytes());
		Files.write(new File(folder, "b.txt").toPath(), "B".getBytes());
		File jar = new File(dir, "lib.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// An explicit directory entry; exists still answers false for p further down.
			out.putNextEntry(new ZipEntry("p/"));
			out.putNextEntry(new ZipEntry("p/c.list"));
			out.write("C".getBytes());
		}
		File plain = new File(dir, "plain.txt");
		// Neither this empty plain file nor the missing path becomes an entry, which is why only
		// two remain.
		Files.write(plain.toPath(), new byte[0]);

		// The four paths are joined with the platform's path separator.
		Classpath[] classpath = ClasspathUtils.loadClasspath(folder + File.pathSeparator + jar + File.pathSeparator + plain + File.pathSeparator + new File(dir, "none"), File.pathSeparatorChar);
		assertEquals(2, classpath.length);
		Classpath directory = classpath[0], archive = classpath[1];
		assertTrue(directory instanceof DirectoryClasspath);
		assertTrue(archive instanceof JarClasspath);

		// Names are relative to the folder, use / separators, and are filtered by the predicate.
		assertArrayEquals(new String[] { "x/y/a.list" }, directory.list(name -> name.endsWith(".list")));
		// Both x and its subfolder x/y are packages; the result is sorted so the check does not
		// depend on listing order.
		assertArrayEquals(new String[] { "x", "x/y" }, sorted(directory.listPackages(name -> true)));
		assertTrue(directory.exists("b.txt"));
		assertFalse(directory.exists("c.txt"));
		assertEquals("A", new String(directory.load("x/y/a.list")));
		// A name that is not present loads as null rather than throwing.
		assertNull(directory.load("c.txt"));

		assertArrayEquals(new String[] { "p/c.list" }, archive.list(name -> true));
		assertArrayEquals(new String[] { "p" }, archive.listPackages(name -> true));
		assertTrue(archive.exists("p/c.list"));
		// p is a package, not an entry, so exists is false even though the jar holds p/.
		assertFalse(archive.exists("p"));
		assertEquals("C", new String(new ClasspathEntry(archive, "p/c.list").load()));
		// The absolute jar path, followed by the entry name in brackets.
		assertEquals(jar.getAbsolutePath() + "[p/c.list]", archive.toStringFilename("p/c.list"));
	}

	private static String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}
}

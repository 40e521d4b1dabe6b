package testutil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Test helpers: PNG images, text files and a context class loader that sees a plug-in folder.
 */
public final class Images {

	/** Writes a PNG of the given ARGB pixels, line after line. */
	public static File png(File dir, String name, int width, int... argb) throws IOException {
		int height = argb.length / width;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < argb.length; i++) {
			image.setRGB(i % width, i / width, argb[i]);
		}
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	public static File text(File dir, String name, String content) throws IOException {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	/** Runs the action with a context class loader that also sees the given folder. */
	public static <T> T withClassPath(File folder, Callable<T> action) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		try (URLClassLoader loader = new URLClassLoader(new URL[] { folder.toURI().toURL() }, Images.class.getClassLoader())) {
			thread.setContextClassLoader(loader);
			return action.call();
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	/** The folder of a stand-in screen plug-in declaration under stubs/. */
	public static File stub(String name) {
		return new File("stubs", name);
	}

	/** The hexadecimal text of the bytes. */
	public static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}

	private Images() {
	}
}

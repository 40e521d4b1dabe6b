import com.fenreren.graphics.image.ImageFactory;

import ej.duik.Display;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Example of the graphics library: decodes raw images into the offscreens of a 16-bit display
 * (the stand-in of stubs/) and saves each offscreen as a PNG.
 * Arguments: input folder (searched for *_raw files), output folder.
 */
public class Decode {
	public static void main(String[] args) throws Exception {
		Display display = new Display(16);
		File input = new File(args[0]), output = new File(args[1]);
		for (File raw : Files.walk(input.toPath()).map(p -> p.toFile()).filter(f -> f.getName().endsWith("_raw")).sorted().toArray(File[]::new)) {
			String name = input.toPath().relativize(raw.toPath()).toString().replace(File.separatorChar, '_');
			try {
				int offscreen = ImageFactory.decodeImage(display, Files.readAllBytes(raw.toPath()), false);
				int width = display.getOffscreen(offscreen).getWidth(), height = display.getOffscreen(offscreen).getHeight();
				BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						image.setRGB(x, y, ImageFactory.readPixel(display, offscreen, x, y));
					}
				}
				output.mkdirs();
				ImageIO.write(image, "png", new File(output, name + ".png"));
				ImageFactory.releaseOffscreen(display, offscreen);
				System.out.println(name + ".png");
			} catch (RuntimeException e) {
				System.out.println(name + ": " + e.getMessage());
			}
		}
	}
}

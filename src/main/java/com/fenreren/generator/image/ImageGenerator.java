/*
 * Turns a list of images into binary files plus a properties line that names them. run goes
 * through fixed stages: parse the classpath, parse the endianness option, wrap the loaded
 * extension objects into ImageFactory objects, load the list file's images through one factory,
 * convert and write each image, then write the list file. Every stage records failures in the
 * inherited errorHandler, and run checks hasError after each stage so that later stages never see
 * bad input. The inherited options field is always cast to EndiannessOption, and the constructor
 * publishes each new instance through the static Singleton.
 */
package com.fenreren.generator.image;

import com.common.collection.ObjectArray;
import com.fenreren.extension.ExtensionLoader;
import com.fenreren.generator.resource.ClasspathParser;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.image.error.ImageError;
import com.fenreren.generator.image.error.ImageErrorHandler;
import com.fenreren.generator.image.exception.ExtensionClassException;
import com.fenreren.generator.image.factory.CustomDisplayImageFactory;
import com.fenreren.generator.image.factory.Display16ImageFactory;
import com.fenreren.generator.image.factory.FormattedImageFactory;
import com.fenreren.generator.image.factory.ImageFactory;
import com.fenreren.generator.image.factory.PackedPixelImageFactory;
import com.fenreren.generator.image.list.ImageListLoader;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.image.options.EndiannessOption;
import com.fenreren.generator.fontgenC.GeneratorOptions;
import com.fenreren.microej.microui.image.CustomDisplayExtension;
import com.fenreren.microej.microui.image.GenericDisplay16Extension;
import com.fenreren.microej.microui.image.GenericDisplay16XYExtension;
import com.fenreren.microej.microui.image.GenericDisplay16YXExtension;
import com.fenreren.microej.microui.image.GenericDisplay1Extension;
import com.fenreren.microej.microui.image.GenericDisplay1XYExtension;
import com.fenreren.microej.microui.image.GenericDisplay1YXExtension;
import com.fenreren.microej.microui.image.GenericDisplay2Extension;
import com.fenreren.microej.microui.image.GenericDisplay2XYExtension;
import com.fenreren.microej.microui.image.GenericDisplay2YXExtension;
import com.fenreren.microej.microui.image.GenericDisplay4Extension;
import com.fenreren.microej.microui.image.GenericDisplay4XYExtension;
import com.fenreren.microej.microui.image.GenericDisplay4YXExtension;
import com.fenreren.microej.microui.image.GenericDisplayExtension;

import com.fenreren.fontgenC.Product;
import com.fenreren.fontgenC.Options;
import com.fenreren.fontgenC.fontgenB.ErrorHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

public class ImageGenerator extends Product {

	public static final String BIN_EXTENSION = "_raw";
	public static final String PROP_NAME = "images.resources";
	public static final String DISPLAY_EXTENSION_FACTORY_PREFIX = "microuiGeneratorExtension";
	public static final String DISPLAY_EXTENSION_FACTORY_SUFFIX = ".properties";
	public static final String DISPLAY_EXTENSION_FACTORY_PROPERTY = "suffix";
	public static final String DISPLAY_EXTENSION_CLASS_PREFIX = "MicroUIGeneratorExtension";
	public static final String DISPLAY_EXTENSION_CLASS_PACKAGE = "com.fenreren.microui.generators.extension.";

	/** The generator singleton. */
	public static ImageGenerator Singleton;

	/** Constructor. Make this new generator the current instance of generator. */
	public ImageGenerator() {
		// Each construction replaces the static instance, so the most recently created generator
		// is the one Singleton refers to.
		Singleton = this;
	}

	@Override
	public ErrorHandler newErrorHandler() {
		return new ImageErrorHandler();
	}

	@Override
	public Options newOptions() {
		// run and the helpers cast options to EndiannessOption, so any options object given to
		// this generator must be of that type.
		return new EndiannessOption();
	}

	@Override
	public void initialize() {
	}

	@Override
	public void run() {
		// A RuntimeException from any stage is not rethrown; it becomes an internal-limit error
		// and a printed stack trace, so callers see it only through the error handler.
		try {
			// check classpath parameter and its validity.
			String classpaths[] = ClasspathParser.parseClasspath((GeneratorOptions) options);

			// on input error, print usage
			if (classpaths == null) {
				// A null result is treated as bad input: usage is printed and run returns, and
				// this code adds nothing to the error handler for it.
				options.printUsage(System.out);
				return;
			}

			this.verbose(9, "Classpath is: ");
			// The countdown loop logs the classpath entries from last to first.
			for (int i = classpaths.length; --i >= 0;) {
				this.verbose(9, "\t- " + classpaths[i]);
			}

			// check endianness
			this.verbose(8, "check endianness");
			// On a bad value checkEndianness still returns true, so only the hasError check below
			// keeps that default from being used.
			boolean isBigEndian = checkEndianness();
			if (this.errorHandler.hasError()) {
				return;
			}

			// create extensions and extension factories
			ImageFactory[] imageFactories = createExtensions(isBigEndian);
			// createExtensions returns null only after adding an error, so this check also covers
			// the null array.
			if (this.errorHandler.hasError()) {
				return;
			}

			// call image loaders
			AbstractImage[] images = loadImages(imageFactories, classpaths);
			if (this.errorHandler.hasError()) {
				return;
			}
			// loadImages can return null after adding an ImageError(true) for an empty list; this
			// guard stops the run even if the handler does not count that as an error.
			if (images == null || images.length == 0) {
				return;
			}

			// call structural constraint checking and transformation
			for (int i = images.length; --i >= 0;) {
				AbstractImage img = images[i];
				if (img == null) {
					continue;
				}
				// An image that fails conversion is nulled in the array, so writeListFile leaves
				// it out while the other images are still written.
				if (img.convert((ErrorDumper) this.errorHandler)) {
					// create and write the output binary file
					writeBinary(img);
				} else {
					images[i] = null;
				}
			}
			// Write failures recorded by writeBinary stop the run here, so no list file names
			// binaries that may be missing.
			if (this.errorHandler.hasError()) {
				return;
			}

			// write the images list file
			writeListFile(images);
		} catch (RuntimeException e) {
			this.errorHandler.add(new ImageError().internalLimit());
			e.printStackTrace();
		}
	}

	/**
	 * Find all the implementations of <code>Extension</code>, wrap them to
	 * <code>ImageFactory</code> implementations, and return the array of the
	 * factories.
	 *
	 * @param isBigEndian
	 *            output big endian bytes or little endian bytes.
	 * @return the factories, or <code>null</code> when none could be created
	 */
	private ImageFactory[] createExtensions(boolean isBigEndian) {
		final Object[] extensionObjects = loadExtensionObjects();
		int nbExtensions = extensionObjects.length;
		// Having no extension objects at all is reported once, and no factory array is built.
		if (nbExtensions == 0) {
			this.errorHandler.add(new ImageError(false).noExtensionClass());
			return null;
		}

		ObjectArray imageFactories = new ObjectArray();
		// A failing extension only adds an error naming its simple class name; the loop goes on to
		// wrap the others. ExtensionClassException carries the interfaces that would have been
		// accepted.
		for (int i = nbExtensions; --i >= 0;) {
			Object extension = extensionObjects[i];
			String name = extension.getClass().getSimpleName();
			try {
				ImageFactory imageFactory = wrapExtension(extension, isBigEndian);
				imageFactories.add(imageFactory);
			} catch (ExtensionClassException ex) {
				this.errorHandler.add(new ImageError(true).invalidExtensionClass(name, ex.get()));
			} catch (Exception ex) {
				this.errorHandler.add(new ImageError(true).invalidExtensionClass(name));
			}
		}
		int nbFactories = imageFactories.nbObjects();
		// If every wrap failed, a further noExtensionClass error is added, so callers never get an
		// empty array.
		if (nbFactories == 0) {
			this.errorHandler.add(new ImageError().noExtensionClass());
			return null;
		}
		ImageFactory[] factories = new ImageFactory[nbFactories];
		imageFactories.copyToArray(factories);
		return (factories);
	}

	/**
	 * Wrap the extension by its relative <code>ImageFactory</code>
	 * implementation.
	 *
	 * @param ext
	 *            an <code>Extension</code>.
	 * @param isBigEndian
	 *            output big endian bytes or little endian bytes.
	 * @return the factory wrapping the extension
	 */
	private ImageFactory wrapExtension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		// Only generic display factories receive the invalidFormats option; custom display
		// extensions are wrapped as they are.
		if (ext instanceof GenericDisplayExtension) {
			final FormattedImageFactory imageFactory = wrapDisplayExtension(ext, isBigEndian);
			imageFactory.setInvalidFormats(((EndiannessOption) this.options).invalidFormats);
			return imageFactory;
		} else if (ext instanceof CustomDisplayExtension) {
			return new CustomDisplayImageFactory((CustomDisplayExtension) ext, isBigEndian);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplayExtension.class);
			exception.addExtension(CustomDisplayExtension.class);
			throw exception;
		}
	}

	/**
	 * Wrap the extension by its relative <code>GenericDisplayExtension</code>
	 * implementation.
	 *
	 * @param ext
	 *            an <code>Extension</code>.
	 * @param isBigEndian
	 *            output big endian bytes or little endian bytes.
	 * @return the factory wrapping the extension
	 */
	private FormattedImageFactory wrapDisplayExtension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		// The types are tested in the order 1, 2, 4, 16 bits, so a class that implements several
		// of them takes the first match.
		if (ext instanceof GenericDisplay1Extension) {
			return wrapDisplay1Extension(ext, isBigEndian);
		} else if (ext instanceof GenericDisplay2Extension) {
			return wrapDisplay2Extension(ext, isBigEndian);
		} else if (ext instanceof GenericDisplay4Extension) {
			return wrapDisplay4Extension(ext, isBigEndian);
		} else if (ext instanceof GenericDisplay16Extension) {
			return wrapDisplay16Extension(ext, isBigEndian);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplay1Extension.class);
			exception.addExtension(GenericDisplay2Extension.class);
			exception.addExtension(GenericDisplay4Extension.class);
			exception.addExtension(GenericDisplay16Extension.class);
			throw exception;
		}
	}

	/**
	 * PackedPixelImageFactory gets the bit depth, here 1, and true for the XY variant or false for
	 * YX.
	 */
	private FormattedImageFactory wrapDisplay1Extension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		if (ext instanceof GenericDisplay1XYExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 1, true);
		} else if (ext instanceof GenericDisplay1YXExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 1, false);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplay1XYExtension.class);
			exception.addExtension(GenericDisplay1YXExtension.class);
			throw exception;
		}
	}

	/**
	 * Same scheme as the 1-bit case with a depth of 2.
	 */
	private FormattedImageFactory wrapDisplay2Extension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		if (ext instanceof GenericDisplay2XYExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 2, true);
		} else if (ext instanceof GenericDisplay2YXExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 2, false);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplay2XYExtension.class);
			exception.addExtension(GenericDisplay2YXExtension.class);
			throw exception;
		}
	}

	/**
	 * Same scheme as the 1-bit case with a depth of 4.
	 */
	private FormattedImageFactory wrapDisplay4Extension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		if (ext instanceof GenericDisplay4XYExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 4, true);
		} else if (ext instanceof GenericDisplay4YXExtension) {
			return new PackedPixelImageFactory((GenericDisplayExtension) ext, isBigEndian, 4, false);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplay4XYExtension.class);
			exception.addExtension(GenericDisplay4YXExtension.class);
			throw exception;
		}
	}

	/**
	 * 16-bit extensions use Display16ImageFactory, which takes only the XY or YX flag and no bit
	 * depth.
	 */
	private FormattedImageFactory wrapDisplay16Extension(Object ext, boolean isBigEndian) throws ExtensionClassException {
		if (ext instanceof GenericDisplay16XYExtension) {
			return new Display16ImageFactory((GenericDisplay16Extension) ext, isBigEndian, true);
		} else if (ext instanceof GenericDisplay16YXExtension) {
			return new Display16ImageFactory((GenericDisplay16Extension) ext, isBigEndian, false);
		} else {
			ExtensionClassException exception = new ExtensionClassException();
			exception.addExtension(GenericDisplay16XYExtension.class);
			exception.addExtension(GenericDisplay16YXExtension.class);
			throw exception;
		}
	}

	private Object[] loadExtensionObjects() {
		// Instances are built from the class-name prefix, the factory properties resource and its
		// "suffix" property, then copied into a plain array for indexing.
		ObjectArray factories = ExtensionLoader.buildInstances(DISPLAY_EXTENSION_CLASS_PACKAGE + DISPLAY_EXTENSION_CLASS_PREFIX, "microuiGeneratorExtensionFactory.properties",
				DISPLAY_EXTENSION_FACTORY_PROPERTY);
		Object[] extensions = new Object[factories.nbObjects()];
		factories.copyToArray(extensions);
		return extensions;
	}

	/**
	 * The match ignores case: "BIG" gives true and "Little" gives false. A null value makes
	 * toLowerCase throw; that is caught and reported as "null". Any other value is reported and
	 * the default true is returned.
	 */
	private boolean checkEndianness() {
		String endianness = ((EndiannessOption) this.options).endianness;
		boolean isBigEndian = true;
		boolean success = false;
		try {
			String name = endianness.toLowerCase();
			if (name.equals("big")) {
				isBigEndian = true;
				success = true;
			} else if (name.equals("little")) {
				isBigEndian = false;
				success = true;
			}
		} catch (Throwable t) {
			// NULL pointer exception
		}
		if (!success) {
			this.errorHandler.add(new ImageError(false).invalidEndianness(endianness == null ? "null" : endianness));
		}
		return isBigEndian;
	}

	private AbstractImage[] loadImages(ImageFactory[] factories, String[] classpaths) {
		String list = ((EndiannessOption) this.options).list;
		// A missing list option is an error, because there is nothing to read.
		if (list == null) {
			this.errorHandler.add(new ImageError().missingListFile());
			return null;
		}
		File listFile = new File(list);
		// The path must exist, be a regular file and be readable, or it is reported as an invalid
		// list path.
		if (!(listFile.exists() && listFile.isFile() && listFile.canRead())) {
			this.errorHandler.add(new ImageError().invalidListPath(list));
			return null;
		} else {
			// find display id factory
			final int id = 0;
			// The loop searches from the last factory down for the one whose extension ID is 0. If
			// several match, the highest index wins. The starting factories[0] is only a
			// placeholder that the loop overwrites.
			ImageFactory imageFactory = factories[0];
			boolean idFactoryFound = false;
			for (int i = factories.length; --i >= 0;) {
				imageFactory = factories[i];
				if (imageFactory.extension.getID() == id) {
					idFactoryFound = true;
					break;
				}
			}
			// Without an ID-0 factory the list cannot be loaded, so this is reported against the
			// list path.
			if (idFactoryFound == false) {
				this.errorHandler.add(new ImageError().missingScreenForList(list));
				return null;
			}

			// read the list file and load its images
			try {
				// The whole file is read, then decoded with the platform default charset.
				char[] uncommented = new String(Files.readAllBytes(listFile.toPath())).toCharArray();

				// The list text and its path are given to the error handler before the loader
				// parses the text.
				this.errorHandler.errorSource(uncommented, list);
				final ImageListLoader listLoader = new ImageListLoader(uncommented, (ErrorDumper) this.errorHandler);
				// Every image in the list is built through the single factory chosen above,
				// whatever the other factories are.
				AbstractImage[] images = listLoader.getImages((ErrorDumper) this.errorHandler, imageFactory, classpaths);
				// An empty or null result is reported as nothing to do rather than passed on as an
				// empty array.
				if (images == null || images.length == 0) {
					this.errorHandler.add(new ImageError(true).nothingToDo());
					return null;
				}
				return images;
			} catch (FileNotFoundException ex) {
				this.errorHandler.add(new ImageError().invalidListPath(list));
			} catch (IOException ex) {
				this.errorHandler.add(new ImageError().ioExceptionListFile(list));
			}
		}
		return null;
	}

	private void writeBinary(final AbstractImage img) {
		// Byte order comes from the image's screen, not straight from the option.
		final boolean isBigEndian = img.screen.isBigEndian;
		// The header is sized by the image and written before the pixel arrays, so the file holds
		// the header first and then the data.
		byte[] header = new byte[img.getHeaderSize()];
		img.fillHeader(header, isBigEndian);
		FileOutputStream stream = null;
		try {
			// The parent directories of fullPath are created, but the file written is fullPath
			// plus "_raw"; for example "out/logo.png" becomes "out/logo.png_raw".
			new File(img.fullPath).getParentFile().mkdirs();
			stream = new FileOutputStream(img.fullPath + BIN_EXTENSION);
			stream.write(header);
			img.writeArrays(stream);
			stream.flush();
		} catch (IOException ex) {
			// On failure the method returns before logging "done", so that message appears only
			// for complete writes.
			this.errorHandler.add(new ImageError().cannotCreateOutputFile(img.fullPath + BIN_EXTENSION));
			return;
		} finally {
			// The stream is closed even when writing failed; a failed close is ignored.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignore) {
				}
			}
		}
		this.verbose(1, "Generation of " + img.relativePath + " done.");
	}

	/**
	 * No list file is written when outputFile is null, which GeneratorTask also sets for an empty
	 * attribute.
	 */
	private void writeListFile(AbstractImage[] images) {
		final String outputFile = ((EndiannessOption) this.options).outputFile;
		final char pathSeparator = ((EndiannessOption) this.options).pathSeparator;
		if (outputFile != null) {
			FileWriter fileWriter = null;
			BufferedWriter bufferedWriter = null;
			PrintWriter printWriter = null;
			try {
				fileWriter = new FileWriter(outputFile);
				bufferedWriter = new BufferedWriter(fileWriter);
				printWriter = new PrintWriter(bufferedWriter);

				// One line is written in the form "images.resources=" plus each entry with "_raw"
				// and the separator, including a trailing separator. With separator ',' and paths
				// "b" then "\dir\a", the loop goes backwards and writes
				// "images.resources=dir/a_raw,b_raw,".
				printWriter.print(PROP_NAME + "=");
				for (int u = images.length; --u >= 0;) {
					final AbstractImage img = images[u];
					if (img != null) {
						// Backslashes become forward slashes and one leading slash is removed, so
						// the entries are relative paths with '/'.
						String path = img.relativePath.replace('\\', '/');
						if (path.charAt(0) == '/') {
							path = path.substring(1);
						}
						printWriter.print(path + BIN_EXTENSION + pathSeparator);
					}
				}
				printWriter.println();
				printWriter.close();
			} catch (Exception e) {
				this.errorHandler.add(new ImageError().cannotCreateOutputFile(outputFile));
			} finally {
				if (printWriter != null) {
					printWriter.close();
				}
				if (bufferedWriter != null) {
					try {
						bufferedWriter.close();
					} catch (IOException ignore) {
					}
				}
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
	}
}

/*
 * Generates binary fonts from a resource list. run parses the classpath, loads the list and takes
 * the output format from the options or the platform. It then resolves the fonts and writes the
 * encoding of each font that decodes to the output folder, named after the font with "_raw"
 * appended. The script fields are only stored here, for the shell to read. A bad format and failed
 * writes go to the error handler instead of stopping the program.
 */
package com.zenroRa.zenroRa.fontgenB;

import com.fenreren.fontgenC.Options;
import com.fenreren.fontgenC.fontgenB.CommonErrors;
import com.fenreren.fontgenC.fontgenB.ErrorHandler;
import com.fenreren.generator.AbstractResourceLoader;
import com.fenreren.generator.font.fontgenC.FontResolver;
import com.fenreren.generator.font.fontgenD.FontOptions;
import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.zenroRa.FontFormat;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.generator.zenroRa.GeneratorError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The font generator: the fonts of the list are decoded, limited to their ranges, encoded in a
 * binary format and written under their list path with "_raw" appended.
 */
public class FontGenerator extends AbstractResourceLoader {
	/** The extension of the written fonts. */
	public static final String BIN_EXTENSION = "_raw";

	/** The script to run, or null. */
	public String script;
	/** Whether only the script runs, without reading lines from the input. */
	public boolean scriptForced;

	@Override
	protected Options newOptions() {
		return new FontOptions();
	}

	@Override
	protected ErrorHandler newErrorHandler() {
		return new com.fenreren.generator.font.zenroRa.FontErrorHandler();
	}

	@Override
	protected GeneratorError newError(boolean isWarning) {
		return new com.fenreren.generator.font.zenroRa.FontError(isWarning);
	}

	@Override
	public void run() {
		final FontOptions options = (FontOptions) getOptions();
		parseClasspath();
		final Resource[] resources = loadResources();
		// A null list ends the run before anything is written.
		if (resources == null) {
			return;
		}
		// Big-endian unless the option is "little" in any letter case; a null option also gives
		// big-endian, because equalsIgnoreCase(null) returns false.
		final Platform platform = new Platform(!"little".equalsIgnoreCase(options.endianness));
		int format;
		try {
			// An explicit format overrides the platform's format, and blanks around it are
			// trimmed: " 3 " gives 3.
			format = options.format == null ? platform.getFontFormat() : Integer.parseInt(options.format.trim());
		} catch (NumberFormatException e) {
			// A non-numeric format becomes -1, which is then subject to the same check as any
			// other format.
			format = -1;
		}
		// newFont serves here only as a check; each font later gets its own new instance, so no
		// font's data carries into the next.
		if (FontFormat.newFont(format) == null) {
			errorHandler.addNoFile(new CommonErrors().featureNotSupported("-format " + options.format));
			return;
		}
		final com.fenreren.generator.font.zenroRa.FontErrorHandler reporter = (com.fenreren.generator.font.zenroRa.FontErrorHandler) errorHandler;
		final com.fenreren.generator.font.fontgenB.zenroRa.ListedFont[] fonts = new FontResolver(reporter).getFonts(resources, platform, classpath);
		final String outputFolder = options.outputFolder == null ? "." : options.outputFolder;
		for (com.fenreren.generator.font.fontgenB.zenroRa.ListedFont font : fonts) {
			// Null entries and fonts whose decode returns false are skipped, and the remaining
			// fonts are still processed.
			if (font == null || !font.decode(platform, reporter)) {
				continue;
			}
			final Font binary = FontFormat.newFont(format);
			binary.clone(font.font);
			final File output = new File(outputFolder, font.name + BIN_EXTENSION);
			// A bare relative name has no parent folder, so the absolute path supplies one before
			// the folders are created.
			output.getAbsoluteFile().getParentFile().mkdirs();
			try (FileOutputStream stream = new FileOutputStream(output)) {
				stream.write(((FontFormat) binary).encode(platform));
			} catch (IOException e) {
				// The failure is reported and the done message is skipped for this font only.
				errorHandler.addNoFile(newError(false).cannotCreateOutputFile(output.getPath()));
				continue;
			}
			verbose(1, "Generation of " + font.name + " done.");
		}
	}

	/**
	 * Sets the script to run.
	 */
	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * Only the script runs.
	 */
	public void forceScript() {
		scriptForced = true;
	}
}

package com.fenreren.generator.font.fontgenB.zenroRa;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.font.zenroRa.FontError;

/**
 * A font to decode.
 */
public class DecodableFont {
	/** The font. */
	public final Font font;

	public DecodableFont(Font font) {
		this.font = font;
	}

	/**
	 * Decodes the font; a failure is reported with its kind.
	 * @return true when decoded
	 */
	public boolean decode(Platform platform, com.fenreren.generator.font.zenroRa.FontErrorHandler reporter) {
		int kind = font.decodeWith(platform);
		if (kind == -1) {
			return true;
		}
		reporter.add(error(reporter).invalidFont(kind));
		return false;
	}

	/**
	 * @return the error a failure is reported with
	 */
	protected FontError error(com.fenreren.generator.font.zenroRa.FontErrorHandler reporter) {
		return (FontError) reporter.newError(-1, -1, false);
	}
}

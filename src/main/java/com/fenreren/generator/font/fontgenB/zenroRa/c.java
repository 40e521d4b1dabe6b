package com.fenreren.generator.font.fontgenB.zenroRa;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.font.zenroRa.b;

/**
 * A font to decode.
 */
public class c {
	/** The font. */
	public final Font font;

	public c(Font font) {
		this.font = font;
	}

	/**
	 * Decodes the font; a failure is reported with its kind.
	 * @return true when decoded
	 */
	public boolean decode(Platform platform, com.fenreren.generator.font.zenroRa.a reporter) {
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
	protected b error(com.fenreren.generator.font.zenroRa.a reporter) {
		return (b) reporter.newError(-1, -1, false);
	}
}

package com.fenreren.generator.font.zenroRa;

import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * An error of the font generator: the generator errors, then the font ones.
 */
public class FontError extends GeneratorError {
	private static final long serialVersionUID = 1L;

	public FontError(boolean isWarning) {
		super(isWarning);
	}

	public FontError(int start, int stop, boolean isWarning) {
		super(start, stop, isWarning);
	}

	/**
	 * Invalid character range.
	 * @param reason why the range is invalid
	 */
	public FontError invalidRange(String reason) {
		kind = 8;
		parts = new String[] { reason };
		return this;
	}

	/**
	 * Invalid bits per pixel.
	 */
	public FontError invalidBPP() {
		kind = 9;
		return this;
	}

	/**
	 * The font could not be decoded.
	 * @param decodingKind the kind given by the decoding: 10, 11 or 12
	 */
	public FontError invalidFont(int decodingKind) {
		kind = decodingKind;
		return this;
	}

	@Override
	public String[] getMessages() {
		String[] common = super.getMessages();
		String[] messages = new String[common.length + 5];
		System.arraycopy(common, 0, messages, 0, common.length);
		messages[8] = "Invalid character range (\\0).";
		messages[9] = "Invalid bpp: valid values are 1, 2, 4 and 8.";
		messages[10] = "Invalid font data.";
		messages[11] = "The font has no characters.";
		messages[12] = "The font has no identifiers.";
		return messages;
	}
}

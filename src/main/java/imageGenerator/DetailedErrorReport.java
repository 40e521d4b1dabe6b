/*
 * Extends the generator's message table with three messages of this library, at indexes 15 to 17,
 * after the common ones.
 */
package imageGenerator;

import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * An error of the library: the generator messages, then its own codes.
 */
public class DetailedErrorReport extends GeneratorError {
	private static final long serialVersionUID = 1L;

	public DetailedErrorReport() {
		super(false);
	}

	public DetailedErrorReport(int start, int stop, boolean isWarning) {
		super(start, stop, isWarning);
	}

	@Override
	public String[] getMessages() {
		// Fixed at 18 slots: the common messages fill the start, and the three below take indexes
		// 15 to 17. The encoder for custom displays reports kind 16.
		String[] messages = new String[18];
		String[] common = super.getMessages();
		System.arraycopy(common, 0, messages, 0, common.length);
		messages[15] = "Unknown image format.";
		messages[16] = "The display cannot encode this image.";
		messages[17] = "Extra parameter.";
		return messages;
	}
}

package com.fenreren.fontgenC.fontgenB;

/**
 * Base of every reported problem: a message kind, the parts that fill its placeholders, and the
 * position of the faulty piece when one is known.
 */
public abstract class Notification extends RuntimeException {
	/**
	 * Index of the message in getMessages.
	 */
	public int kind;
	/**
	 * Texts (String or char[]) replacing the placeholders \0, \1... of the message.
	 */
	public Object[] parts;

	/**
	 * @return the messages, indexed by kind
	 */
	public abstract String[] getMessages();

	/**
	 * @return the message of this kind, each \N replaced by parts[N]
	 */
	public String getErrorMessage() {
		String message = getMessages()[kind];
		if (parts != null) {
			for (int i = parts.length; --i >= 0; ) {
				Object part = parts[i];
				message = message.replace("\\" + i, part instanceof char[] ? new String((char[]) part) : String.valueOf(part));
			}
		}
		return message;
	}

	public boolean isWarning() {
		return false;
	}

	public boolean isFatal() {
		return !isWarning();
	}

	public String outputName() {
		return isWarning() ? "WARNING" : "ERROR";
	}

	public int startPosition() {
		return -1;
	}

	public int stopPosition() {
		return -1;
	}
}

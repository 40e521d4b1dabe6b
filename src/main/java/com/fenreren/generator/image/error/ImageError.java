package com.fenreren.generator.image.error;

import com.fenreren.generator.zenroRa.GeneratorError;

import java.util.Vector;

/**
 * Errors reported by the image generator.
 */
public class ImageError extends GeneratorError implements ImageErrorCodes {

	private static final long serialVersionUID = 1L;

	/**
	 * Without an argument the report is an error, not a warning.
	 */
	public ImageError() {
		super(false);
	}

	public ImageError(boolean isWarning) {
		super(isWarning);
	}

	protected ImageError(int start, int stop, boolean isWarning) {
		super(start, stop, isWarning);
	}
	/**
	 * Creates a new error which is an instance of {@link ImageError}.
	 * 
	 * @param start The position where the faulty piece starts.
	 * @param stop The position where the faulty piece stops.
	 * @param isWarning Passed on to the error constructor.
	 * @return The newly created error.
	 */
	public static GeneratorError newError(int start, int stop, boolean isWarning) {
		return new ImageError(start, stop, isWarning);
	}

	@Override
	public String outputName() {
		// Prints as "IMAGEN WARNING" or "IMAGEN ERROR".
		return "IMAGEN " + (isWarning ? "WARNING" : "ERROR");
	}

	/**
	 * Each setter overwrites kind on this same instance and returns it. Setters that take no
	 * string leave parts as they were.
	 */
	public ImageError noExtensionClass() {
		kind = noExtensionClass;
		return this;
	}

	/**
	 * Sets an error for an invalid extension class.
	 */
	public ImageError invalidExtensionClass(String str) {
		kind = invalidExtensionClass;
		parts = new char[][]{ str.toCharArray() } ;
		return this;
	}

	public ImageError invalidExtensionClass(String str, Vector classes) {
		// Without classes, the report falls back to the one-part invalidExtensionClass form.
		if ( classes != null ) {
			kind = invalidExtensionClass2 ;		
			parts = new char[2][] ;
					
			// classes must hold at least one Class, because the last element is read outside the
			// loop.
			int length = classes.size() ;
			StringBuffer intfs = new StringBuffer() ;
			// Joins all but the last simple name with ", ", then appends the last: [A, B, C] gives
			// "A, B, C".
			for ( int i = -1 ; ++i < length-1 ; ) {
				intfs.append( ( (Class) classes.get(i) ).getSimpleName() ) ;
				intfs.append( ", " ) ;
			}
			intfs.append( ( (Class) classes.get(length-1) ).getSimpleName() ) ;
			
			parts[0] = str.toCharArray() ;
			parts[1] = intfs.toString().toCharArray() ;
		} else {
			kind = invalidExtensionClass ;
			parts = new char[][]{ str.toCharArray() } ;
		}
		
		return this;
	}

	/**
	 * Sets an error related to an unknown image format.
	 * 
	 * @return An error with the kind {@link ImageErrorCodes#invalidImageFormat}.
	 */
	public ImageError invalidImageFormat() {
		kind = invalidImageFormat;
		return this;
	}

	/**
	 * Sets an error occurring when an image is supported but the 
	 * device screen does not support it.
	 * 
	 * @return An error with the kind
	 *  {@link ImageErrorCodes#invalidImageFormatForScreen}.
	 */
	public ImageError invalidImageFormatForScreen() {
		kind = invalidImageFormatForScreen;
		return this;
	}

	public ImageError invalidImageAlpha() {
		kind = invalidImageAlpha;
		return this;
	}

	public ImageError incompatibleImageAlpha() {
		kind = incompatibleImageAlpha;
		return this;
	}

	public ImageError uselessAttribute() {
		kind = uselessAttribute;
		return this;
	}

	public ImageError invalidEndianness(String str) {
		kind = invalidEndianness;
		parts = new char[][]{ str.toCharArray() } ;
		return this;
	}

	public ImageError missingScreenForList(String str) {
		kind = invalidScreenForList ;
		parts = new char[][]{ str.toCharArray() } ;
		return this;
	}

	@Override
	public String[] getMessages() {
		return ImageErrorMessages.buildMessages();
	}
}

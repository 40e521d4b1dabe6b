package com.fenreren.generator.image.error;

import com.fenreren.generator.zenroRa.ErrorConstants;

/**
 * Messages numbers.
 */
public interface ImageErrorCodes extends ErrorConstants {

	/**
	 * Error code used when no screen is available.
	 */
	static final int noExtensionClass = 15;
	
	/**
	 * Error code used when the specified class of an extension is invalid,
	 * i.e. cannot be instantiated.
	 */
	static final int invalidExtensionClass = 8;
	
	/**
	 * Error code used when the specified class of an extension is not 
	 * a valid implementation of authorized interfaces.
	 */
	static final int invalidExtensionClass2 = 17;
	
	/**
	 * Error code used when the specified endianness is invalid.
	 */
	static final int invalidEndianness = 9;
		
	/**
	 * Error code used when no screen is available for a list file.
	 */
	static final int invalidScreenForList = 16 ;
	
	/**
	 * Error code used when the format of an image is invalid.
	 */
	static final int invalidImageFormat = 10;
	/**
	 * Error code used when the device screen does not support an image
	 * with a specific format.
	 */
	static final int invalidImageFormatForScreen = 11;
	/**
	 * Error code used when a specified alpha level is invalid.
	 */
	static final int invalidImageAlpha = 12;
	/**
	 * Error code used when the screen does not support the specified
	 * alpha level.
	 */
	static final int incompatibleImageAlpha = 13;
	/**
	 * Error code used when the programmer uses an attribute which is
	 * useless for this image type.
	 */
	static final int uselessAttribute = 14;
	
	/**
	 * Constant used to get the next error code available. New errors should
	 * use it as default value as shown in the following example:
	 * <pre>
	 * static final int nextID = ImageError.nextID;
	 * static final int newError = nextID + 0;
	 * </pre>
	 * @see ImageError#nextID
	 */
	static final int nextID = 18;

}

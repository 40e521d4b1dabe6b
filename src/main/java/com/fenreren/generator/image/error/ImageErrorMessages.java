/*
 * Builds the image generator's message table. It copies the inherited messages into a longer
 * array, then fills ten image-specific entries at offsets past the inherited length.
 */
package com.fenreren.generator.image.error;

import com.fenreren.generator.zenroRa.Messages;

/**
 * Error messages of the image generator, indexed by error code.
 */
public class ImageErrorMessages extends Messages implements ImageErrorCodes {

	/**
	 * @return The array of error messages.
	 */
	protected static String[] buildMessages() {
		String[] old=getMessages(), whole ;
		
		// The ten extra slots hold offsets 0 to 9 used below; a higher offset would throw
		// ArrayIndexOutOfBoundsException.
		int dl=10 ;
		whole = new String[old.length+dl] ;
		System.arraycopy( old, 0, whole, 0, old.length ) ;

		// Replaces inherited entry 6; this must come after the copy, which would otherwise
		// overwrite it.
		whole[6]="Invalid image path" ;
		
		whole[old.length+7]="No available screen. Please check ImageGenerator classpath and/or previous warning(s)." ;
		
		whole[old.length+0]="Class \'\\0\' is invalid, cannot add this generator extension." ;
		// Extends the text at offset 0, so that entry must be assigned first.
		whole[old.length+9]=whole[old.length+0] + " The implementation class must implement an interface among this list: \'\\1\'." ;
		whole[old.length+1]="Specified endianness is invalid: \'\\0\'. Valid values are 'big' and 'little'." ;
		whole[old.length+8]="No available screen for list file \'\\0\'. Please check ImageGenerator classpath and/or previous warning(s)." ;

		whole[old.length+2]="Invalid image format." ;
		whole[old.length+3]="This screen does not support the specified format." ;

		whole[old.length+4]="Invalid image alpha level." ;
		whole[old.length+5]="Screen does not support specified alpha." ;

		whole[old.length+6]="This attribute is useless for the specified format." ;

		return whole;
	}
}

package com.fenreren.generator.image.format;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.image.error.ImageError;
import com.fenreren.generator.image.factory.ImageFactory;
import com.fenreren.microej.microui.image.CustomDisplayExtension;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This specialized class is dedicated to the support of 
 * custom external representation for images.
 */
public class CustomImage extends AbstractImage {
	/**
	 * Parameters specific to the image format.
	 */
	public final String[] parameters ;
	/**
	 * The error to be emitted in case of failure.
	 */
	public final GeneratorError pathError ;
	private byte[] encodedBytes ;
	
	/**
	 * Constructor.
	 * @param screen The image factory.
	 * @param parameters Generation parameters specific to the image format.
	 * @param pathError Error to be emitted in case of failure.
	 */
	public CustomImage(ImageFactory screen, String[] parameters, GeneratorError pathError) {
		super(screen);
		this.parameters=parameters ;
		this.pathError=pathError ;
	}

	/**
	 * @see com.fenreren.generator.image.format.AbstractImage#getHeaderSize
	 */
	@Override
	public int getHeaderSize() {
		// 8 bytes: the base 5, plus 3 bytes that fillHeader leaves untouched.
		return super.getHeaderSize()+3;
	}

	/**
	 * @see com.fenreren.generator.image.format.AbstractImage#getFormat
	 */
	@Override
	public int getFormat() {
		// Written as header byte 4 for these images.
		return 0xFF;
	}

	/**
	 * @see com.fenreren.generator.image.format.AbstractImage#convert
	 */
	@Override
	public boolean convert(ErrorDumper pErrorCollector) {
		// screen.extension must be a CustomDisplayExtension. The bytes it returns are kept as they
		// are.
		byte[] b = ((CustomDisplayExtension) screen.extension).encodeImage(image, parameters) ;
		
		if ( b == null ) {
			// pathError must be an ImageError. Its kind is overwritten before it is collected, and
			// encodedBytes stays unset.
			pErrorCollector.add(((ImageError) pathError).invalidImageFormatForScreen()) ;
			return false ;
		}
		
		this.encodedBytes = b ;
		return true ;
	}

	/**
	 * @see com.fenreren.generator.image.format.AbstractImage#writeArrays
	 */
	@Override
	public void writeArrays(FileOutputStream pStream) throws IOException {
		// Written without padding. Call this only after convert returned true.
		pStream.write(this.encodedBytes) ;
	}
}

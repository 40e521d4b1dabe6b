package com.fenreren.generator.image.format;

import com.fenreren.generator.image.factory.FormattedImageFactory;

/**
 * Base class for images whose arrays are padded to a multiple of 4 bytes.
 */
public abstract class PaddedImage extends AbstractImage {

	public PaddedImage(FormattedImageFactory pScreen) {
		super(pScreen);
	}

	/**
	 * @param pArray
	 * @return length of array with padding
	 */
	protected int paddedLength(byte[] pArray) {
		// A null array counts as 0, as for an absent alpha array.
		return (pArray == null)? 0 : alignLength( pArray.length ) ;
	}
	/**
	 * @param pLength
	 * @return the length rounded up to a multiple of 4
	 */
	protected int alignLength(int pLength) {
		// Rounds up to a multiple of 4: 5 gives 8, 8 stays 8, 0 stays 0.
		return (pLength + 3) & ~3;
	}
	/**
	 * Constant for colors with maximum alpha level.
	 */
	public static final int ALPHA_MASK = 0xFF000000;
}

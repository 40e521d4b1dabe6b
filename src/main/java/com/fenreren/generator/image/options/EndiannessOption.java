package com.fenreren.generator.image.options;

import com.fenreren.generator.fontgenC.GeneratorOptions;

/**
 * Generator options adding the endianness option.
 */
public class EndiannessOption extends GeneratorOptions {
	/**
	 * Endianness of image data.
	 */
	public String endianness;
	/**
	 * @see com.fenreren.generator.fontgenC.GeneratorOptions#setOneArgumentOption
	 */
	@Override
	public boolean setOneArgumentOption(String pName,String pValue) {
		boolean ok;
		// The value is stored as given, without checking it.
		if (pName.equals("-endianness")) {
			// endianness
			endianness = pValue;
		   ok = true;
		}
		else {
			// Any other name is handled when the superclass handles it.
		   ok = super.setOneArgumentOption(pName,pValue);
		}
		return ok;
	}
}

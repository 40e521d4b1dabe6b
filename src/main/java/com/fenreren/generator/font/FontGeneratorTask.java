package com.fenreren.generator.font;

import com.fenreren.fontgenC.Product;
import com.fenreren.generator.AbstractGeneratorTask;
import com.fenreren.generator.font.fontgenD.FontOptions;

/**
 * The <code>&lt;fontgen&gt;</code> Ant task: runs the font generator.
 */
public class FontGeneratorTask extends AbstractGeneratorTask {

	@Override
	protected Product newProduct() {
		return new com.zenroRa.zenroRa.fontgenB.FontGenerator();
	}

	/**
	 * @param format the binary font format, 1 to 5
	 */
	public void setFormat(String format) {
		((FontOptions) getOptions()).format = format;
	}

	/**
	 * @param endianness "big" or "little"
	 */
	public void setEndianness(String endianness) {
		((FontOptions) getOptions()).endianness = endianness;
	}

	/**
	 * @param outputFolder the folder of the written fonts
	 */
	public void setOutputFolder(String outputFolder) {
		((FontOptions) getOptions()).outputFolder = outputFolder;
	}
}

/*
 * Holds the values of the -format, -endianness and -outputFolder command-line options in public
 * fields and hands every other single-value option to GeneratorOptions.
 */
package com.fenreren.generator.font.fontgenD;

import com.fenreren.generator.fontgenC.GeneratorOptions;

public class FontOptions extends GeneratorOptions 
{

    public String format;
    public String endianness;
    public String outputFolder;
    
    /**
	 * {@inheritDoc}
	 */
	@Override
    public boolean setOneArgumentOption(String option, String value)
    {
        // Option names match exactly and case-sensitively; returning true tells the caller the
        // value was consumed, and a repeated option overwrites the earlier value.
        if (option.equals("-format")) 
        {
            format = value;
            return true;
        } 
        else if (option.equals("-endianness")) 
        {
            endianness = value;
            return true;
        } 
        else if (option.equals("-outputFolder")) 
        {
            outputFolder = value;
            return true;
        } 
        else 
        {
            // Other options go to the superclass, which tells whether it handled them.
            return super.setOneArgumentOption(option, value);
        }
    }

}

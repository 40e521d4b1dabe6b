/*
 * Command-line option hooks for the font generator. They translate recognised option names into
 * calls on the generator passed to the constructor: "-onlyScript" calls forceScript, and "-script
 * <value>" passes the value to setScript. Each setter returns true only for its recognised name,
 * and unknown options are ignored.
 */
package com.zenroRa.zenroRa.zenroRa;

import java.io.PrintStream;

/**
 * MicroUI FontGenerator options.
 *
 */
public class FontGenOptions extends com.fenreren.fontgenC.Options {
    
	/** The font generator. */
	private final com.zenroRa.zenroRa.fontgenB.FontGenerator generator;
	
    /**
     * Instantiates a new font gen options.
     *
     * @param generator the generator
     */
    public FontGenOptions(com.zenroRa.zenroRa.fontgenB.FontGenerator generator) {
        this.generator = generator;
    }

    /* (non-Javadoc)
     * @see com.fenreren.fontgenC.Options#printUsage(java.io.PrintStream)
     */
    @Override
    public void printUsage(PrintStream out) {
        // The usage text documents only "-script"; "-onlyScript" is accepted by
        // setNoArgumentOption but not listed.
        out.append('\n').
        append("java -jar MicroUIFontGenerator.jar <option>, to launch the MicroUI Font Generator.\n").
        append("where option is:\n");
        out.append("\t-script <scriptLocation>, gives script file to launch.\n");
    }
    
    /* (non-Javadoc)
     * @see com.fenreren.fontgenC.Options#unknownOption(java.lang.String)
     */
    @Override
    public void unknownOption(String option) {
    }
    
    /* (non-Javadoc)
     * @see com.fenreren.fontgenC.Options#setNoArgumentOption(java.lang.String)
     */
    @Override
    public boolean setNoArgumentOption(String optionName) {
        // Exact, case-sensitive match; any other no-argument option returns false.
        if(optionName.equals("-onlyScript")){
            generator.forceScript();
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.fenreren.fontgenC.Options#setOneArgumentOption(java.lang.String, java.lang.String)
     */
    @Override
    public boolean setOneArgumentOption(String optionName, String optionValue) {
        // The option value is forwarded unchanged to the generator.
        if(optionName.equals("-script")){
            generator.setScript(optionValue);
            return true;
        }
        return false;
    }
	
}

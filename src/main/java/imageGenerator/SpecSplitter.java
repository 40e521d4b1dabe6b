package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.fontgenB.Resource;
import java.util.ArrayList;

/**
 * Splits a spec file according to the specification.
 */
final class SpecSplitter extends StringSplitter {
	/**
	 * The parser of the enclosing resource spec file.
	 */
	private SpecEntryParser parser;
	/**
	 * The list to store the parsed spec objects.
	 */
	private ArrayList list;
	/**
	 * The context used to report any parsing error. 
	 */
	private EncodeState errorHandler;
	/**
	 * Available image paths. 
	 */
	private Classpath[] sources;

	/**
	 * Set the fields for the parse context of the splitter.
	 * @param parser The specification parser.
	 * @param specData The specification data.
	 * @param list The list to store the parsed spec objects.
	 * @param errorHandler The context used to report any parsing error. 
	 * @param sources Available image paths.
	 */
	SpecSplitter(SpecEntryParser parser, char[] specData, ArrayList list, EncodeState errorHandler, Classpath[] sources) {
		super(specData);
		this.parser = parser;
		this.list = list;
		this.errorHandler = errorHandler;
		this.sources = sources;
	}

	/**
	 * Stores the parsed spec as token.
	 */
	@Override
	protected final void addLine(String specName, int start, int end) {
		// Names are trimmed, but error ranges are measured on the untrimmed pieces of def, so they
		// point at the original characters. def must split into at least as many pieces as
		// specName.
		String def = new String(parser.spec.content, start, end - start);
		String[] names = specName.split(":");
		String[] pieces = def.split(":");
		int count = names.length;
		for (int i = names.length; --i >= 0; ) {
			names[i] = names[i].trim();
		}
		GeneratorError[] errors = new GeneratorError[count];
		int errorsOffset = start;
		for (int i = -1; ++i < count; ) {
			// Ranges are inclusive, and the next piece starts after the ':'. For "a.png:ARGB8888"
			// at start 10, the ranges are 10..14 and 16..23.
			int errorEnd = errorsOffset + pieces[i].toCharArray().length - 1;
			errors[i] = errorHandler.newError(errorsOffset, errorEnd, false);
			errorsOffset = errorEnd + 2;
		}
		list.add(new Resource(parser.spec, names, errors, sources, errorHandler));
	}
}

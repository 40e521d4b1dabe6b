package imageGenerator;

import com.fenreren.generator.fontgenB.ListSource;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.fontgenB.Resource;

/**
 * Common implementation of spec parsers. 
 */
public abstract class SpecParser {
	/**
	 * The data to parse.
	 */
	protected final ListSource spec;

	/**
	 * Creates the parser for the given data.
	 * @param spec The specification to parse.
	 */
	protected SpecParser(ListSource spec) {
		this.spec = spec;
	}

	/**
	 * Parses the spec file and returns the parsed entries.
	 * @return The parsed entries.
	 */
	public abstract Resource[] parse(EncodeState errorHandler, Classpath[] sources);
	
	/**
	 * Returns the first declared path with a potential preceding separator removed.
	 * It shall be applied to the names of an entry returned by {@link #parse(EncodeState, Classpath[])}
	 * to retrieve the name of the source file.
	 * @param entries The names of an entry.
	 * @return The path without a potential preceding "/".
	 */
	public static String getFirstPath(String[] entries) {
		// Only one leading slash is removed, so "/img/a.png" becomes "img/a.png". The array must
		// hold a non-null first name.
		String path = entries[0];
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		return path;
	}
}

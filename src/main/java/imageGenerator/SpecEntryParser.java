package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.generator.fontgenB.ListSource;
import java.util.ArrayList;

/**
 * Parses spec entries: One or more file paths followed by a spec.
 */
public final class SpecEntryParser extends SpecParser {
	/**
	 * Creates the parser for the given data.
	 * @param spec The specification to parse.
	 */
	public SpecEntryParser(ListSource spec) {
		super(spec);
	}

	@Override
	public final Resource[] parse(EncodeState state, Classpath[] sources) {
		// The splitter appends one Resource per entry in text order. With no entries an empty
		// array is returned.
		ArrayList list = new ArrayList();
		new SpecSplitter(this, spec.content, list, state, sources).run();
		return (Resource[]) list.toArray(new Resource[list.size()]);
	}
}

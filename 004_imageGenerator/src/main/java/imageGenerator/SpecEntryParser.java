package imageGenerator;

import java.util.ArrayList;

/**
 * Parses spec entries: One or more file paths followed by a spec.
 */
public final class SpecEntryParser extends SpecParser {
	/**
	 * Creates the parser for the given data.
	 * @param spec The specification to parse.
	 */
	public SpecEntryParser(SourceData spec) {
		super(spec);
	}

	@Override
	public final ParsedSpec[] parse(EncodeState state, ImageSource[] sources) {
		// The splitter appends one ParsedSpec per entry in text order. With no entries an empty
		// array is returned.
		ArrayList list = new ArrayList();
		new SpecSplitter(this, spec.data, list, state, sources).split();
		return (ParsedSpec[]) list.toArray(new ParsedSpec[list.size()]);
	}
}

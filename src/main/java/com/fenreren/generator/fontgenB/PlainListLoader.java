package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

import java.util.ArrayList;

/** 
 * Load resources from a plain file
 */
public class PlainListLoader extends ListLoader
{
	
	static private final boolean DEBUG = false;
	final static protected String PARAM_SEPARATOR = ":";	
	
	public PlainListLoader(ListSource source)
	{
		super(source);
	}

	/** Extract the resources from the source */
	public Resource[] getResources(ErrorDumper handler, Classpath[] classpath)
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		LineCollector run = 
			new LineCollector(this, source.content, resources, handler, classpath);
		run.run();
		return resources.toArray(new Resource[resources.size()]);
	}
	
	/** Add a resource to the list - 'line' is the line that is processed and 'startLine' is the beginning of the line */
	final void addResource(ArrayList<Resource> list, ErrorDumper handler, Classpath[] classpath, String line, int startLine, int lineLength)
	{
		// str is the raw slice of the line, untrimmed, so each of its parts keeps its original
		// width. The elements are trimmed.
		String str = new String(source.content, startLine, lineLength);
		// String.split drops trailing empty parts, so "a:" yields a single parameter.
		String[] elements = line.split(PARAM_SEPARATOR);
		String[] ranges = str.split(PARAM_SEPARATOR);

		int i, j = elements.length;			
		while (--j >= 0)
			elements[j] = elements[j].trim();
		int nbParams = elements.length;

		int ix = startLine;
		GeneratorError[] errors = new GeneratorError[nbParams];

		// one error per parameter, covering its characters in the source
		for (i=-1;++i<nbParams;)
		{
			String nextSet = ranges[i];
			// Minus one makes stop inclusive. Adding two skips the last character and one
			// separator. For "a:bc" at offset 10, the spans are 10..10 and 12..13.
			int nsLen = nextSet.toCharArray().length - 1;
			errors[i] = handler.newError(ix, ix + nsLen, false);
			ix += nsLen + 2;
		}

		//Process list entry
		list.add(new Resource(source, elements, errors, classpath, handler));
	}
	
}

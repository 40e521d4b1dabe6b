package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.ErrorDumper;

/** 
 * Loader for XML list files (not supported)
 */
public class XmlListLoader extends ListLoader
{
	public XmlListLoader(ListSource source)
	{
		super(source);
	}

	/** XML lists are not supported: always false. */
	public static boolean isXMLFile(char[] content) {
		return false;
	}

	/** Unimplemented: returns null */
	public Resource[] getResources(ErrorDumper handler, Classpath[] classpath)
	{
		// Callers get null, not an empty array. This is not reached through getListLoader while
		// isXMLFile returns false.
		return null;
	}	
}

package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.ErrorDumper;

/** 
 * Extract a list of resources from a properly formated file
 */
public abstract class ListLoader
{
	public final static int PATH = 0;
	
	protected final ListSource source;

	/** 
	 * Create the list by checking the type of the file
	 */
	public static ListLoader getListLoader(ErrorDumper handler, ListSource source)
	{
		// isXMLFile always returns false, so every source currently gets a PlainListLoader.
		if (XmlListLoader.isXMLFile(source.content))
		{
			return new XmlListLoader(source);
		}
		else
		{
			return new PlainListLoader(source);
		}
		//Note that if the file is not an XML one, it is considered as a text file
	}	
	
	/** Create a new loader for the given source */
	protected ListLoader(ListSource source) {
		this.source = source;
	}

	/** Extract the resources from the source */
	public abstract Resource[] getResources(ErrorDumper handler, Classpath[] classpath);

	/**             
	 * @param parameters the parameters of a resource.        
     * @return the first parameter, without its leading '/'.
     */
	public static String getPath(String[] parameters)
	{
		// parameters must hold at least one entry, or this throws ArrayIndexOutOfBoundsException.
		String path = parameters[PATH];
		if (path.startsWith("/"))
		{
			// Only one leading '/' is removed: "//a" becomes "/a".
			path = path.substring(1, path.length());
		}
		return path;
	}
}

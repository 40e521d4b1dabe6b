/*
 * Base for fonts stored as archives: loading from a source delegates to ZipFont, format number 0
 * yields an empty ZipFont, and any other number yields null.
 */
package com.fenreren.generator.font.format.fontgenB;

import com.fenreren.generator.font.format.Font;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class FontBase extends Font
{

    public static Font getFont(com.fenreren.zenroRa.ClasspathEntry fontSource)
    {
    	return ZipFont.getFont(fontSource);
    }
    
    
    public static Font getFont(int format) 
    {
    	switch (format) 
    	{
	    	case 0:
	        	return new ZipFont(null);
	    }
    	return null;
	}
    
    /**
     * Consumes entries until a name matches, leaving the stream at that entry's data; skipped
     * entries cannot be revisited, and if no entry matches an IOException is thrown.
     */
    protected static ZipEntry jumpToEntry(ZipInputStream zip, String entryName) throws IOException
    {
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) 
        {
            if (entry.getName().equals(entryName)) 
            {
                return entry;
            }
        }
        throw new IOException(); // not found
    }
}

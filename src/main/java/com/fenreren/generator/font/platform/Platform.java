package com.fenreren.generator.font.platform;

import com.fenreren.zenroRa.ClasspathEntry;
import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.zenroRa.FontFormat;
import com.fenreren.generator.font.format.fontgenB.FontBase;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Describes the host platform and builds the font instances for it.
 * Subclasses may provide a platform specific font through getPlatformFont.
 */
public class Platform {

	public final boolean isBigEndian;
	
	/** Construct a platform with the given endianness */
	public Platform(boolean isBigEndian)
	{
		this.isBigEndian = isBigEndian;
	}

	/**
	 * @return the int value representing the font format allowed for this platform 
	 */
	public int getFontFormat() {
		return 5;
	}
	
	/** @return the size of each pixel according to the platform */
	public int bpp() {
		return 1;
	}

	/** @return the font instance, or null if none could be read */
	public final Font getFont(ClasspathEntry source) {
		return fromSource(source);
	}
	
	/** @return the font instance, or null if none could be read */
	public final Font getFont(InputStream input) {
		return fromStream(input);
	}

	/** @return the specific platform font instance or null */
	public Font getPlatformFont(ClasspathEntry source) throws IOException {
		return null;
	}

	/** @return the specific platform font instance or null */
	public Font getPlatformFont(InputStream input) throws IOException {
		return null;
	}

	/**
	 * Any IOException, from whichever reader throws it, ends the search with null; the readers
	 * after it are not tried.
	 */
	private Font fromSource(ClasspathEntry source) {
		//To get an instance of the 'Font' class, 
		//try first the zip format, then a specific platform instance,
		//then the binary formats
		try {
			Font f = FontBase.getFont(source);
			if (f != null) return f;
			f = getPlatformFont(source);
			if (f != null) return f;
			return FontFormat.getFont(source);
		} catch (IOException e) {
			return null;
		}
	}	
	
	private Font fromStream(InputStream input) {
		//To get an instance of the 'Font' class, 
		//try first to get a specific platform instance
		//If no specific instance, try to get a non-specific instance 
		try {
			// A stream is offered to the platform reader first; the zip reader is only
			// tried for sources.
			Font f = getPlatformFont(input);
			if (f != null) return f;
			return FontFormat.getFont(input);
		} catch (IOException e) {
			return null;
		}
	}	
	
}

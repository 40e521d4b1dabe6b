/*
 * Recognizes fonts stored in binary formats 1 to 5. getFont reads a source fully into memory and
 * wraps the bytes in the first format whose header check accepts them, while newFont makes an
 * empty instance by number. decodeFont later passes the stored bytes to the subclass decode. The
 * stream-based getFont methods return null on any exception.
 */
package com.fenreren.generator.font.format.zenroRa;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;

import java.io.InputStream;

public abstract class FontFormat extends Font 
{
    public static final int HEADER_FORMAT_SIZE = 4;
    
    /**
     * The encoded font data.
     */
    private final byte[] data;
    
    public static Font getFont(com.fenreren.zenroRa.ClasspathEntry fontSource) {
        try {
            return getFont(fontSource.getInputStream());
        } catch (Exception e) {
            return null;
        }
    }
    
    
    /**
     * Reads the whole stream before any header check; any exception yields null.
     */
    public static Font getFont(InputStream fontStream) {
	    try {
            return getFont(com.fenreren.generator.font.format.fontgenB.ZipFont.readAll(fontStream));
        } catch (Exception e) {
            return null;
        }
	}
    
    /**
     * Numbers outside 1 to 5 give null.
     */
    public static Font newFont(int format) {
		switch(format) {
		case 1:
			return new FontFormat1();
		case 2:
		    return new FontFormat2();
		case 3:
		    return new FontFormat3();
		case 4:
		    return new FontFormat4();
		case 5:
		    return new FontFormat5();
		}
		return null;
	}
    
	public FontFormat(byte[] data) 
    {
        this.data = data;
    }

    public FontFormat() 
    {
        this.data = null;
    }

    /**
     * Follows the same status convention as ZipFont: -1 when decode accepts the bytes, 10
     * otherwise.
     */
    protected int decodeFont(Platform platform)
    {
        return decode(data) ? -1 : 10;
    }

    abstract public byte[] encode(Platform platform);
    
    abstract protected boolean	decode(byte[] b);
    

	/**
	 * Data shorter than the four header bytes is rejected first; formats are tried in order from 1
	 * to 5, and the first match wins.
	 */
	public static Font getFont(byte[] data) {
		if (data.length < HEADER_FORMAT_SIZE) { return null; }
		if (FontFormat1.isValidHeader(data)) {
			return new FontFormat1(data);
		} else if (FontFormat2.isValidHeader(data)) {
			return new FontFormat2(data);
		} else if (FontFormat3.isValidHeader(data)) {
			return new FontFormat3(data);
		} else if (FontFormat4.isValidHeader(data)) {
			return new FontFormat4(data);
		} else if (FontFormat5.isValidHeader(data)) {
			return new FontFormat5(data);
		}
		return null;
	}
	

}

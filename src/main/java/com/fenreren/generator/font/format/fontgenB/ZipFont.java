/*
 * Loads a font stored as a zip archive into the fields inherited from Font. getFont only checks
 * that the Header entry parses as XML and returns a ZipFont bound to its source without decoding
 * it. decodeFont later reopens the source. It first lets the platform decode a Binary entry and
 * copies the result via clone, and otherwise parses the Header attributes and the "0x..." image
 * entries into glyph tables. The decoding methods return -1 on success and 10, 11 or 12 on
 * failure.
 */
package com.fenreren.generator.font.format.fontgenB;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Font stored as a zip archive.
 * <p>The "Header" entry is an XML document describing the font properties and its characters.
 * Each character image is stored in an entry named after its hexadecimal code ("0x...").
 * A "Binary" entry may hold the font in a platform binary format.</p>
 */

public class ZipFont extends FontBase
{
	

    public static final String HEADER_FILE = "Header";
    public static final String BINARY_FILE = "Binary";	

	// XML File tag
	
	public static final String ROOT = "FontGenerator"; 
	
	// GENERATOR INFORMATIONS
	
	public static final String GENERATOR_INFORMATIONS = "Informations"; // Top tag for generator informations
	public static final String GENERATOR_VERSION = "Version";
	public static final String GENERATOR_VENDOR = "Vendor";
	
	// FONT INFORMATIONS
	
	public static final String FONT_PROPERTIES = "FontProperties"; // Top tag for font properties
	public static final String FONT_NAME = "Name";
	public static final String FONT_HEIGHT = "Height";
	public static final String FONT_WIDTH = "Width";
	public static final String FONT_BASELINE = "Baseline";
	public static final String FONT_SPACE_SIZE = "Space";
	public static final String FONT_STYLES = "Style";
	public static final String FONT_FILTERS = "Filter";
	
	public static final String FONT_IDENTIFIER = "Identifier"; // Top tag for identifier
	
	public static final String IDENTIFIER_VALUE = "Value";
	
	// CHARACTER PROPERTIES
	
	public static final String CHARACTER_PROPERTIES = "FontCharacterProperties"; // Top tag for character properties
	public static final String CHARACTER = "Character";
	
	// CHARACTER INFORMATIONS
	
	public static final String CHARACTER_INDEX = "Index";
	
	public static final String CHARACTER_LEFT_SPACE = "LeftSpace";
	public static final String CHARACTER_RIGHT_SPACE = "RightSpace";
	
	public static final int DEFAULT_COLOR_LEVEL = 127;
	
	public static final int DEFAULT_BPP = 1;
	
	/**
	 * Archive location; every decoding pass opens a fresh stream from it, so the archive is read
	 * from the start each time.
	 */
	private final com.fenreren.zenroRa.ClasspathEntry source;
	
	/**
	 * Advances the stream to Header so the XML parser reads only that entry; any failure,
	 * including a missing Header entry, yields null.
	 */
	public static Font getFont(com.fenreren.zenroRa.ClasspathEntry fontSource)
	{
		
	    ZipInputStream zip = new ZipInputStream(fontSource.getInputStream());
	    
	    Font result = null;
	    
	    try 
	    {
	        jumpToEntry(zip, HEADER_FILE);
	        result = loadFont(fontSource, zip);
	    } catch (Exception e) {
	        result = null;
	    } finally 
	    {
	        try 
	        {
	            zip.close();
	        } catch (Exception e) {
	            // A close failure discards a font that was already loaded.
	            result = null;
	        }
	    }
        return result;
	
	}

	/**
	 * Reads Header by random access and binds the font to the file's name inside a classpath over
	 * its parent directory, so later decoding reopens it through that entry; any exception yields
	 * null.
	 */
	public static Font getFont(File fontSource)
	{
		Font result = null;
		ZipFile zip = null;
		try {
			zip = new ZipFile(fontSource);
			ZipEntry entry = zip.getEntry(HEADER_FILE);
			InputStream in = zip.getInputStream(entry);
			result = loadFont(new com.fenreren.zenroRa.ClasspathEntry(new com.fenreren.zenroRa.DirectoryClasspath(fontSource.getParentFile()), fontSource.getName()), in);
		} catch (Exception e) {
			result = null;
		} finally {
			try {
				if (zip != null) zip.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * Parsing only checks that the XML is well formed; the returned ZipFont is bound to the
	 * source, and its glyphs and properties are not read until decodeFont.
	 */
	private static Font loadFont(com.fenreren.zenroRa.ClasspathEntry fontSource, InputStream in) throws IOException, ParserConfigurationException, SAXException
	{
	    Font result = null;
	    
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities and DTDs are never resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder parser = factory.newDocumentBuilder();
		Document document = parser.parse(in);
		
		NodeList list = document.getElementsByTagName(FONT_PROPERTIES);
		
		if (list != null) 
		{
		    result = new ZipFont(fontSource);
		}
		return result;
	}
	
	/**
	 * bpp starts at DEFAULT_BPP (1), and decodeImage sizes every glyph buffer from it, so it must
	 * be set before decoding.
	 */
	public ZipFont(com.fenreren.zenroRa.ClasspathEntry fontSource)
	{
		source = fontSource;
		bpp = DEFAULT_BPP;
	}
	
	public ZipFont()
	{
		source = null;
		bpp = DEFAULT_BPP;
	}
	
	@Override
	public int decodeFont(Platform platform)
	{
		
		// Returns status 10 when the entry is absent from its classpath and -1 when the Binary
		// path succeeds; otherwise it returns the result of decoding the images.
		if(!source.classpath.exists(source.entry))
        {
            return 10;
        }
		else if(decodeBinary(platform))
		{
			return -1;
		}
		else return decodeZip();
	}
	
	/**
	 * A missing stream or any IOException, including the one jumpToEntry throws when there is no
	 * Binary entry, yields false so that decodeFont falls back to decodeZip.
	 */
	private boolean decodeBinary(Platform platform)
	{
		InputStream in = source.getInputStream();
		if(in == null)
        {
            return false;
        }
		ZipInputStream zip = new ZipInputStream(in);
		boolean result;
		
		try {
		    result = decodeBinary(platform, zip);
		} catch (IOException e) {
		    result = false;
		} finally {
			try {
				zip.close();
			} catch (IOException e) {}
		}

		return result;
	}
	
	private boolean decodeBinary(Platform platform, ZipInputStream zip) throws IOException
	{
		ZipEntry entry = jumpToEntry(zip, BINARY_FILE);
		
		if(entry == null) return false;
		
		com.fenreren.generator.font.fontgenB.zenroRa.DecodableFont myFont = null;
		
		// The platform reads its own binary format from the stream positioned at the Binary
		// entry's data.
		Font font = platform.getFont(zip);
		
		if(font != null)
		{
			myFont = new com.fenreren.generator.font.fontgenB.zenroRa.DecodableFont(font);
		}
		
		// Succeeds only if the platform produced a font, that font decoded using an error handler
		// created here, and clone copied it into this object with status -1.
		if(myFont != null && myFont.decode(platform, new com.fenreren.generator.font.zenroRa.FontErrorHandler()) && clone(myFont.font) == -1)
		{
			return true;
		}
		else return false;
	}
	
	private int decodeZip()
	{
		// Any exception from decodeEntries, such as malformed XML, a missing attribute or an
		// unreadable image, becomes status 10.
		InputStream in = source.getInputStream();
		if (in == null) { return 10; }
        ZipInputStream zip = new ZipInputStream(in);
		
		int result;
		
		try 
		{
		    result = decodeEntries(zip);
		} catch (Exception e) 
		{
		    result = 10;
		} finally 
		{
			try 
			{
				zip.close();
			} catch (Exception e) {}
		}

		return result;
	}
	
	/**
	 * Copies bytes until read returns -1; on a ZipInputStream that is the end of the current
	 * entry, so only that entry's bytes are returned. An EOFException also ends the copy.
	 */
	public static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream(512 * 1024);
		byte[] tab = new byte[512 * 1024];
		int n;
		
		try
		{
			while((n = in.read(tab)) != -1)
			{
				bout.write(tab, 0, n);
			}
		}
		catch(EOFException e) {}
		return bout.toByteArray();
	}

	/**
	 * Makes one pass over the entries in archive order: Header sets the font properties and the
	 * character list, and each "0x" entry becomes a Glyph stored under its entry name. Glyphs are
	 * matched to the list only after the pass, so Header may come before or after the images.
	 * Without a Header entry, count stays 0 and no glyph is checked.
	 */
	private int decodeEntries(ZipInputStream zip) throws IOException, ParserConfigurationException, SAXException 
	{
        
		Map<String, Glyph> charactersMap = new HashMap<String, Glyph>();
		
		ZipEntry entry;

		int count = 0;
		NodeList characterList = null;
		
		while ((entry = zip.getNextEntry()) != null) 
		{

			String entryName = entry.getName();
			
			if (entryName.equals(HEADER_FILE)) 
			{
				// PARSE XML
				byte[] data = readAll(zip); 
				
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
				
		

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External entities and DTDs are never resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder parser = factory.newDocumentBuilder();
				Document document = parser.parse(bin);
				
				// Get font properties
				
				NodeList list = document.getElementsByTagName(FONT_PROPERTIES);
				
				NamedNodeMap properties = list.item(0).getAttributes();
				
				descriptor = properties.getNamedItem(FONT_NAME).getNodeValue();
				
				height = Integer.valueOf(properties.getNamedItem(FONT_HEIGHT).getNodeValue());
				
				width = Integer.valueOf(properties.getNamedItem(FONT_WIDTH).getNodeValue());
				
				// The stored baseline is one less than the attribute: Baseline="10" gives 9.
				baseline = Integer.valueOf(properties.getNamedItem(FONT_BASELINE).getNodeValue()) - 1;
				
				// Width -1 marks proportional glyphs, whose space size comes from the Space
				// attribute; a fixed width of 8 gives space 8 and a tab of 32.
				space = width == -1 ? Integer.valueOf(properties.getNamedItem(FONT_SPACE_SIZE).getNodeValue()) : width;
				
				tab = space * 4;
				
				styles = parseFlags(properties.getNamedItem(FONT_STYLES).getNodeValue());
				
				filters = parseFlags(properties.getNamedItem(FONT_FILTERS).getNodeValue());
				
				// Every child node of the first FontProperties element must carry a Value
				// attribute, or the resulting exception becomes status 10; an element with no
				// children gives 12.
				NodeList identifierList = list.item(0).getChildNodes();
				
				int n = identifierList.getLength();
				
				if(n == 0) return 12;
				
				identifiers = new int[n];
				
				n = -1;
				
				while(++n < identifiers.length)
				{
					NamedNodeMap ids = identifierList.item(n).getAttributes();
					identifiers[n] = Integer.parseInt(ids.getNamedItem(IDENTIFIER_VALUE).getNodeValue());
				}
				
				// The children of the first FontCharacterProperties element set the glyph order
				// and count; no children gives 11.
				characterList = document.getElementsByTagName(CHARACTER_PROPERTIES).item(0).getChildNodes();
				
				count = characterList.getLength();
				
				if (count == 0) return 11;
				

			} 
			else if(entryName.startsWith("0x"))
			{
				String id = entryName;
				Glyph c = new Glyph();
				c.name = id;
				// The code is the hex after "0x": entry "0x41" gives 65. The image is decoded
				// straight from the stream at this entry.
				c.code = Integer.parseInt(id.substring(2), 16);
				decodeImage(c, new MemoryCacheImageInputStream(zip));
                charactersMap.put(id, c);
			}
		}
        {
			System.gc();
			System.runFinalization();
		}
        
		// OK
        Glyph[] characters = new Glyph[count];
        int k = -1;
        while(++k < count)
        {
        	Node s = characterList.item(k);
        	NamedNodeMap attrs = s.getAttributes();
        	characters[k] = charactersMap.get(attrs.getNamedItem(CHARACTER_INDEX).getNodeValue());
        	if(characters[k] == null) return 10;
        }
		// Sorted by the ordering Glyph defines. Codes, offsets and widths below all follow this sorted
		// order.
		Arrays.sort(characters);
		int[] widthsSorted = width == -1 ? new int[count] : null;
        int[] cc = new int[count]; // all characters
		// Glyph bytes are packed back to back and offsets record where each one starts: byte
		// lengths 12 and 16 give offsets 0 and 12 and 28 pixel bytes in all.
		int[] offsets = new int[count];
		int offset = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		k = -1;
		while(++k < count)
		{
			Glyph ch = characters[k];
			cc[k] = ch.code;
			offsets[k] = offset;
			byte[] charPixels = ch.bytes;
			
			// Each image must be exactly the font Height tall.
			if(ch.height != height) return 10;
			
			try 
			{
                bout.write(charPixels);
			}
			catch(Exception e)
			{
                return 10;
			}
			offset += charPixels.length;
			if (width == -1) 
			{
				widthsSorted[k] = ch.width;
			}
		}

        // The character tables change only after every glyph has passed its checks; the properties
        // read from Header were already set earlier.
        this.characters = cc;
        charactersOffsets = offsets;
        widths = widthsSorted; // null if fixed width.
        pixels = bout.toByteArray();
        return -1;
	}
	
	
    /**
     * Uses the first registered ImageIO reader that accepts the stream and has it write image 0
     * straight into a raster over a glyph data buffer sized from the image and this font's bpp;
     * that buffer's data becomes the glyph bytes. The reader is disposed even if reading fails.
     */
    private void decodeImage(Glyph bmpc, MemoryCacheImageInputStream in) throws IOException 
    {
		IIORegistry registry = IIORegistry.getDefaultInstance();
		Iterator<?> infos = registry.getServiceProviders(ImageReaderSpi.class, true);
		ImageReader reader = null;
		while (infos.hasNext()) 
		{
			ImageReaderSpi spi = (ImageReaderSpi)infos.next();
			if(spi.canDecodeInput(in))
			{
				reader = spi.createReaderInstance();
				break;
			}
		}
		reader.setInput(in, true, true);
		int width = reader.getWidth(0);
		int height = reader.getHeight(0);
		ImageReadParam param = reader.getDefaultReadParam();
		ColorModel colorModel = new com.fenreren.generator.font.format.zenroRa.zenroRa.GreyColorModel();
		com.fenreren.generator.font.format.zenroRa.zenroRa.GlyphDataBuffer db = new com.fenreren.generator.font.format.zenroRa.zenroRa.GlyphDataBuffer(width, height, bpp);
		WritableRaster writableRaster = Raster.createWritableRaster(new com.fenreren.generator.font.format.zenroRa.zenroRa.GlyphSampleModel(width, height, bpp), db, new Point(0, 0));
		BufferedImage image = new BufferedImage(colorModel, writableRaster, false, new Hashtable(0));
		param.setDestination(image);
		int[] bands = com.fenreren.generator.font.format.zenroRa.zenroRa.GlyphSampleModel.BANDS;
		param.setSourceBands(bands);
		param.setDestinationBands(bands);
		
		try
		{
			reader.read(0, param);
		}
		finally
		{
			reader.dispose();
		}
		bmpc.bytes = db.data;
		bmpc.width = width;
		bmpc.height = height;
	}
	
	/**
	 * Each letter sets one bit regardless of its position or repetition: b 1, i 2, u 4, p 8, so
	 * "bu" gives 5; other letters are ignored.
	 */
	private int parseFlags(String flags)
	{
		int result = 0;
		result |= flags.contains("b") ? 1 : 0;
		result |= flags.contains("i") ? 2 : 0;
		result |= flags.contains("u") ? 4 : 0;
		result |= flags.contains("p") ? 8 : 0;
		return result;
	}
	
}

package com.fenreren.generator.font.fontgenC;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.platform.Platform;
import com.fenreren.generator.fontgenB.ListLoader;
import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.generator.fontgenB.Resource;

import java.text.ParseException;

/**
 * Resolves font declarations from their font specification objects.
 * Font are effectively loaded and properly initialized.
 */
public class FontResolver 
{
    
	// The index of the character ranges.
	private static final int RANGES = 1;
	// The index of the bits per pixel.
	private static final int BPP = 2;
	// The index of the first parameter past the three a line may hold.
	private static final int FIRST_EXTRA = 3;
	
    /**A list of valid BPP values for font generation*/
    private static final int[] VALID_BPPS = {1, 2, 4, 8};

	/** The reporter. */
	// The FontGen reporter.
    private com.fenreren.generator.font.zenroRa.FontErrorHandler reporter;    

    /**
     * Creates a FontResolver.
     * 
     * @param reporter Used to log errors during font resolving.
     */
    public FontResolver(com.fenreren.generator.font.zenroRa.FontErrorHandler reporter)
    {
        this.reporter = reporter;
    }
    
	/**
	 * Gets fonts declared in font spec files.
	 * 
	 * @param fontSpecs Font specifications.
	 * @param platform  The used platform.
	 * @param fontPaths Paths of the font directories given as parameters.
	 * 
	 * @return The list of font of fontSpecs.
	 */
    public com.fenreren.generator.font.fontgenB.zenroRa.ListedFont[] getFonts(Resource[] fontSpecs, Platform platform, String fontPaths[])
    {
        return getFonts(fontSpecs, platform, com.fenreren.zenroRa.ClasspathUtils.loadClasspath(fontPaths));
    }

   
	/**
	 * Gets fonts declared in font spec files.
	 * 
	 * @param fontSpecs   Font specifications.
	 * @param platform    The used platform.
	 * @param resourceDir The directory where all fonts have to be search.
	 * 
	 * @return The list of font of fontSpecs.
	 */
    public com.fenreren.generator.font.fontgenB.zenroRa.ListedFont[] getFonts(Resource[] fontSpecs, Platform platform, com.fenreren.zenroRa.Classpath[] resourceDir)
    {
        com.fenreren.generator.font.fontgenB.zenroRa.ListedFont[] resolvedFonts;
        // array is filled in reverse order
        // but is still returned in the original order
        resolvedFonts = new com.fenreren.generator.font.fontgenB.zenroRa.ListedFont[fontSpecs.length];
        // Slots are filled from the last index down, but slot k always gets spec k, so the result
        // keeps the order of fontSpecs. An empty input gives an empty array, and a spec that fails
        // to resolve leaves null in its slot.
        int k = fontSpecs.length;
        while (--k >= 0) 
        {
            Resource spec = fontSpecs[k];
            resolvedFonts[k] = getFont(platform, new Resource(spec.getSource(), spec.getParameters(), spec.getErrors(), resourceDir, spec.getHandler()));
        }
        return resolvedFonts;
    }

    /**
     * Gets a given font corresponding to the given font specification.
     * 
     * @param platform The used platform.
     * @param fontSpec A font specification
     * 
     * @return The font corresponding to the specification.
     */
    public com.fenreren.generator.font.fontgenB.zenroRa.ListedFont getFont(Platform platform, Resource fontSpec)
    {
        // Retrieve the dataSource.
        ListSource dataSource = fontSpec.getSource();
        // The error source is set first so that every error reported below points at this spec's
        // file.
        reporter.errorSource(dataSource.content, dataSource.filename);
        // Retrieve the specificationDirs
        com.fenreren.zenroRa.Classpath[] specificationDirs = fontSpec.getClasspath();
        // Retrieve the values for the parameters
        String[] parameters = fontSpec.getParameters();
        // Retrieve the errors table
        com.fenreren.generator.zenroRa.GeneratorError[] errors = fontSpec.getErrors();
        // More than three parameters is reported but not fatal; resolving goes on with the first
        // three. The errors table must hold at least four entries for this index.
        if (parameters.length > FIRST_EXTRA) 
        {
            reporter.add(errors[FIRST_EXTRA].wrongArgCount());
        }
        String fontName = ListLoader.getPath(parameters);
        // The first directory that contains fontName decides the outcome. Later directories are
        // never tried, even when that font fails to load or its parameters are rejected.
        for (com.fenreren.zenroRa.Classpath targetDir : specificationDirs) 
        {
            if (!targetDir.exists(fontName)) 
            {
                continue;
            }
            Font format = platform.getFont(new com.fenreren.zenroRa.ClasspathEntry(targetDir, fontName));
            if (format == null) 
            {
                // The file exists but no platform format accepts it, so the search stops here
                // instead of moving on to the next directory.
                reporter.add(errors[ListLoader.PATH].invalidResourcePath());
                return null;
            }
            
            // Compute the ranges
            com.fenreren.fontgenB.zenroRa.CharacterRange[] ranges = null;
            // Ranges are optional and stay null when only one parameter is given.
            if (parameters.length > RANGES) 
            {
                try 
                {
                    ranges = RangeParser.getRanges(parameters[RANGES]);
                }
                catch (ParseException e) 
                {
                    reporter.add(((com.fenreren.generator.font.zenroRa.FontError)errors[RANGES]).invalidRange(e.getMessage()));
                    return null;
                }
            }
            // The platform's bpp is the default. A third parameter overrides it only if it parses
            // and is one of VALID_BPPS: "3" is rejected with invalidBPP, and "x" is rejected with
            // invalidRange carrying the parse message.
            int bpp = platform.bpp();
            if (parameters.length > BPP) 
            {
                try 
                {
                    bpp = Integer.parseInt(parameters[BPP]);
                    if (!isValidBpp(bpp)) {
                    	reporter.add(((com.fenreren.generator.font.zenroRa.FontError)errors[BPP]).invalidBPP());
                    	return null;
                	}
                }
                catch (NumberFormatException e) 
                {
                    reporter.add(((com.fenreren.generator.font.zenroRa.FontError)errors[BPP]).invalidRange(e.getMessage()));
                    return null;
                }
            }
            
            // OK
            return new com.fenreren.generator.font.fontgenB.zenroRa.ListedFont(format, targetDir.toStringFilename(fontName), ranges, bpp, parameters[ListLoader.PATH], (com.fenreren.generator.font.zenroRa.FontError)errors[ListLoader.PATH]);
        }
        // No listed directory holds fontName, including when specificationDirs is empty.
        reporter.add(errors[ListLoader.PATH].invalidResourcePath());
        return null;
    }

    /**
     * Accepts exactly 1, 2, 4 or 8; zero, negatives and other values give false.
     */
    private boolean isValidBpp(int bpp)
    {
    	int i;
		for (i = 0; i < VALID_BPPS.length; i++) 
		{
			if (VALID_BPPS[i] == bpp) 
			{
				return true;
			}
		}
		return false;
	}
    
    
}

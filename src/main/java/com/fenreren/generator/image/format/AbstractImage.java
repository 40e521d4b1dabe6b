package com.fenreren.generator.image.format;

import com.fenreren.generator.ByteArrays;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.image.factory.ImageFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Base class for images.
 */
public abstract class AbstractImage {

	/**
	 * Extension of Jar archives.
	 */
	public static final String JAR_EXTENSION = ".jar";
	
	/**
	 * The screen used to generate this image.
	 */
	public final ImageFactory screen;
	/**
	 * Width of the image.
	 */
	public int width;
	/**
	 * Height of the image.
	 */
	public int height;
	/**
	 * Image object.
	 */
	protected BufferedImage image;
	/**
	 * Relative path to the image.
	 */
	public String relativePath;
	/**
	 * Absolute path to the image.
	 */
	public String fullPath;


	public AbstractImage(ImageFactory pScreen) {
		screen = pScreen;
	}

	/**
	 * Gets the size of the header in the binary file, in multiple of byte.
	 * 
	 * @return The size of the header.
	 */
	public int getHeaderSize() {
		// 5 bytes: width at 0-1, height at 2-3, format at 4. Width and height are stored as 16-bit
		// values, so 70000 wraps to 4464.
		return 2 // width
				+2 // height
				+1 // format
				;
	}

	/**
	 * Fills the header of an image.
	 * 
	 * @param pHeader The array to be fulfilled.
	 * @param pBigEndian Fill the data with a Big Endian or Little Endian.
	 */
	public void fillHeader(byte[] pHeader,boolean pBigEndian) {
		// add width
		ByteArrays.setChar(pHeader,(char) width,0,pBigEndian);
		// add height
		ByteArrays.setChar(pHeader,(char) height,2,pBigEndian);
		// add format
		pHeader[4] = (byte) getFormat();
	}

	/**
	 * Loads the image from one of the given paths, the last paths being
	 * tried first.
	 * 
	 * @param pRelativePath path of the image, relative to the given paths.
	 * @param pFTLPaths paths in which the image file is searched.
	 * @return true whether the image has been loaded. 
	 */
	public boolean setImage(String pRelativePath,  String pFTLPaths[]) {
		
		// Paths are tried from last to first, and the first readable image wins. An empty array
		// returns false.
		for (int i=pFTLPaths.length ; --i>=0;) {
			String ftlPath = pFTLPaths[i] ;
			
			/*
			 * Calls the appropriate procedure for loading depending
			 * on the nature of the classpath.
			 */
			InputStream is ;
			ZipFile zip = null ;
			String path ; 
			// Only the .jar suffix selects the archive lookup; any other path is treated as a
			// folder.
			if ( ftlPath.endsWith(JAR_EXTENSION) ) {
				// procedure for jars
				if ( ! new File(ftlPath).canRead() ) {
					continue ;
				}
				
				try {
					/*
					 *  Found a readable Jar file. Open it with general
					 *  procedure for opening a Jar file.
					 */
					zip = new ZipFile(ftlPath) ;
					// A missing entry or a directory entry moves on to the next path.
					ZipEntry entry = zip.getEntry(pRelativePath) ;
					
					/*
					 * The image should be a file, i.e. not a directory.
					 */
					if ( entry == null || entry.isDirectory() ) {
						zip.close() ;
						continue ;
					}
					
					/*
					 * The stream and the archive are closed once the image is read.
					 */
					is = zip.getInputStream(entry) ;
					
					/*
					 * Get the absolute path from the list of ftl paths.
					 * Notice that the first ftl path is not necessarily
					 * related to this Jar. Might be another Jar before it on the list.
					 */
					ftlPath = null ;
					// fullPath for an image found in a jar is built against the last folder in the
					// list, not the jar. With no folder in the list, the jar is skipped.
					for ( int j = pFTLPaths.length ; --j>=0 ; ) {
						File dir = new File(pFTLPaths[j]) ;
						if ( dir.isDirectory() ) {
							ftlPath = new File(dir,pRelativePath).getAbsolutePath();
							break ;
						}
					}
					if ( ftlPath == null ) {
						zip.close() ;
						continue ;
					}
				} catch (IOException e) {
					// I/O error
					continue ;
				}				
			} else {
				// procedure for folders
				File dir = new File(ftlPath) ;
				File fullFtlPath = new File(dir,pRelativePath) ;
				
				// The image must be an existing, readable, regular file.
				if ( ! fullFtlPath.exists() || ! fullFtlPath.isFile() || ! fullFtlPath.canRead() ) {
					continue ;
				}
				
				/*
				 *  Loads stream for the file.
				 */
				try {
					is= new FileInputStream(fullFtlPath);
				} catch (FileNotFoundException e) {
					continue;
				}
				ftlPath = fullFtlPath.getAbsolutePath() ;
			}

			/*
			 * Common procedure. "is" is set properly, and closed with its archive, if any.
			 */
			try (is ; ZipFile archive = zip) {
				// ImageIO.read returns null when no installed reader decodes the data. That, like
				// an I/O error, ends the search with false instead of trying the remaining paths.
				image=ImageIO.read(is);
				if (image == null) {
					// Try to read an image failed, means specified path is invalid.
					return false;
				}
				// relativePath and fullPath change only on success.
				width=image.getWidth();
				height = image.getHeight();
				
				/*
				 * Everything went good.
				 */
				relativePath = pRelativePath ;
				fullPath = ftlPath ;
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		
		/*
		 * Giving up.
		 */
		return false;
	}

	/**
	 * Gets the format of this image.
	 * 
	 * @return The format of the image.
	 */
	public abstract int getFormat();

	/**
	 * Converts the image in the specific internal format.
	 * 
	 * @param pErrorCollector collects the errors of the conversion.
	 * @return whether the conversion succeeded.
	 */
	public abstract boolean convert(ErrorDumper pErrorCollector);

	/**
	 * Writes the image internal format arrays.
	 * 
	 * @param pStream the output stream.
	 * @throws IOException
	 */
	public abstract void writeArrays(FileOutputStream pStream) throws IOException;
}

package com.fenreren.generator.image.format;

import com.fenreren.generator.ByteArrays;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.image.ImageGenerator;
import com.fenreren.generator.image.factory.FormattedImageFactory;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * Image pixels are encoded line by line in runs of 16-bit values. The two
 * high bits of the first value of a run give its kind and the 14 low bits
 * give its pixel count n:
 * </p>
 * <ul>
 * <li>00: the next value is a color drawn n times.</li>
 * <li>01: the next n values are the colors of n pixels.</li>
 * <li>11: n transparent pixels.</li>
 * </ul>
 * <p>
 * The encoding ends with the value 0xC000.
 * </p>
 */
public class RleImage extends PaddedImage {

	/**
	 * Verbose category of the encoding logs.
	 */
	private static final int RLE_VERBOSE_CATEGORY = 9 ;
	
	private static final char RLE_LIMIT = 0x000E ;
	
	/**
	 * Mask of the run kind bits.
	 */
	private static final char RLE_EMPTY_MASK = (char) 0xC000 ;
	/**
	 * Mask of the run count bits.
	 */
	private static final char RLE_COUNT_MASK = (char) 0x3FFF ;
	/**
	 * Kind of a run of pixels of the same color.
	 */
	private static final char RLE_EQUAL = (char) 0x0000 ;
	/**
	 * Kind of a run of pixels of different colors.
	 */
	private static final char RLE_ALONE = (char) 0x4000 ;
	/**
	 * End of the encoded data.
	 */
	private static final char RLE_END_MARK = RLE_EMPTY_MASK | RLE_EQUAL ;

	
	/**
	 * Arrays containing pixel data.
	 */
	public byte pixels[] ;

	/**
	 * Statistics and last logged position of the encoding logs.
	 */
	private int 
		pixelSum = 0,
		encodedSize = 0,
		lastX = 0, lastY =0 ;
	
	
	public RleImage(FormattedImageFactory pScreen) {
		super(pScreen);
	}

	
	/**
	 * 12 bytes: base 5, three bytes at 5-7 that fillHeader leaves untouched, and pixel length at
	 * 8.
	 */
	@Override
	public int getHeaderSize() {
		// add pixels length
		return super.getHeaderSize()
			+3 // flags (RLE1)
			+4 // length of pixels array (pixels length)
			;
	}
	
	
	@Override
	public void fillHeader(byte pHeader[], boolean pBigendian) {
		super.fillHeader(pHeader,pBigendian);
		// add pixels length
		ByteArrays.setInt(pHeader,paddedLength(pixels),8,pBigendian);
	}

	

	/**
	 * @see AbstractImage#getFormat 
	 */
	@Override
	public int getFormat() {
		return 1 ;
	}

	
	/**
	 * @see AbstractImage#convert
	 */
	@Override
	public boolean convert(ErrorDumper pErrorCollector) {
		BufferedImage image = this.image;
		FormattedImageFactory screen = (FormattedImageFactory) this.screen;
		int width = image.getWidth(), height = image.getHeight();

		// colors are encoded on 16 bits
		int bpp = 16 ;
		// negated again on each read and write of the encoded data
		boolean littleEndian = ! screen.isBigEndian ;


		// encode image in 2D table of RlePixels
		char[][] matrix = new char[width][height] ;
		// A separate flag is kept because the stored value 0 alone cannot tell a transparent pixel
		// from a color.
		boolean[][] transparent = new boolean[width][height] ;
		for (int y=height; --y>=0;) {
			for (int x=width; --x>=0;) {
				char pixel ;
				int rgb = image.getRGB(x,y);
				if ( ( rgb & ALPHA_MASK ) != ALPHA_MASK) {
					// transparency
					pixel = 0 ;
					transparent[x][y] = true ;
				} else {
					// color
					pixel = (char) screen.getColor( rgb , bpp ) ;
				}
				// Both arrays are indexed [x][y].
				matrix[x][y] = pixel ;
			}
		}

		
		// encode image in RLE1
		// boolean whether first pixel is encoded
		boolean first = true ;
		// offset of the current run, end of the encoded data, position of last pixel encoded
		int 
			offset=0, 
			end=0, 
			lastX = 0, lastY = 0 ;
		// encoded array, with room for the end mark
		byte[] encoded = new byte[ width * height * 4 + 2 ] ;
		
		
		/*
		 * Debug categories printing. 
		 */
		boolean debug = ImageGenerator.Singleton.canVerbose(RLE_VERBOSE_CATEGORY, false);
		if ( debug ) {
			ImageGenerator.Singleton.verbose(RLE_VERBOSE_CATEGORY,
					"=== ENCODE RLE1 IMAGE ===" ) ;
		}
		
		// Pixels are visited row by row, and runs are not closed at a row end, so one run may span
		// rows. Each pixel adds at most 4 bytes (a one-pixel equal run), which bounds the buffer
		// at w*h*4 plus the end mark.
		for ( int y = -1; ++y < height ; ) {
			for ( int x = -1; ++x < width ; ) {
				char pixel = matrix[x][y] ;
				boolean trans = transparent[x][y] ;
				
				// The first pixel opens the first run. All data is read and written in the screen
				// byte order.
				if ( first ) {
					if ( trans ) {
						// first pixel starts a transparent run
						ByteArrays.setChar(encoded, (char) (RLE_EMPTY_MASK | 1), offset, !littleEndian) ;
						end = 2 ;
					} else {
						// first pixel starts an equal run
						ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 1), offset, !littleEndian) ;
						ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian) ;
						end = 4 ;
					}
					first = false ;
					continue ;
				}
				
				// read previous RLE1 pixel
				char previous = ByteArrays.getChar(encoded, offset, !littleEndian) ;
				// Only the open run at offset is ever extended, and end is the first free byte
				// after it. Layouts: EMPTY is a header (2 bytes), EQUAL is a header plus color
				// (4), and ALONE with n pixels is a header plus n colors (2+2n).
				int count = previous & RLE_COUNT_MASK ;
				
				
				switch ( previous & RLE_EMPTY_MASK ) {
				
				// MERGE RUN
				case RLE_EQUAL :
					if ( trans ) {
						// transparency
						
						// a single pixel run becomes an alone run
						if ( count==1 ) {
							// One-pixel EQUAL and ALONE runs share the same 4-byte layout, so only
							// the header changes.
							ByteArrays.setChar(encoded, (char) (RLE_ALONE | 1), offset, !littleEndian);
						}

						// logRun reads the header at offset, so it must run before offset moves.
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}
						// An EQUAL run always takes 4 bytes, whatever its count.
						offset += 4 ;
						
						// transparency marker
						ByteArrays.setChar(encoded, (char) (RLE_EMPTY_MASK | 1), offset, !littleEndian) ;
						end = offset + 2 ;
						
					} else if ( ByteArrays.getChar(encoded, offset+2, !littleEndian) == pixel ) {
						// same pixel color
						
						// limit reached
						if ( count == RLE_COUNT_MASK ) {
							// At 0x3FFF (16383) pixels the count bits are full, so a new one-pixel
							// run starts right after this one.
							if (debug) {
								logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
							}
							offset += 4 ;
							ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 1), offset, !littleEndian);
							ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian);
							end = offset + 4 ;
							break ;
						}
						
						// increase count and continue
						ByteArrays.setChar(encoded, (char) (count+1 | RLE_EQUAL), offset, !littleEndian) ;
						
					} else {
						// different pixel color
						
						// a single pixel run becomes an alone run of 2 pixels
						if ( count==1 ) {
							// The color already stored becomes the first of two, and the new one
							// goes right after it at offset+4.
							ByteArrays.setChar(encoded, (char) (RLE_ALONE | 2), offset, !littleEndian) ;
							ByteArrays.setChar(encoded, pixel, offset+4, !littleEndian) ;
							end = offset + 6 ;
							break ;
						}
						
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}
						offset += 4 ;
						
						// first pixel of next RLE1 run
						ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 1), offset, !littleEndian) ;
						ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian) ;
						end = offset + 4 ;
					 }
					break ;
				

				// MERGE ALONE
				case RLE_ALONE : {
					
					if ( count < 2) {
						System.out.println("RLE (bug) " + count) ;
					}
					// offset of the last pixel of the run
					int last = offset + (count*2) ;


					// The colors of the open alone run sit from offset+2 up to last =
					// offset+2*count; with count 3, the last one is at offset+6.
					if ( trans ) {
						// transparency marker
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}
						// last+2 equals end here.
						offset = last + 2 ;

						ByteArrays.setChar(encoded, (char) (RLE_EMPTY_MASK | 1), offset, !littleEndian) ;
						end = offset + 2 ;
						break ;
					} else if ( pixel == ByteArrays.getChar(encoded, last, !littleEndian) ) {
						// previous pixel was equal
						

						// decrease alone
						ByteArrays.setChar(encoded, (char) (count-1 | RLE_ALONE), offset, !littleEndian) ;
						
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}

						// The last color slot becomes the header of a two-pixel EQUAL run, with
						// the color written after it. The alone run keeps count-1 colors.
						offset = last ;

						// previous and current pixels make an equal run
						ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 2), offset, !littleEndian) ;
						ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian) ;
						end = offset + 4 ;
						break ;
					}

					// A full alone run is closed, and the pixel starts an EQUAL run at end.
					if ( count == RLE_COUNT_MASK ) {
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}
						offset = end;
						
						// first pixel of next RLE1 run
						ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 1), offset, !littleEndian) ;
						ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian) ;
						end = offset + 4 ;
						break ;
					}

					// increase count
					ByteArrays.setChar(encoded, (char) (count+1 | RLE_ALONE), offset, !littleEndian) ;

					// write pixel
					ByteArrays.setChar(encoded, pixel, last+2, !littleEndian) ;						
					end += 2 ;
					break ;
				}


				// TRANSPARENCY
				case RLE_EMPTY_MASK :
					
					if (trans) {
						// transparency
						if ( count == RLE_COUNT_MASK ) {
							if (debug) {
								logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
							}
							// An EMPTY run has no color, so the next run starts 2 bytes later.
							offset += 2 ;
							
							// next transparent run
							ByteArrays.setChar(encoded, (char) (RLE_EMPTY_MASK | 1), offset, !littleEndian) ;
							end = offset + 2 ;
							break ;
						}

						// merge transparency
						ByteArrays.setChar(encoded, (char) (count+1 | RLE_EMPTY_MASK), offset, !littleEndian) ;
					} else {
						// no more transparency
						if (debug) {
							logRun(encoded,offset,littleEndian,lastX,lastY,x,y) ;
						}
						offset += 2 ;
						
						// first pixel of next RLE1 run
						ByteArrays.setChar(encoded, (char) (RLE_EQUAL | 1), offset, !littleEndian) ;
						ByteArrays.setChar(encoded, pixel, offset+2, !littleEndian) ;
						end = offset + 4 ;
					}
					break ;
				
				}
				
				// Used only for the log lines.
				lastX = x ;
				lastY = y ;
			}
		}

		if (debug) {
			// log last pixels
			logRun(encoded,offset,littleEndian,lastX,lastY,width-1,height-1) ;
		}
		
		// end mark
		ByteArrays.setChar(encoded, RLE_END_MARK, end, !littleEndian) ;
		// The end mark reads as an EMPTY run of 0 pixels, so a real EMPTY run never has count 0.
		// With no pixels this mark is the whole output: 2 bytes, padded to 4.
		end += 2 ;
		
		
		// trim array
		System.arraycopy(encoded,0, pixels = new byte[alignLength(end)], 0, end);
		
		if ( debug ) {
			ImageGenerator.Singleton.verbose(RLE_VERBOSE_CATEGORY,
					"w*h = "+(width*height)) ;
			ImageGenerator.Singleton.verbose(RLE_VERBOSE_CATEGORY,
					"sum = "+this.pixelSum    ) ;
			ImageGenerator.Singleton.verbose(RLE_VERBOSE_CATEGORY,
					"size = "+(end + getHeaderSize())+" (pixels size = "+this.encodedSize+")") ;
		}
		
		return true;
	}

	/**
	 * @see AbstractImage#writeArrays
	 */
	@Override
	public void writeArrays(FileOutputStream pStream) throws IOException {
		// pixels is zero-padded to a multiple of 4 and written whole, so the stream matches the
		// length at header byte 8.
		pStream.write(pixels);
	}
	
	
	/**
	 * Logs the run starting at the given offset and remembers where the
	 * next run starts.
	 */
	private void logRun(byte[] pixels, int offset, boolean littleEndian, int x, int y, int nextX, int nextY) {
		StringBuffer buf = new StringBuffer() ;
		int pixSize = 2 ;
		char rle = ByteArrays.getChar(pixels, offset, !littleEndian);
		int count = rle & RLE_COUNT_MASK ;
		switch ( rle & RLE_EMPTY_MASK ) {
		case RLE_EQUAL :
			buf.append("[EQUAL] ") ;
			// EQUAL adds one color, ALONE adds one color per pixel, and EMPTY is a header only.
			pixSize += 2 ;
			break ;
		case RLE_ALONE :
			buf.append("[ALONE] ") ;
			pixSize += (2*count) ;
			break ;
		case RLE_EMPTY_MASK :
			buf.append("[EMPTY] ") ;
			break ;
		default :
			// Only the kinds 0x0000, 0x4000 and 0xC000 are ever written.
			throw new IllegalArgumentException();
		}
		buf.append(count) ;
		buf.append(" pixel") ;
		buf.append(count==1?"":"s") ;
		buf.append(": ") ;
		buf.append("(") ;
		// lastX and lastY here are the fields, giving the start of the logged run. The x and y
		// parameters, the last pixel encoded, give its end.
		buf.append(lastX) ;
		buf.append(",") ;
		buf.append(lastY) ;
		buf.append(") to (") ;
		buf.append(x) ;
		buf.append(",") ;
		buf.append(y) ;
		buf.append(")") ;
		buf.append(" => size = ") ;
		buf.append(pixSize) ;
		buf.append(" bytes") ;
		
		ImageGenerator.Singleton.verbose(RLE_VERBOSE_CATEGORY, buf.toString()); 

		// The next run starts at the pixel being processed by the caller.
		lastX = nextX ;
		lastY = nextY ;
		// These totals are never reset, so a second convert on the same image keeps adding to
		// them.
		pixelSum += count ;
		encodedSize += pixSize ;
	}
}

package com.fenreren.generator.image.format;

import com.fenreren.generator.ByteArrays;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.image.factory.FormattedImageFactory;
import com.fenreren.generator.image.model.alpha.AlphaCapable;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image with pixel data and an optional one bit alpha array.
 */
public class AlphaImage extends PaddedImage implements AlphaCapable {

	/**
	 * Arrays containing pixel and alpha data.
	 */
	public byte pixels[], alpha[];
	/**
	 * Bits per pixel, and alpha level: 0 none, 2 one bit per pixel.
	 */
	public int bpp, alphaLevel;

	public AlphaImage(FormattedImageFactory pScreen) {
		super(pScreen);
		bpp = pScreen.getBPP();
		alphaLevel = 0 ;
	}

	@Override
	public boolean setAlphaLevel(int pAlphaLevel) {
		// Level 1 is treated as no alpha. Only 2 keeps the one-bit mask, and any other value is
		// rejected.
		switch ( pAlphaLevel ) {
		case 2 :
			// alpha not null
			alphaLevel = 2 ;
			break ;
		
		case 0 :
		case 1 :
			// none
			alphaLevel = 0 ;
			break ;
			
		default :
			// invalid
			return false ;
		}
		return true ;
	}
	
	/**
	 * @see AbstractImage#getHeaderSize
	 */
	@Override
	public int getHeaderSize() {
		// 16 bytes in all: base 5, flag at 5, padding at 6-7, pixel length at 8, alpha length at
		// 12.
		return super.getHeaderSize()
			+1 // flags (alpha)
			+2 // padding
			+4 // length of pixels array (pixels length)
			+4 // length of alpha array (alpha length)
			;
	}

	/**
	 * @see AbstractImage#fillHeader
	 */
	@Override
	public void fillHeader(byte pHeader[], boolean pBigendian) {
		super.fillHeader(pHeader,pBigendian);
		// add alpha level
		pHeader[5] = (byte) alphaLevel;
		// add pixels length
		ByteArrays.setInt(pHeader,paddedLength(pixels),8,pBigendian);
		// add alpha length
		ByteArrays.setInt(pHeader,paddedLength(alpha),12,pBigendian);
	}

	/**
	 * @see AbstractImage#getFormat
	 */
	@Override
	public int getFormat() {
		return 0;
	}

	/**
	 * @see AbstractImage#convert
	 */
	@Override
	public boolean convert(ErrorDumper pErrorCollector) {
		BufferedImage image = this.image;
		FormattedImageFactory screen = (FormattedImageFactory) this.screen;
		int w = image.getWidth(), h = image.getHeight();
		int bpp = this.bpp;
		int alphaLevel = this.alphaLevel;

		byte pixels[] = screen.getBitmapArray(w,h,bpp);
		// One bit per pixel in 32-bit words, plus one spare word: 64 pixels give 3 words.
		int alpha[] = (alphaLevel == 2)?
				(new int[((w*h)/32)+1]) : null ;
		
		for (int y=h; --y>=0;) {
			for (int x=w; --x>=0;) {
				int rgb = image.getRGB(x,y);

 				// Alpha is stripped before drawing; transparency lives only in the mask.
 				screen.drawBitmapPixel(pixels,x,y,w,h, rgb & 0xFFFFFF, bpp);

 				// optimize splitting fully transparent and fully non transparent
				if (alphaLevel == 2) {
					// Bits fill each word from its high end. With w=10, pixel (3,2) is index 23,
					// word 0, mask 1<<8.
					int pix = (y*w)+x ;
					
					int word = pix / 32 ;
					int mask = 1 << (32 - pix%32 - 1) ;
					
					// Only a fully opaque pixel sets its bit; any partial alpha counts as
					// transparent.
					if ( ( rgb & ALPHA_MASK ) == ALPHA_MASK) {
						alpha[word] |= mask ;
					} else {
						alpha[word] &= ~mask ;
					}
				}
			}
		}

		int bytes = pixels.length;
		// Copied into a 4-byte aligned array so its length matches the one in the header.
		System.arraycopy(pixels,0,this.pixels = new byte[alignLength(bytes)],0,bytes);

		if (alphaLevel == 2) {
			int length = alpha.length ;
			byte newAlpha[] = new byte[length*4] ;
			{
				int offset = 0 ;
				boolean bigEndian = screen.isBigEndian ;
				for (int i=-1; ++i<length;) {
					ByteArrays.setInt(newAlpha,alpha[i],offset,bigEndian) ;
					offset += 4 ;
				}
				length *= 4 ;
			}
			System.arraycopy(newAlpha,0,this.alpha = new byte[alignLength(length)],0,length);
		}
		return true;
	}

	/**
	 * @see AbstractImage#writeArrays
	 */
	@Override
	public void writeArrays(FileOutputStream pStream) throws IOException {
		pStream.write(pixels);
		int length = paddedLength(pixels) - pixels.length; 
		if (length > 0) {
			pStream.write(new byte[length]);
		}
		if (alphaLevel == 2) {
			// Written only at level 2, matching a header alpha length of 0 when alpha is null.
			pStream.write(alpha);
		}
	}
}

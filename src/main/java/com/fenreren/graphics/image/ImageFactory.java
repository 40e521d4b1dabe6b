package com.fenreren.graphics.image;

import com.common.bits.BitField;
import com.fenreren.graphics.image.display.HighDepthDecoder;
import com.fenreren.graphics.image.display.LowDepthDecoder;
import com.fenreren.graphics.image.format.Format10Decoder;
import com.fenreren.graphics.image.format.Format16Decoder;
import com.fenreren.graphics.image.format.Format17Decoder;
import com.fenreren.graphics.image.format.Format18Decoder;
import com.fenreren.graphics.image.format.Format1Decoder;
import com.fenreren.graphics.image.format.Format2Decoder;
import com.fenreren.graphics.image.format.Format3Decoder;
import com.fenreren.graphics.image.format.Format4Decoder;
import com.fenreren.graphics.image.format.Format5Decoder;
import com.fenreren.graphics.image.format.Format6Decoder;
import com.fenreren.graphics.image.format.Format8Decoder;
import com.fenreren.graphics.image.format.Format9Decoder;
import com.fenreren.graphics.image.format.FormatGroup13Decoder;
import com.fenreren.graphics.image.format.FormatGroup7Decoder;
import com.fenreren.microbsp.microui.Properties;
import com.fenreren.microbsp.microui.Tools;

import ej.duik.Display;
import ej.duik.platform.MutableImage;

import java.util.HashMap;

/**
 * Static helpers that map an encoding number to its decoder and adjust byte offsets according to
 * the layout properties.
 */
public class ImageFactory {
	
	/**
	 * Keyed by offscreen skin. fillBackground draws the MutableImage found here over the
	 * background colour.
	 */
	public static final HashMap imageBySkin = new HashMap(10);

	/**
	 * Decode image.
	 * @param display codec
	 * @param binary the image array
	 * @param packed flag to control the data format
	 * @return the offscreen index
	 */
	public static int decodeImage (final Display display, final byte[] binary, final boolean packed) {
		// Header fields are read before anything else: width at byte 0, height at byte 2, encoding
		// at byte 4. The binary must therefore hold at least five bytes.
		final int width = Tools.get16(binary, 0, true);
		final int height = Tools.get16(binary, 2, true);
		final int encoding = Tools.getU8(binary, 4);
		// The offscreen is opened before the decoder is built, because the OffscreenDecoder
		// constructor reads its width and height from it.
		final int offscreenIndex = display.openOffscreen(width, height);
		final OffscreenDecoder offscreenCodec;
		try {
			offscreenCodec = createDecoder(display, offscreenIndex, encoding);
			// finish is called only after decode has returned.
			offscreenCodec.decode(binary, packed);
		} catch (RuntimeException e) {
			// An unknown encoding or bad data closes the offscreen again.
			display.closeOffscreen(offscreenIndex);
			throw e;
		}
		offscreenCodec.finish();
		return offscreenCodec.getOffscreenIndex();
	}

	/**
	 * Create a bitmap.
	 * @param display the display
	 * @param width the width in pixels.
	 * @param height the height in pixels.
	 * @param format the pixel format.
	 * @return a bitmap
	 */
	public static Bitmap createBitmap(final Display display, final int width, final int height, final int format) {
		// Unlike createDecoder, this switch has no case for 1, 9 or 10, so those formats close the
		// offscreen and throw here.
		final int offscreenIndex = display.openOffscreen(width, height);
		switch (format) {
		case 0:
			// The result depends on display depth. The cast requires both depth decoders to be
			// Bitmaps, or it throws ClassCastException.
			return (Bitmap) createOffscreenDecoder(display, offscreenIndex);
		case 2: return new Format2Decoder(display, offscreenIndex);
		case 3: return new Format3Decoder(display, offscreenIndex);
		case 4: return new Format4Decoder(display, offscreenIndex);
		case 5: return new Format5Decoder(display, offscreenIndex);
		case 6: return new Format6Decoder(display, offscreenIndex);
		// Formats 7, 11 and 12 share one decoder and differ only in its last argument: 4, 2 and 1.
		// Formats 13, 14 and 15 follow the same pattern.
		case 7: return new FormatGroup7Decoder(display, offscreenIndex, 4);
		case 8: return new Format8Decoder(display, offscreenIndex);
		case 11: return new FormatGroup7Decoder(display, offscreenIndex, 2);
		case 12: return new FormatGroup7Decoder(display, offscreenIndex, 1);
		case 13: return new FormatGroup13Decoder(display, offscreenIndex, 4);
		case 14: return new FormatGroup13Decoder(display, offscreenIndex, 2);
		case 15: return new FormatGroup13Decoder(display, offscreenIndex, 1);
		case 16: return new Format16Decoder(display, offscreenIndex);
		case 17: return new Format17Decoder(display, offscreenIndex);
		case 18: return new Format18Decoder(display, offscreenIndex);
		default:
			display.closeOffscreen(offscreenIndex);
			// The format is shown in hex, e.g. 19 gives "not ready yet: 0x13".
			throw new RuntimeException( "not ready yet: 0x" + Integer.toHexString(format));
		}
	}
	
	/**
	 * Compute byte index of binary arrays
	 * @param display codec
	 * @param encoding
	 * @param option
	 * @param index
	 * @return byte index
	 */
	public static int computeOffset(final Display display, final byte encoding, final byte option, final int index) {
		return computeOffset(display, encoding, option, index, false);
	}
	
	/**
	 * Compute byte index of binary arrays
	 * @param display codec
	 * @param encoding
	 * @param option
	 * @param index
	 * @return byte index
	 */
	public static int computeOffsetReversed (final Display display, final byte encoding, final byte option, final int index) {
		return computeOffset(display, encoding, option, index, true);
	}

	private static OffscreenDecoder createOffscreenDecoder (final Display display, final int offscreenIndex) {
		final int bitsPerPixel = display.getNbBitsPerPixel();
		// A depth of 4 bits or fewer (1, 2, 4) takes the low-depth decoder. 8, 16 and above take
		// the high-depth one.
		if (bitsPerPixel <= 4) {
			return new LowDepthDecoder(display, offscreenIndex, bitsPerPixel);
		} else {
			return new HighDepthDecoder(display, offscreenIndex, bitsPerPixel);
		}		
	}

	/**
	 * Create the decoder of an encoding.
	 * @param display codec
	 * @param offscreenIndex
	 * @param encoding the image encoding
	 * @return the decoder
	 */
	private static OffscreenDecoder createDecoder (final Display display, final int offscreenIndex, final int encoding) {
		// Superset of createBitmap: it also accepts encodings 1, 9 and 10. Unknown values throw,
		// and decodeImage closes the offscreen it opened.
		switch (encoding) {
		case 0: return createOffscreenDecoder(display, offscreenIndex);
		case 1: return new Format1Decoder(display, offscreenIndex);
		case 2: return new Format2Decoder(display, offscreenIndex);
		case 3: return new Format3Decoder(display, offscreenIndex);
		case 4: return new Format4Decoder(display, offscreenIndex);
		case 5: return new Format5Decoder(display, offscreenIndex);
		case 6: return new Format6Decoder(display, offscreenIndex);
		case 7: return new FormatGroup7Decoder(display, offscreenIndex, 4);
		case 8: return new Format8Decoder(display, offscreenIndex);
		case 9: return new Format9Decoder(display, offscreenIndex);
		case 10: return new Format10Decoder(display, offscreenIndex);
		case 11: return new FormatGroup7Decoder(display, offscreenIndex, 2);
		case 12: return new FormatGroup7Decoder(display, offscreenIndex, 1);
		case 13: return new FormatGroup13Decoder(display, offscreenIndex, 4);
		case 14: return new FormatGroup13Decoder(display, offscreenIndex, 2);
		case 15: return new FormatGroup13Decoder(display, offscreenIndex, 1);
		case 16: return new Format16Decoder(display, offscreenIndex);
		case 17: return new Format17Decoder(display, offscreenIndex);
		case 18: return new Format18Decoder(display, offscreenIndex);
		default:
			throw new RuntimeException( "not ready yet: 0x" + Integer.toHexString(encoding));
		}
	}

	/**
	 * Fill a background with Graphics Context.
	 * @param display codec
	 * @param offscreenIndex
	 * @param background the background color
	 */
	public static void fillBackground(final Display display, final int offscreenIndex, final int background) {
		// The skin must be a MutableImage, or this cast throws ClassCastException.
		final MutableImage mutableImage = (MutableImage) display.getOffscreen(offscreenIndex).getSkin();
		final MutableImage registeredImage = (MutableImage) imageBySkin.get(mutableImage);
		// Nothing is drawn when no image is registered for this skin.
		if (registeredImage != null) {
			final int w = registeredImage.getWidth();
			final int h = registeredImage.getHeight();
			// The fill covers the registered image's size, not the offscreen's. OR with 0xFF000000
			// forces full opacity, e.g. 0x00123456 becomes 0xFF123456.
			mutableImage.fillRectangle(0, 0, w, h, display.toOffscreenColor(background) | 0xFF000000);
			// Drawn after the fill so that it lies on top of the background.
			mutableImage.drawTransparentImage(registeredImage, 256, 0, 0, w, h, 0, 0);
		}
	}
	
	/**
	 * Draw an image with Graphics Context.
	 * @param display codec
	 * @param offscreenIndex the image
	 * @param clipX0 clip region
	 * @param clipY0
	 * @param clipX1
	 * @param clipY1
	 * @param srcX0 source image origin coordinate
	 * @param srcY0
	 * @param srcX1 source image end coordinate
	 * @param srcY1
	 * @param alpha alpha-mask index
	 * @param targetX0 clip region or image origin coordinate
	 * @param targetY0
	 * @param background
	 * @param imageIndex
	 */
	public static void drawImage(final Display display, final int offscreenIndex, final int clipX0, final int clipY0, final int clipX1, final int clipY1, final int srcX0, final int srcY0, final int srcX1, final int srcY1, final int alpha, final int targetX0, final int targetY0, final int background, final int imageIndex) {
		// The background is filled first, so the image is composed over a fresh background.
		fillBackground(display, offscreenIndex, background);
		display.drawTransparentImage(offscreenIndex, clipX0, clipY0, clipX1, clipY1, srcX1, srcY1, alpha, imageIndex);
	}
	
	/**
	 * Read a pixel color with Graphics Context.
	 * @param display codec
	 * @param offscreenIndex 
	 * @param x
	 * @param y
	 * @return the value
	 */
	public static int readPixel(final Display display, final int offscreenIndex, final int x, final int y) {
		return display.readPixel(offscreenIndex, x, y);
	}

	/**
	 * Release an image with a Graphics Context.
	 * @param display codec
	 * @param offscreenIndex
	 */
	public static void releaseOffscreen(final Display display, final int offscreenIndex) {
		// The skin can only be found through the open offscreen, so this lookup must come before
		// closeOffscreen.
		imageBySkin.remove(display.getOffscreen(offscreenIndex).getSkin());
		display.closeOffscreen(offscreenIndex);
	}

	/**
	 * Put a pixel into a bitmap.
	 * @param bitmap the bitmap
	 * @param x coordinate
	 * @param y
	 * @param value to be translate with the domain value
	 */
	public static void putMappedPixel(final Bitmap bitmap, final int x, final int y, final int value) {
		// The value is mapped into the domain first, then converted to a pixel colour.
		bitmap.drawPixel(x, y, bitmap.toPixelColor(bitmap.mapValue(value)));
	}
	
	/**
	 * Reads the memory layout property.
	 * @return the property value, True by default.
	 */
	public static boolean isMemoryLayout() { return Properties.get("com.fenreren.microbsp.microui.io.display.memoryLayout", true); }
	
	/**
	 * Reads the byte layout property.
	 * @return the property value, True by default.
	 */
	public static boolean isByteLayout() { return Properties.get("com.fenreren.microbsp.microui.io.display.byteLayout", true); }

	/**
	 * From the memory layout select the value accordingly 
	 * @param value0 the value when the memory layout is True
	 * @param value1 the value when the memory layout is False
	 * @return value0 or value1 
	 */
	public static int selectByMemoryLayout (final int value0, final int value1) { return select(isMemoryLayout(), value0, value1); }

	/**
	 * From the byte layout select the value accordingly 
	 * @param value0 the value when the byte layout is True
	 * @param value1 the value when the byte layout is False
	 * @return value0 or value1 
	 */
	public static int selectByByteLayout (final int value0, final int value1) { return select(isByteLayout(), value0, value1); }

	/**
	 * Select the value according to the boolean value.
	 * @param value a boolean value
	 * @param whenTrue the value when boolean value is True
	 * @param whenFalse the value when boolean value is False
	 * @return the right value according to the boolean value
	 */
	public static int select (final boolean value, final int whenTrue, final int whenFalse) {
		return value ? whenTrue : whenFalse;
	}

	/**
	 * Return the layout value to use by default.
	 * @return the default layout value
	 */
	public static int getDefaultLayoutValue () { return BitField.combine(6, 8); }

	/**
	 * Compute byte index of binary arrays
	 * @param display codec
	 * @param encoding
	 * @param option
	 * @param index
	 * @param reverse compared with the layout property
	 * @return byte index
	 */
	private static int computeOffset(final Display display, final byte encoding, final byte option, final int index, final boolean reverse) { 
		// Encoding 0 below 8 bits per pixel and the 7/11–15 group fall through to the byte-layout
		// rule. Encoding 9 uses the memory-layout rule. Every other encoding keeps the index.
		switch (encoding) {
		case 0: if (display.getNbBitsPerPixel() >= 8) return index; break;
		case 7: 
		case 11: 
		case 12: 
		case 13: 
		case 14: 
		case 15: 
			break;
		case 9: 
			// When reverse equals the memory-layout property, the index is kept. Otherwise it
			// drops by getByteFlag, e.g. index 10 with option (byte)0x80 gives 9.
			return reverse == isMemoryLayout() ? index : (index - getByteFlag(option));
		default: return index;
		}
		// When reverse equals the byte-layout property, the index is kept. Otherwise it drops by
		// getMemoryShift(option).
		return reverse == (isByteLayout()) ? index : (index - getMemoryShift(option));
	}
	
	private static int getMemoryShift (final byte option) { return BitField.extract(option, 5, 7); }
	/**
	 * Always 0 or 1. Bit 7 of a byte is its sign bit, so any negative option yields 1.
	 */
	private static int getByteFlag (final byte option) { return BitField.isSet(option, 1 << 7) ? 1 : 0; }
	
}

/*
 * Tests how the image factories turn one line of an image list into an image object, and how
 * PackedPixelImageFactory places packed pixels in a byte array. create splits the line on colons,
 * gives each parameter its own error slot from a shared ImageErrorHandler, and sets the handler's
 * notification counter to -1. It then reads back the kind of the first notification, so a test can
 * check both the returned image and which problem was reported. Each test starts from a fresh
 * handler and a 2x1 PNG a.png holding one opaque black pixel and one transparent white pixel.
 */
package com.fenreren.generator.image.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Images.hex;
import static testutil.Images.png;

import com.fenreren.generator.image.error.ImageErrorHandler;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.image.format.AlphaImage;
import com.fenreren.generator.image.format.RleImage;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.microej.microui.image.GenericDisplayExtension;
import com.fenreren.microui.generators.extension.MicroUIGeneratorExtensionDisplay16;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormattedImageFactoryTest {
	@TempDir
	File dir;
	ImageErrorHandler handler;

	@BeforeEach
	void image() throws Exception {
		png(dir, "a.png", 2, 0xFF000000, 0x00FFFFFF);
		handler = new ImageErrorHandler();
	}

	/** Creates the image of a list line; returns it, or null with the kind of the reported error in kind[0]. */
	static Display16ImageFactory factory(boolean isXY) {
		// The last argument picks the XY or the YX screen; formatNamesAndInvalidFormats compares
		// the two.
		Display16ImageFactory factory = new Display16ImageFactory(new MicroUIGeneratorExtensionDisplay16(), true, isXY);
		// No format is invalid to begin with; tests that need some set them.
		factory.setInvalidFormats(null);
		return factory;
	}

	AbstractImage create(FormattedImageFactory factory, String line, int[] kind) {
		String[] parameters = line.split(":");
		// One error per parameter, so a problem is reported against the parameter that caused it.
		GeneratorError[] errors = new GeneratorError[parameters.length];
		for (int i = 0; i < errors.length; i++) {
			errors[i] = handler.newError(0, 0, false);
		}
		// -1 marks that nothing has been reported yet, so kind[0] stays -1 when the line was
		// accepted.
		handler.currentNotification = -1;
		AbstractImage image = factory.createImage(new ListResource(parameters, errors, new String[] { dir.getPath() }, handler));
		// Only the kind of the first notification is read.
		kind[0] = handler.currentNotification == -1 ? -1 : handler.allKindOfNotifications[0].kind;
		return image;
	}

	@Test
	void formatNamesAndInvalidFormats() {
		Display16ImageFactory factory = factory(true);
		// Names are matched regardless of case: rle1 blocks RLE1 (kind 11), while an unknown name
		// such as XYZ gives kind 10 and a missing file gives kind 6.
		factory.setInvalidFormats(":rle1::bogus: ");
		int[] kind = new int[1];
		assertNull(create(factory, "a.png:RLE1", kind));
		assertEquals(11, kind[0]);
		assertNull(create(factory, "a.png:XYZ", kind));
		assertEquals(10, kind[0]);
		assertNull(create(factory, "b.png:DISPLAY", kind));
		assertEquals(6, kind[0]);
		// TRANSPARENT in lower case still gives alpha level 2, and OPAQUE gives level 0 even when
		// level 2 is written after it.
		assertEquals(2, ((AlphaImage) create(factory, "a.png:transparent", kind)).alphaLevel);
		assertEquals(0, ((AlphaImage) create(factory, "a.png:OPAQUE:2", kind)).alphaLevel);
		assertEquals(-1, kind[0]);

		factory.setInvalidFormats(null);
		// Once the invalid formats are cleared, RLE1 is accepted again.
		assertTrue(create(factory, "a.png:RLE1", kind) instanceof RleImage);
		// on a YX screen RLE1 becomes the display format with the alpha mask
		AbstractImage yx = create(factory(false), "a.png:RLE1:0", kind);
		// Even an explicit level 0 becomes level 2 here.
		assertEquals(2, ((AlphaImage) yx).alphaLevel);
		yx = create(factory(false), "a.png:RLE1", kind);
		assertEquals(2, ((AlphaImage) yx).alphaLevel);
		assertEquals(-1, kind[0]);
	}

	@Test
	void alphaLevels() {
		Display16ImageFactory factory = factory(true);
		int[] kind = new int[1];
		// An empty format with level 2 gives an alpha image of level 2, and DISPLAY with level 1
		// gives level 0. Level 3 is reported as kind 13, while 256 and a non-number are both kind
		// 12.
		assertEquals(2, ((AlphaImage) create(factory, "a.png::2", kind)).alphaLevel);
		assertEquals(0, ((AlphaImage) create(factory, "a.png:DISPLAY:1", kind)).alphaLevel);
		assertEquals(-1, kind[0]);
		assertNull(create(factory, "a.png:DISPLAY:3", kind));
		assertEquals(13, kind[0]);
		assertNull(create(factory, "a.png:DISPLAY:256", kind));
		assertEquals(12, kind[0]);
		assertNull(create(factory, "a.png:DISPLAY:x", kind));
		assertEquals(12, kind[0]);
		// an alpha level for RLE1 is useless: reported, and the image is kept
		assertTrue(create(factory, "a.png:RLE1:2", kind) instanceof RleImage);
		// Kind 14 is the report of the useless alpha level on RLE1.
		assertEquals(14, kind[0]);
	}

	@Test
	void packedPixelsPlacement() {
		// An identity colour conversion, so the stored bits are the value passed to
		// drawBitmapPixel.
		GenericDisplayExtension screen = rgb -> rgb;
		PackedPixelImageFactory xy1 = new PackedPixelImageFactory(screen, true, 1, true);
		// A 3x10 bitmap at 1 bit per pixel takes 6 bytes.
		byte[] bits = xy1.getBitmapArray(3, 10, 1);
		assertEquals(6, bits.length);
		xy1.drawBitmapPixel(bits, 1, 9, 3, 10, 1, 1);
		// Pixel (1,9) sets bit 1 of byte 4 in XY order, while in YX order the same pixel lands in
		// byte 3.
		assertEquals("000000000200", hex(bits));

		PackedPixelImageFactory yx1 = new PackedPixelImageFactory(screen, true, 1, false);
		bits = yx1.getBitmapArray(3, 10, 1);
		yx1.drawBitmapPixel(bits, 1, 9, 3, 10, 1, 1);
		assertEquals("000000020000", hex(bits));

		PackedPixelImageFactory xy4 = new PackedPixelImageFactory(screen, true, 4, true);
		bits = xy4.getBitmapArray(3, 3, 4);
		// Only the low four bits of 0x1A are kept: pixel (2,1) puts A into the high nibble of byte
		// 2.
		xy4.drawBitmapPixel(bits, 2, 1, 3, 3, 0x1A, 4);
		assertEquals("0000a0000000", hex(bits));

		PackedPixelImageFactory yx2 = new PackedPixelImageFactory(screen, true, 2, false);
		bits = yx2.getBitmapArray(2, 5, 2);
		// Value 3 at (1,5) gives 0x0c in the last byte; drawing 1 at the same place leaves 0x04,
		// so the old bits are replaced, not ORed.
		yx2.drawBitmapPixel(bits, 1, 5, 2, 5, 3, 2);
		assertEquals("0000000c", hex(bits));
		yx2.drawBitmapPixel(bits, 1, 5, 2, 5, 1, 2);
		assertEquals("00000004", hex(bits));
	}
}

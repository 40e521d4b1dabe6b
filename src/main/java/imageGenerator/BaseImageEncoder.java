package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Base class for common functionality of the image encoder.
 */
public abstract class BaseImageEncoder implements ImageEncoder {
	/**
	 * The generator that created this encoder.
	 */
	public final Generator generator;
	/**
	 * The source image as input data.
	 */
	protected BufferedImage image;
	/**
	 * The width of the source image.
	 */
	protected int width;
	/**
	 * The height of the source image.
	 */
	protected int height;
	/**
	 * The encoded data.
	 */
	protected byte[] encodedData;
	/**
	 * The name of the source image.
	 */
	private String fileName;
	/**
	 * The path of the source image.
	 */
	private String sourcePath;

	/**
	 * Creates and sets the associated image generator.
	 * @param generator The associated image generator.
	 */
	public BaseImageEncoder(Generator generator) {
		this.generator = generator;
	}
	
	/**
	 * Sources are tried in array order and only the first one that contains the path is read. A
	 * decode or read failure there returns false without trying later sources.
	 */
	@Override
	public boolean loadImage(String path, Classpath[] sources) {
		InputStream stream;
		for (Classpath resource : sources) {
			if (resource.exists(path)) {
				stream = resource.getInputStream(path);
				try {
					image = ImageIO.read(stream);
					// ImageIO.read returns null when no installed reader accepts the data. The
					// width, height and names then keep their values from any earlier load.
					if (image == null) {
						return false;
					}
					width = image.getWidth();
					height = image.getHeight();
					fileName = path;
					sourcePath = resource.toStringFilename(path);
					return true;
				} catch (IOException ioe) {
					return false;
				} finally {
					// The stream is closed on every exit, including the early returns. A failure
					// while closing is ignored so it cannot change the result.
					try { stream.close(); } catch (Exception e) { }
				}
			}
		}
		return false;
	}
	
	@Override
	public final boolean encode(EncodeState state) {
		// writeRaw writes this array, so encode must succeed before writeRaw is called. A null
		// result from encodePixels means failure.
		encodedData = encodePixels(state);
		if (encodedData != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public final void writeRaw(OutputOptions options, EncodeState state) {
		int headerSize;
		// The header is rounded up to a multiple of four bytes, since + binds tighter than &. The
		// default 6 bytes become 8, and the two extra bytes stay zero.
		byte[] header = new byte[(headerSize = getHeaderSize()) + 3 & ~3];
		writeHeader(header);
		String path = sourcePath;
		FileOutputStream foutput = null;
		try {
			// With an output directory, the spec path is resolved under it and keeps its
			// subfolders. Otherwise the raw file goes next to the resolved source image.
			if ((path = options.directory) != null && path.length() > 0) {
				path = new File(path, fileName).getAbsolutePath();
			}
			else {
				path = sourcePath;
			}
			// FileOutputStream does not create missing folders, so they are created first.
			new File(path).getParentFile().mkdirs();
			foutput = new FileOutputStream(path + "_raw");
			foutput.write(header);
			writeData(foutput);
			foutput.flush();
		} catch (IOException e) {
			state.add(new DetailedErrorReport().cannotCreateOutputFile(path + "_raw"));
		} finally {
			if (foutput != null) try { foutput.close(); } catch (IOException e) { }
		}
	}
	
	/**
	 * Returns the name of the source image.
	 */
	@Override
	public final String getFileName() {
		return fileName;
	}
	
	/**
	 * Returns the name of the raw result image. 
	 */
	@Override
	public final String getRawFileName() {
		return fileName + "_raw";
	}
	
	/**
	 * Returns the size in bytes needed by the header. Defaults to six bytes.
	 */
	protected int getHeaderSize() {
		// An override must return at least 6, because writeHeader always writes bytes 0 to 5.
		return 6;
	}
	
	/**
	 * Writes the raw header.
	 * @param buffer The header buffer.
	 */
	protected void writeHeader(byte[] buffer) {
		// Width and height are written as 16-bit values at offsets 0 and 2, so sizes above 65535
		// wrap. Byte 4 holds the format. In byte 5, bit 0 is always set and bit 1 (mask 2) follows
		// hasAlphaChannel.
		ImageUtils.putChar(buffer, (char) width, 0);
		ImageUtils.putChar(buffer, (char) height, 2);
		buffer[4] = (byte) getPixelFormat();
		buffer[5] |= 1;
		buffer[5] = ImageUtils.setBit(buffer[5], 2, hasAlphaChannel());
	}

	/**
	 * Writes the encoded data to the raw file. 
	 */
	protected void writeData(FileOutputStream foutput) throws IOException {
		foutput.write(encodedData);
	}

	/**
	 * Returns the pixel format as defined in the image specifications.
	 * @return The pixel format.
	 */
	protected abstract int getPixelFormat();

	/**
	 * Returns true if the image has an alpha channel.
	 * @return The alpha channel capability.
	 */
	protected abstract boolean hasAlphaChannel();

	/**
	 * Encodes the pixels of the image.
	 * @return The encoded pixels, or <code>null</code> if an error occurred.
	 */
	protected abstract byte[] encodePixels(EncodeState state);
}

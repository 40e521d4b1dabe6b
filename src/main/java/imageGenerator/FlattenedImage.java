package imageGenerator;

import com.fenreren.zenroRa.Classpath;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/** An encoder which flattens the source image data onto a white background as greyscale */
public abstract class FlattenedImage extends Encoder {

    public FlattenedImage(AbstractImageGenerator theGenerator) {
        super(theGenerator);
    }

    @Override
	protected final boolean isAlphaEnabled() {
        // The flattened image keeps no alpha channel.
        return false;
    }

    /** Loads the source, then replaces the image data stored in this object with a flattened greyscale representation of itself against a white background.
     *  @return false if the source could not be loaded. */
    @Override
	public final boolean setSource(String theName, Classpath[] theSources) {
        if (!super.setSource(theName, theSources)) {
            return false;
        }

        // Create a new greyscale image, fill it in with white, and copy the source image pixels to it
        final BufferedImage newImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        // TYPE_BYTE_GRAY stores no alpha, so drawing into it converts every pixel to grey.
        final Graphics graphics = newImage.getGraphics();

        // Make sure the imageBuffer is filled with white: Transparent pixels drawn will be invisible, and all other pixels will be painted
        graphics.setColor(Color.WHITE);
        // White must be painted first: drawImage blends the source over it, so fully transparent
        // pixels come out white.
        graphics.fillRect(0, 0, width, height);
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();

        // Later pixel reads see the flattened greyscale image, not the loaded source.
        image = newImage;

        return true;
    }


    @Override
	public final boolean usesPalette() {
        return false;
    }
}

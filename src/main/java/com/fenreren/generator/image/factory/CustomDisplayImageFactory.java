/*
 * Builds an image from a list resource whose first parameter is a path, loading it through
 * CustomImage and then asking the custom display extension whether it can encode that path with
 * all the parameters. Only an image that both loads and passes that check is returned. On either
 * failure one error goes to the resource's handler and the result is null.
 */
package com.fenreren.generator.image.factory;

import com.fenreren.generator.image.error.ImageError;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.image.format.CustomImage;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.microej.microui.image.CustomDisplayExtension;

public class CustomDisplayImageFactory extends ImageFactory
{
    public CustomDisplayImageFactory(CustomDisplayExtension extension, boolean isBigEndian)
    {
        super(extension, isBigEndian);
    }

    @Override
    public AbstractImage createImage(ListResource resource)
    {
        String[] parameters = resource.getParameters();
        GeneratorError[] errors = resource.getErrors();
        ErrorDumper handler = resource.getHandler();

        final String path = parameters[0];

        // The first error slot belongs to the path parameter and serves both failure reports
        // below.
        AbstractImage image = new CustomImage(this, parameters, errors[0]);
        if (image.setImage(path, resource.getClasspath()))
        {
            // Check if image can be encoded using the custom user implementation
            if (((CustomDisplayExtension) extension).canEncodeImage(path, parameters))
            {
                return image;
            }
            // Reached when loading worked but the extension refused the encoding, so the format is
            // reported as unusable on this screen.
            handler.add(((ImageError) errors[0]).invalidImageFormatForScreen());
        }
        else
        {
            handler.add(errors[0].invalidResourcePath());
        }
        return null;
    }
}

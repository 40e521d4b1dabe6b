package com.fenreren.generator.image.list;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.image.factory.ImageFactory;
import com.fenreren.generator.image.format.AbstractImage;
import com.fenreren.generator.resource.ClasspathParser;
import com.fenreren.generator.resource.ListResource;
import com.fenreren.generator.resource.ResourceLoader;

/**
 * Class for loading the {@link AbstractImage}s declared in a list.
 */
public class ImageListLoader extends ResourceLoader {

	/**
	 * Constructor.
	 * 
	 * @param pListContent the content of the list of images.
	 * @param collector Collects the errors.
	 */
	public ImageListLoader(char pListContent[], ErrorDumper collector) {
		// This collector serves the list lookup only; getImages takes its own collector.
		super(ClasspathParser.getListLoader(collector,pListContent));
	}

	/**
	 * Returns the images declared in the list.
	 * 
	 * @param pErrorCollector Get the errors if some occurred with this object.
	 * @param pImageFactory An object for instantiating a Java image.
	 * @param ftlPaths Paths passed on to the resource lookup.
	 * @return A set of images.
	 */
	public AbstractImage[] getImages(
		ErrorDumper pErrorCollector,
		ImageFactory pImageFactory,
		String ftlPaths[]
	) {
		// An empty list yields an empty array.
		ListResource resources[] = getResources(pErrorCollector,ftlPaths);

		int length = resources.length;
		AbstractImage images[] = new AbstractImage[length];
		// Filled from the end, but images[i] always comes from resources[i], so list order is
		// kept.
		for (int i=length; --i>=0;) {
			images[i] = pImageFactory.createImage(resources[i]);
		}
		return images;
	}
}

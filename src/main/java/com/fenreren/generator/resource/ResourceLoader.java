package com.fenreren.generator.resource;

import com.fenreren.generator.zenroRa.ErrorDumper;

/**
 * Loads the resources of a list through its parser.
 */
public class ResourceLoader
{
    private final ClasspathParser parser;

    public ResourceLoader(ClasspathParser parser)
    {
        this.parser = parser;
    }

    public ListResource[] getResources(ErrorDumper errorHandler, String[] classpath)
    {
        return parser.getResources(errorHandler, classpath);
    }
}

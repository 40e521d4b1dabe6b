package com.fenreren.generator.resource;

import com.fenreren.generator.fontgenC.GeneratorOptions;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.zenroRa.ClasspathUtils;

/**
 * Parser of a list of resources, looked up in a classpath.
 */
public abstract class ClasspathParser
{
    /**
     * The list text.
     */
    protected final char[] buffer;

    /**
     * @param data the list text.
     */
    public ClasspathParser(char[] data)
    {
        this.buffer = data;
    }

    /**
     * @return the parser of the given list text.
     */
    public static ClasspathParser getListLoader(ErrorDumper errorHandler, char[] data)
    {
        return new ResourceParser(data);
    }

    /**
     * @return the classpath of the options split on their path separator, or null when no
     * classpath was given.
     */
    public static String[] parseClasspath(GeneratorOptions options)
    {
        if (options.classpath == null)
        {
            return null;
        }
        return ClasspathUtils.splitAndRemoveEmpty(options.classpath, options.pathSeparator);
    }

    /**
     * @return the resources of the list, one a line.
     */
    public abstract ListResource[] getResources(ErrorDumper errorHandler, String[] classpath);
}

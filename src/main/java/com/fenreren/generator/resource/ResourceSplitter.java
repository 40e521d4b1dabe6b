/*
 * Passes every line that the StringSplitter base hands to addLine on to the ResourceParser's
 * addResource, together with the list, error handler and classpath given at construction, so all
 * lines of one text feed the same list.
 */
package com.fenreren.generator.resource;

import com.fenreren.generator.zenroRa.ErrorDumper;

import imageGenerator.StringSplitter;

import java.util.ArrayList;

/**
 * Hands each line of a list to its parser.
 */
class ResourceSplitter extends StringSplitter
{
    private final ResourceParser parser;
    private final ArrayList<ListResource> listResources;
    private final ErrorDumper errorHandler;
    private final String[] classpath;

    ResourceSplitter(ResourceParser parser, char[] data, ArrayList<ListResource> listResources, ErrorDumper errorHandler, String[] classpath)
    {
        super(data);
        this.parser = parser;
        this.listResources = listResources;
        this.errorHandler = errorHandler;
        this.classpath = classpath;
    }

    @Override
    protected void addLine(String line, int start, int stop)
    {
        // The parser takes a start and a length, so the end index becomes a count: start 10 and
        // stop 25 give 15.
        parser.addResource(listResources, errorHandler, classpath, line, start, stop - start);
    }
}

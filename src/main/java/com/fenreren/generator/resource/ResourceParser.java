package com.fenreren.generator.resource;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

import java.util.ArrayList;

public class ResourceParser extends ClasspathParser
{
    /**
     * Parser debug flag.
     */
    private static final boolean DEBUG_FLAG = false;
    /**
     * Parameters separator.
     */
    protected static final String SEPARATOR = ":";

    /**
     * Constructor. 
     * @param data binary string buffer.
     */
    public ResourceParser(char[] data)
    {
        super(data);
    }

    @Override
    public ListResource[] getResources(ErrorDumper errorHandler, String[] classpath)
    {
        ArrayList<ListResource> listResources = new ArrayList<>();
        // The splitter calls back into addResource for each resource it finds, filling the list in
        // order.
        new ResourceSplitter(this, buffer, listResources, errorHandler, classpath).run();
        return listResources.toArray(new ListResource[listResources.size()]);
    }

    /**
     * Add a new extracted resource.
     * @param listResources full list resources.
     * @param errorHandler error handler.
     * @param classpath project classpath.
     * @param paths parameter path token.
     * @param from unique resource position begin.
     * @param count unique resource length.
     */
    final void addResource(final ArrayList<ListResource> listResources, final ErrorDumper errorHandler,
            final String[] classpath, final String paths, final int from, final int count)
    {
        String res = new String(buffer, from, count);
        // Both strings are split on the same separator, so index i names the same token in each;
        // resourceParam needs at least as many tokens as resourcePath.
        String[] resourcePath = paths.split(SEPARATOR);
        String[] resourceParam = res.split(SEPARATOR);
        
        final int imax = resourcePath.length;
        final GeneratorError[] errors = new GeneratorError[imax];

        int offset = from;
        // Starting at -1 with pre-increment visits indexes 0 to imax - 1.
        for (int index = -1; ++index < imax; )
        {
            int start = offset;
            // End is inclusive; e.g. a 4-char token at 10 spans 10 to 13, and the next starts at
            // 15, past the separator.
            int end = offset + resourceParam[index].toCharArray().length - 1;
            errors[index] = errorHandler.newError(start, end, true);
            offset = end + 1 + 1;
        }
        
        listResources.add(new ListResource(resourcePath, errors, classpath, errorHandler));
    }

}

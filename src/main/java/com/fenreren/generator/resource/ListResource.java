package com.fenreren.generator.resource;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * One line of a list: its parameters, an error for each of them, the classpath and the error
 * handler.
 */
public class ListResource
{
    private String[] parameters;
    private final GeneratorError[] errors;
    private final String[] classpath;
    private final ErrorDumper handler;

    public ListResource(String[] parameters, GeneratorError[] errors, String[] classpath, ErrorDumper handler)
    {
        this.parameters = parameters;
        this.errors = errors;
        this.classpath = classpath;
        this.handler = handler;
    }

    public String[] getParameters()
    {
        return parameters;
    }

    /**
     * Replaces the parameters by their normalized array, which a factory may then fill in.
     */
    public void setParameters(String[] parameters)
    {
        this.parameters = parameters;
    }

    public GeneratorError[] getErrors()
    {
        return errors;
    }

    public String[] getClasspath()
    {
        return classpath;
    }

    public ErrorDumper getHandler()
    {
        return handler;
    }
}

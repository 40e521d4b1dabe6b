package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * List of data associated to each resource.
 */
public class Resource
{

 //
 //-- Members Variables
 //--------------------

	// -- Members
	private ListSource source;
	/** Parameters contained in one list line. */
	private String[] parameters;
	/** Errors of parameters along one list line. */
	private GeneratorError[] errors;
	/** Classpath of the resource. */
    private Classpath[] classpath;
	private ErrorDumper handler;
    //
    //-- Constructors
    //---------------

	/**
	 * Defines one RESGEN property set instance out of one list line. It contains one ore more
	 * parameters.
	 *
	 * @param source where the resource is described.
	 * @param parameters contained in one list line.
	 * @param errors along one list line.
	 * @param classpath of the resource.
	 * @param handler of the errors.
	 */
    public Resource(
    	ListSource source,
		String[] parameters,
		GeneratorError[] errors,
		Classpath[] classpath,
		ErrorDumper handler )
    {
    	// The arrays are stored as given, not copied.
    	this.source = source;
        this.parameters = parameters;
        // For plain lists, errors[i] covers the characters of parameters[i] in the source.
        this.errors = errors;
        this.classpath = classpath;
        this.handler = handler;
    }

	/**
	 * Fetches parameters contained in one list line.
	 *
	 * @return parameters contained in one list line.
	 */
    public String[] getParameters()
    {
        // Returns the internal array, so changes to it are seen by this resource.
        return parameters;
    }

	/**
	 * Fetches errors of parameters along one list line.
	 *
	 * @return errors of parameters along one list line.
	 */
    public GeneratorError[] getErrors()
    {
        return errors;
    }

	/**
	 * Fetches the classpath.
	 *
	 * @return the classpath.
	 */
    public Classpath[] getClasspath() {
        return classpath;
    }

    //
    //-- Commodities
    //--------------


	/**
	 * Lists the parameters, one per line.
	 *
	 * @return the parameters as text
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Loop runs i from 0 to length - 1 and prints lines like "[param 0] fonts/a.ejf".
		for (int i=-1; ++i<parameters.length;) {
			buf.append("[param ");
			buf.append(i);
			buf.append("] ");
			buf.append(parameters[i]);
			buf.append('\n');
		}
		return buf.toString();
	}

	/** @return the error handler */
	public ErrorDumper getHandler() {
		return handler;
	}

	/** 
	 * Returns the source where the resource is described ;
	 * this can be a list file; in that case, use the ListLoader classes to get more info
	 */
	public ListSource getSource() {
		return source;
	}

	//---------------------------------------------------------------------------------------------

}

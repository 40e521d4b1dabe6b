/*
 * Hands each line found by the StringSplitter base class to the owning PlainListLoader, which
 * appends one Resource per line to the shared list passed in.
 */
package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.Classpath;
import com.fenreren.generator.zenroRa.ErrorDumper;
import imageGenerator.StringSplitter;

import java.util.ArrayList;

/** 
 * Collect lines inside a file 
 */
class LineCollector extends StringSplitter
{
	final ArrayList<Resource> resources;
	final ErrorDumper handler;
	final Classpath[] classpath;
	final PlainListLoader loader;
	
	LineCollector(
		PlainListLoader loader,
		char[] characters, 
		ArrayList<Resource> resources, 
		ErrorDumper handler, 
		Classpath[] classpath)
	{
		super(characters);
		this.loader = loader;
		this.resources = resources;
		this.handler = handler;
		this.classpath = classpath;
	}
	

	@Override
	protected void addLine(String line, int start, int stop)
	{
		// addResource takes a length rather than an end index, so start 10 and stop 25 become
		// length 15.
		loader.addResource(resources, handler, classpath, line, start, stop - start);
	}
}

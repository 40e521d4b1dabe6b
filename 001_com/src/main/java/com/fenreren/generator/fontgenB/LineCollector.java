package com.fenreren.generator.fontgenB;

import com.fenreren.zenroRa.e;
import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.fontgenD.b;

import java.util.ArrayList;

/** 
 * Collect lines inside a file 
 */
class LineCollector extends b
{
	final ArrayList<Resource> resources;
	final ErrorDumper handler;
	final e[] classpath;
	final PlainListLoader loader;
	
	/**
	 * Each collected line becomes one Resource, appended to the list shared with the loader.
	 */
	LineCollector(
		PlainListLoader loader,
		char[] characters, 
		ArrayList<Resource> resources, 
		ErrorDumper handler, 
		e[] classpath)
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
		// addResource takes a length, so the span is passed as stop - start.
		loader.addResource(resources, handler, classpath, line, start, stop - start);
	}
}

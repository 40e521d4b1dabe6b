package com.fenreren.generator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Base class of the generators loading their resources from lists.
 */
public abstract class AbstractResourceLoader 
	 extends com.fenreren.fontgenC.Product
{

	protected com.fenreren.zenroRa.Classpath[] classpath;

	@Override
    protected void initialize() {
		super.initialize();
	}
	
	/**
	 * Parses the classpath provided by the options.
	 */
	protected void parseClasspath() {
		com.fenreren.generator.fontgenC.GeneratorOptions options = getOptions();
		com.fenreren.zenroRa.Classpath[] classpath1 = null;
		if (options.classpath == null) {
			classpath1 = new com.fenreren.zenroRa.Classpath[0];
		} else {
			classpath1 = com.fenreren.zenroRa.ClasspathUtils.loadClasspath(options.classpath, options.pathSeparator);
		}
		for (com.fenreren.zenroRa.Classpath entry : classpath1){
			verbose(9, "\t- "+entry);
		}
		// Initialize the classpath used to load the resources
		classpath = classpath1;

	}

	@Override
    public com.fenreren.generator.fontgenC.GeneratorOptions getOptions() {
		// options must be a GeneratorOptions instance, or this cast throws ClassCastException.
		return (com.fenreren.generator.fontgenC.GeneratorOptions) options;
	}


	
	/**
	 * Loads all the resources designed in the "list".
	 * @return
	 */
	protected com.fenreren.generator.fontgenB.Resource[] loadResources() {
		com.fenreren.generator.fontgenC.GeneratorOptions options = getOptions();
		final String      list          = options.list;
		final com.fenreren.generator.fontgenC.NameMatcher listPatternSet = options.listPatternSet;
		final String listExtension = options.listExtension;
		
		// At least one source is required. An empty list string passes this check but is skipped
		// below.
		if (list == null && listPatternSet == null && listExtension == null) {
			errorHandler.add(newError(false).missingListFile());
			return null;
		}
		
		ArrayList allSet = new ArrayList();

		// Sources are added in this order: list file, pattern set, extension. Duplicates are kept.
		// A failing list file stops everything, and null is returned.
		if (list != null && list.length() != 0) {
			// collects all the fonts
			com.fenreren.generator.fontgenB.Resource[] fonts = loadListFile(list);
			if (fonts == null) {
				return null;
			}
			addAll(allSet, fonts);
		}
		
		if (listPatternSet != null) {
			loadResourcesFrom(new PatternAcceptFilter(this, listPatternSet), allSet);
		}

		if (listExtension != null && listExtension.length() != 0) {
			loadResourcesFrom(new ExtensionFilter(this, listExtension), allSet);
		}
		
		com.fenreren.generator.fontgenB.Resource[] fonts = new com.fenreren.generator.fontgenB.Resource[allSet.size()];
		allSet.toArray(fonts);		
		
		return fonts;
	}

	/**
	 * Load font resources from the class path matching the given filter.
	 * @param filter a filter defining if we accept the given resource or not
	 * @param allSet 
	 */
	private void loadResourcesFrom(com.fenreren.zenroRa.NameFilter filter, ArrayList allSet) {
		// A null result stops the scan and returns. Fonts already in allSet stay there.
		for (com.fenreren.zenroRa.Classpath entry : classpath) {
			for (String entryName : entry.list(filter)) {
				byte[] content = entry.load(entryName);
				String filename = entry.toStringFilename(entryName);

				com.fenreren.generator.fontgenB.Resource[] fonts = loadResourcesFromBytes(filename, content);
				if (fonts == null) {
					return;
				}
				addAll(allSet, fonts);
			}
		}
	}

	private void addAll(ArrayList allSet, com.fenreren.generator.fontgenB.Resource[] fonts) {
		for(com.fenreren.generator.fontgenB.Resource font : fonts) {
			allSet.add(font);
		}
	}
	
	/**
	 * Returns null after reporting an error. An empty result is reported as a warning, not an
	 * error.
	 */
	public com.fenreren.generator.fontgenB.Resource[] loadListFile(String fileList) {
		File f = new File(fileList);
		com.fenreren.generator.fontgenB.Resource[] re = null;
		if (!f.exists() || !f.isFile() || !f.canRead()) {
			errorHandler.add(newError(false).invalidListPath(fileList));
			return null;
		}
		try {
			// The whole file is decoded as UTF-8, like the lists found on the classpath.
			re = loadResourcesFromBytes(fileList, Files.readAllBytes(f.toPath()));
			
			if (re == null || re.length == 0) {
				re = null;
				errorHandler.add(newError(true).nothingToDo());
			}
			
		} catch (FileNotFoundException fnfe) {
			errorHandler.add(newError(false).invalidListPath(fileList));
		} catch (IOException ioe) {
			errorHandler.add(newError(false).ioExceptionListFile(fileList));
		}
		
		return re;
	}

	private com.fenreren.generator.fontgenB.Resource[] loadResourcesFromBytes(String filename, byte[] content) {
		String s;
		try {
			// Every Java platform supports UTF-8, so the catch branch is not expected to run.
			s = new String(content, "UTF-8"); //$NON-NLS-1$
			
		} catch (UnsupportedEncodingException e1) {
			errorHandler.add(newError(false).ioExceptionListFile(filename));
			return null;
		}
		
		return loadResourcesFromListContent(new com.fenreren.generator.fontgenB.ListSource(filename, s.toCharArray()));
	}

	/**
	 * Behave like <code>loadListFile</code>
	 * but for accepting to directly specify the list content
	 * instead of its filename. 
	 * @param listContent
	 * @return an array of resources
	 */
	protected com.fenreren.generator.fontgenB.Resource[] loadResourcesFromListContent(com.fenreren.generator.fontgenB.ListSource listContent) {
		// The error source is registered first, so any error reported while loading points to this
		// content and file name.
		errorHandler.errorSource(listContent.content, listContent.filename);
		verbose(1, "Loading "+listContent.filename);
		return com.fenreren.generator.fontgenB.ListLoader.getListLoader((com.fenreren.generator.zenroRa.ErrorDumper) getErrorHandler(), listContent)
				.getResources((com.fenreren.generator.zenroRa.ErrorDumper) getErrorHandler(), classpath);
	}

	/**
	 * isWarning is true for warnings and false for errors.
	 */
	protected abstract com.fenreren.generator.zenroRa.GeneratorError newError(boolean isWarning);
	
}

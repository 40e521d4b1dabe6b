package com.fenreren.fontgenC;

import com.fenreren.fontgenC.fontgenB.CommonErrors;
import com.fenreren.fontgenC.fontgenB.ErrorHandler;
import com.fenreren.fontgenC.fontgenB.Notification;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Subclass are products with a specific Options & ErrorHandler 
 * 
 * Usual structure of a main is as follow : 
 * 
 * public static void main(String[] args) {
 *   		new COMPANY_ProductName().batchRun(args);
 * }
 * public class COMPANY_ProductName extends Product{
 * ...
 * }
 * public static class COMPANY_ProductNameOptions extends Options{
 * ...
 * }
 * 
 */
public abstract class Product {
	public Options options;
	protected ProgressIndicator progressIndicator;
	public ErrorHandler errorHandler;

	public Product() {
		options = newOptions();
		errorHandler = newErrorHandler();
		progressIndicator = new ProgressIndicator(1);
	} 
	
	/**
	 *   Run and control while using batch mode. The run is terminated with <code>System.exit</code>
	 */
	public void batchRun(String[] args) { 
		boolean terminatedOnError = false;
		// sanity check support: uncaught exceptions are not intercepted
		boolean sanityCheck = false;
		// Checked before option parsing, so that exceptions thrown while parsing also stay
		// uncaught in sanity-check mode.
		for (int i = args.length; --i >=0; )
			if (    args[i].equals("-sanityCheck") ||
					args[i].equals("-istSpecialMode")) {
				sanityCheck = true;
				break;
			}
		if (sanityCheck)
			terminatedOnError = runWithOptions(args);
		else try {
			terminatedOnError = runWithOptions(args);
		}catch (Throwable t) {
			System.out.println(new CommonErrors().internalLimit(CommonErrors.InternalLimitUncaughtException).getErrorMessage());
			System.exit(CommonErrors.InternalLimitUncaughtException);
		}
		if(terminatedOnError)
			System.exit(1);
	}
	
	protected void initialize() {
	}
	
	protected abstract Options newOptions();
	
	protected ErrorHandler newErrorHandler() {
		return new ErrorHandler();
	}
	
	/**
	 *  during <code>run</code> you should :
	 *  <li>use <code>errorHandler</code> to handle common and <code>Notification</code> errors
	 *  <li>use <code>progressIndicator</code> to notify your progression
	 */
	public abstract void run();
	
	protected void batchRunIsDone() {
	}

	/**
	 * Returns true when the process should exit with status 1. A help option makes setOptionsFrom
	 * return false, so help prints the banner and usage and also counts as failure.
	 */
	private boolean runWithOptions(String[] args) {
		initialize();
		try {
			if(!options.setOptionsFrom(args)) {
				abortOnError();
				return true;
			}
		}
		catch (Notification notification) {
			// A Notification thrown while parsing options is recorded and reported just below, instead of
			// propagating.
			errorHandler.addNoFile(notification);
		}
		// Checked for null because newErrorHandler may be overridden.
		if (errorHandler != null && errorHandler.outputError()) {
			abortOnError();
			return true;
		}
		
		run();
		
		boolean terminatedOnError = false;
		
		if (errorHandler != null) 
			terminatedOnError = errorHandler.outputError();
		
		// Skipped when run() throws.
		batchRunIsDone();
		return terminatedOnError;
	}
	protected void abortOnError() {
		System.out.print(productNameAndVersion());
		System.out.println(" - " + copyright());
		options.printUsage(System.out);
	}

	private String cachedProductName; 
	private static final String PRODUCT_PROPERTIES = "product.properties";	
	private static final String PRODUCT_NAME_KEY = "product.printable.name";
	private static final String PRODUCT_VERSION_KEY = "product.version";
	
	public String productNameAndVersion() {
		if(    cachedProductName != null) 
			return cachedProductName;
		// The resource is resolved relative to the runtime subclass's package. A missing file or
		// key gives the Unknown placeholders, and the string is cached after the first call.
		InputStream is = 
				getClass().getResourceAsStream(PRODUCT_PROPERTIES);
		String productName = null;
		String productVersion = null;
		if (is != null) {
			Properties productProperties = new Properties();
			try (is) {
				productProperties.load(is);
			} catch (IOException e) {
			}
			productName = (String) productProperties.get(PRODUCT_NAME_KEY);
			productVersion = 
					(String) productProperties.get(PRODUCT_VERSION_KEY);
		}
		return cachedProductName = 
				(productName != null ? productName : "Unknown product") + 
				" - " +
				(productVersion != null ? productVersion : "Unknown version");
	}

	public String copyright(){
		int start = getCopyrightYearStart(), stop = getCopyrightYearStop();
		// When start equals stop, a single year is printed.
		return "(c) Example Vendor - " + start + (stop != start ? ("-"+stop) :"");
	}

	public int getCopyrightYearStart() {
		return 2004;
	}

	public int getCopyrightYearStop() {
		return 2014;
	}
	public boolean canVerbose(int verboseLevel, boolean setQuiet) 	{
		// The ternary applies to the whole || expression, so output happens only when not quiet
		// and the level is at most options.verboseLevel.
		return setQuiet ||
				verboseLevel > options.verboseLevel ? false: true;
	}
	public void verbose(int verboseLevel, String message) {
		verbose(verboseLevel, message, false);
	}

	public void verbose(int verboseLevel, String message, boolean setQuiet) {
		if (canVerbose(verboseLevel, setQuiet)) {
			System.out.println("INFO: " +message);
		}
	}
	public ErrorHandler getErrorHandler(){
		return errorHandler;
	}
	public Options getOptions(){
		return options;
	}
	public ProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}
}

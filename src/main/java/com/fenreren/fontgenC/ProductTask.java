/*
 * Exposes a Product as an Ant task. The constructor builds the product through newProduct and
 * initializes it, and the attribute setters write into the product's options. execute runs the
 * product and then reports its notifications. Any Throwable from run becomes an internal-limit
 * notification, with a printed stack trace only in sanity-check mode. Without a nested error
 * container, the notifications are printed and a fatal one fails the build with BuildException.
 */
package com.fenreren.fontgenC;

import com.fenreren.fontgenC.fontgenB.CommonErrors;
import com.fenreren.fontgenC.fontgenB.ErrorHandler;
import com.fenreren.fontgenC.fontgenB.ErrorTaskContainer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class ProductTask extends Task{
	protected Product product;
	private ErrorTaskContainer errorTaskContainer;

	public ProductTask() {
		product = newProduct();
		product.initialize();
	}
	
	protected abstract Product newProduct();

	public Options getOptions(){
		return product.getOptions();
	}

	/**
	 * Clamps the value to 0..9, the range the -verbose flags produce, so 12 becomes 9.
	 */
	public void setVerboseLevel(int verboseLevel){
		if (verboseLevel < 0)
			verboseLevel =0;
		else if(verboseLevel > 9)
			verboseLevel = 9;
		getOptions().setVerboseLevel(verboseLevel);
	}
	public void setSanityCheck(boolean sanityCheck) {
		getOptions().setSanityCheck(sanityCheck);
	}

	@Override
	public void execute() {
		ErrorHandler eh = product.getErrorHandler();
		try {
			product.run();
		}
		catch (Throwable t) {
			if(getOptions().sanityCheck)
				t.printStackTrace();
			eh.addNoFile(new CommonErrors().internalLimit(CommonErrors.InternalLimitUncaughtException));
		}
		outputError();
	}
	public void outputError(){
		ErrorHandler eh = product.getErrorHandler();
		if(errorTaskContainer == null) {// output within BuildException
			// This must be read before outputError, because outputError empties the list and
			// hasError would then find nothing.
			boolean hasErrors = eh.hasError();
			eh.outputError();
			if(hasErrors)
				throw new BuildException("Terminated with errors");
		}
		else {
			errorTaskContainer.outputError(eh);
		}
	}
	public void addConfiguredErrorTaskContainer(ErrorTaskContainer errorTaskContainer) {
		this.errorTaskContainer = errorTaskContainer ;
	}
	
	public Product getProduct(){
		return product;
	}
}

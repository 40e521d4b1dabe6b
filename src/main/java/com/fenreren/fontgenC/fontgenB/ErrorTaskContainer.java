package com.fenreren.fontgenC.fontgenB;

import java.util.ArrayList;

import org.apache.tools.ant.Task;
import org.apache.tools.ant.TaskContainer;

/**
 * The nested <code>&lt;errorTaskContainer&gt;</code> of a product task: on a fatal error, its
 * tasks are performed instead of failing the build.
 */
public class ErrorTaskContainer implements TaskContainer {
	private final ArrayList<Task> tasks = new ArrayList<Task>();

	@Override
	public void addTask(Task task) {
		tasks.add(task);
	}

	/**
	 * Prints the errors of the handler and, when one was fatal, performs the contained tasks.
	 */
	public void outputError(ErrorHandler errorHandler) {
		if (errorHandler.outputError()) {
			for (Task task : tasks) {
				task.perform();
			}
		}
	}
}

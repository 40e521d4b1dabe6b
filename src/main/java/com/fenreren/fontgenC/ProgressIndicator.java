/*
 * Tracks nested progress with a cursor into a tree of ProgressTask nodes. setNbSubTasks moves into
 * the current child and splits it. subTaskDone advances the cursor, first climbing to the parent
 * when every child of the current node is finished.
 */
package com.fenreren.fontgenC;

public class ProgressIndicator {
	public ProgressTask currentTask;

	public ProgressIndicator() {
		this(1);
	}

	public ProgressIndicator(int nbOfTasks) {
		ProgressTask rootTask = new ProgressTask(null);
		rootTask.setNbSubTasks(nbOfTasks);
		currentTask = rootTask;
	}
	
	public final void setNbSubTasks(int nbOfSubTasks) {
		currentTask = currentTask.currentSubTask();
		currentTask.setNbSubTasks(nbOfSubTasks);
	}
	
	public void subTaskDone() {
		if(currentTask.done())
			currentTask = currentTask.parent;
		currentTask.nextCurrentTask();
	}
	
	public int currentPercentDone() {
		return 
				currentTask == null ? 100 : currentTask.currentPercentDone();
	}
}

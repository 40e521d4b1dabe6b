/*
 * Node of the progress tree, holding its children and the index of the child in progress.
 */
package com.fenreren.fontgenC;

class ProgressTask{
	public ProgressTask parent;
	public ProgressTask[] subTasks;
	public int currentTaskPtr;

	public ProgressTask(ProgressTask parent) {
		this.parent = parent;
	}

	public void setNbSubTasks(int nbSubTasks) {
		subTasks = new ProgressTask[nbSubTasks];
		for (int i = nbSubTasks; --i >= 0; ) {
			subTasks[i] = new ProgressTask(this);
		}
	}
	
	public void nextCurrentTask() {
		currentTaskPtr++;
	}
	
	public int currentPercentDone() {
		return percentDone(0,1);
	}

	/**
	 * Folds progress up to the root, with each level weighting its own finished children by the
	 * size of the level below. Example: a root with 2 children whose first child has finished 1 of
	 * 4. The child passes (1, 4) up, and the root computes 0*4+1 = 1 of 2*4 = 8, giving 100/8 = 12
	 * percent.
	 */
	private int percentDone(int prevDone, int weight) {
		int currentPer = currentTaskPtr * weight + prevDone,
				taskEquiv = subTasks.length * weight;
		return parent == null ? 
				currentPer * 100 / taskEquiv:
				parent.percentDone(currentPer, taskEquiv);
	}

	public ProgressTask currentSubTask() {
		return subTasks[currentTaskPtr];
	}

	public boolean done() {
		return currentTaskPtr == subTasks.length;
	}

}

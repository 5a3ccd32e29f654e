package co.jaldera.framework.base;

/**
 * One job of a TaskController: onExecute runs on a worker thread, and the task ends with finish() or
 * cancel().
 */
public abstract class BaseTask {

	private final TaskController controller;
	private volatile boolean cancelled = false;

	public BaseTask(TaskController controller) {
		this.controller = controller;
	}

	protected abstract void onExecute();

	public void cancel() {
		cancelled = true;
		controller.remove(this);
	}

	protected void finish() {
		controller.remove(this);
	}

	final boolean isCancelled() {
		return cancelled;
	}
}

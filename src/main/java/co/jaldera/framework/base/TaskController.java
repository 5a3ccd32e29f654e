package co.jaldera.framework.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a page's tasks off the UI thread. A task counts as running until it finishes or is cancelled;
 * release() cancels the running ones and refuses new ones.
 */
public class TaskController {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private final List<BaseTask> running = new LinkedList<BaseTask>();
	private boolean released = false;

	/**
	 * The owner is the page whose tasks these are.
	 */
	public TaskController(Fragment owner) {
	}

	public void execute(final BaseTask task) {
		synchronized (running) {
			if (released) {
				return;
			}
			running.add(task);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (!task.isCancelled()) {
					task.onExecute();
				}
			}
		});
	}

	public void release() {
		List<BaseTask> tasks;
		synchronized (running) {
			released = true;
			tasks = new ArrayList<BaseTask>(running);
		}
		for (BaseTask task : tasks) {
			task.cancel();
		}
	}

	final void remove(BaseTask task) {
		synchronized (running) {
			running.remove(task);
		}
	}
}

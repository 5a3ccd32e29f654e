/*
 * Runs on its own thread, waits three seconds and then posts RebootFailTask to the main looper.
 * The four parent hops lead back to InstallResultCallback's dialog.
 */
package co.jaldera.superuser.ui;

import android.os.Handler;

final class RebootDelayTask implements Runnable {

	final RebootResultTask parent;
	
	RebootDelayTask(RebootResultTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		try {
			// 3000 ms is three seconds; an interrupt just ends the wait early, and the fail task
			// is still posted.
			Thread.sleep(3000L);
		} catch (InterruptedException e) { }
		
		Handler handler = new Handler(parent.parent.parent.parent.dialog.getContext().getMainLooper());
		handler.post(new RebootFailTask(this));
	}
	
}

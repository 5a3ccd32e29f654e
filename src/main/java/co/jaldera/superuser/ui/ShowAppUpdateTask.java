/*
 * Runs on the UI thread and shows an AppUpdateDialog for UpdateManager's current update;
 * StartupTask uses it when no su update is ready.
 */
package co.jaldera.superuser.ui;

import co.jaldera.superuser.update.UpdateManager;

final class ShowAppUpdateTask implements Runnable {

	final StartupTask owner;
	
	ShowAppUpdateTask(StartupTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		new AppUpdateDialog(owner.activity, UpdateManager.getCurrentUpdate()).show();
	}
	
}

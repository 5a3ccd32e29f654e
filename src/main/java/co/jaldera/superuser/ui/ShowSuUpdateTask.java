/*
 * Shows the su update dialog first, with a callback that opens the app update dialog once the su
 * dialog completes.
 */
package co.jaldera.superuser.ui;

final class ShowSuUpdateTask implements Runnable {

	final StartupTask owner;

	ShowSuUpdateTask(StartupTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SuUpdateDialog dialog = new SuUpdateDialog(owner.activity, new ShowAppUpdateCallback(this));
		dialog.show();
	}

}

/*
 * Shows a SuUpdateDialog with the no-op callback, so no app update prompt follows it.
 */
package co.jaldera.superuser.ui;

final class ShowDialogTask implements Runnable {

	final StartupTask owner;
	
	ShowDialogTask(StartupTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		new SuUpdateDialog(owner.activity).show();
	}
	
}

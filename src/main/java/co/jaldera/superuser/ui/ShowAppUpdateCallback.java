/*
 * Chains the two prompts: when the su update dialog completes, by either button or any install
 * outcome, it opens an AppUpdateDialog on the activity for UpdateManager's current update.
 */
package co.jaldera.superuser.ui;

import co.jaldera.superuser.update.UpdateManager;

final class ShowAppUpdateCallback implements UpdateCallback {

	final ShowSuUpdateTask owner;

	ShowAppUpdateCallback(ShowSuUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete() {
		AppUpdateDialog dialog = new AppUpdateDialog(owner.owner.activity, UpdateManager.getCurrentUpdate());
		dialog.show();
	}

}
